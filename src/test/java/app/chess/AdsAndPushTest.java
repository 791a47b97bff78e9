/*
 * Robolectric tests of the ad and tracking helper and the push receiver. A menu screen runs the
 * helper's tasks and shows the rate prompt, and the tests check how its buttons decide whether a
 * later menu prompts again. The game screen must show an interstitial and keep the tracker resumed
 * until destroyed. A push message must become a notification that opens the game.
 */
package app.chess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bluekai.sdk.BlueKai;
import com.cymevia.ShanghaiChineseChessMahjong.CustomBroadcastReceiver;
import com.mopub.mobileads.MoPubInterstitial;
import com.rendanix.chinachess.cotuong.UIActivity;

import java.util.List;

import o.ﻴ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {
    @Before
    public void setUp() {
        GameSupport.setUp();
    }

    /**
     * Resetting the dialog record first means the result is this menu's rate prompt, or null when
     * the new menu showed none.
     */
    private static AlertDialog ratePromptOfNewMenu() {
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(UIActivity.class);
        return MenuScreensTest.lastDialog();
    }

    @Test
    public void menuHelperRunsItsTasksToTheirEnd() throws InterruptedException {
        UIActivity menu = Robolectric.setupActivity(UIActivity.class);
        ﻴ helper = ReflectionHelpers.getField(menu, "adManager");
        String app = menu.getPackageName();
        // The tasks run off the main thread, so the test waits until the package name, which
        // InitTask stores, appears among the tracker's values.
        GameSupport.runUntil(() -> helper.ˎ.getParams().containsValue(app));
        assertEquals(app, helper.ʼ);
        assertNotNull(helper.ˏ);
        // Nothing is stored in a fresh test, so the second tracked value reads empty.
        assertEquals("", helper.ͺ);
    }

    @Test
    public void rateNowOpensTheStorePageAndEndsThePrompt() {
        UIActivity menu = Robolectric.setupActivity(UIActivity.class);
        MenuScreensTest.click(MenuScreensTest.lastDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(menu).getNextStartedActivity();
        // The store page's address ends with the package name; after Rate now succeeds, a new menu
        // shows no prompt.
        assertTrue(store.getData().toString().endsWith(menu.getPackageName()));
        assertNull(ratePromptOfNewMenu());
    }

    @Test
    public void rateNowWithoutAStoreClosesThePromptUntilNextTime() {
        // checkActivities makes starting an activity that nothing resolves fail, so Rate now
        // cannot open the store; the prompt closes but must come back on the next menu.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AlertDialog prompt = ratePromptOfNewMenu();
        MenuScreensTest.click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prompt.isShowing());
        assertNotNull(ratePromptOfNewMenu());
    }

    @Test
    public void laterIsCountedUntilThePromptEnds() {
        // The prompt must appear on four new menus in turn, Later tapped each time, and not on the
        // fifth.
        for (int later = 0; later < 4; later++) {
            MenuScreensTest.click(ratePromptOfNewMenu(), DialogInterface.BUTTON_NEGATIVE);
        }
        assertNull(ratePromptOfNewMenu());
    }

    @Test
    public void gameHelperShowsAnInterstitialAndTracksUntilDestroyed() {
        ActivityController<CoTuongActivity> controller = GameSupport.start();
        ﻴ helper = ReflectionHelpers.getField(controller.get(), "adManager");
        MoPubInterstitial interstitial = helper.ι();
        // The game screen has loaded and shown the helper's interstitial, and the tracker has been
        // resumed with the screen.
        assertTrue(interstitial.isShown());
        BlueKai tracker = helper.ˎ;
        assertTrue(tracker.isResumed());
        // Running the screen through pause, stop and destroy must destroy the interstitial too.
        controller.pause().stop().destroy();
        assertTrue(interstitial.isDestroyed());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new CustomBroadcastReceiver();
        // The receiver reports through a pending result; this one starts with code 0, no data or
        // extras, and is ordered, so a result code can be set on it.
        receiver.setPendingResult(ReflectionHelpers.callStaticMethod(ShadowBroadcastPendingResult.class, "create",
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, null),
                ClassParameter.from(Bundle.class, null), ClassParameter.from(boolean.class, true)));
        // The receiver reads the message under an extra name that it hides; every name but the
        // message type answers with the message here, so the test need not know it.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE") {
            @Override
            public String getStringExtra(String name) {
                return "message_type".equals(name) ? null : "Your move";
            }
        };
        receiver.onReceive(context, push);
        // RESULT_OK differs from the starting 0, so the receiver set it itself.
        assertEquals(Activity.RESULT_OK, receiver.getResultCode());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your move", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent held in the notification's PendingIntent, which must
        // open the game screen.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(CoTuongActivity.class.getName(), opens.getComponent().getClassName());
    }
}
