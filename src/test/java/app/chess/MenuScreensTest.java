/*
 * Drives the menu screens before a game: the main menu, player choice, avatar choice and settings.
 * Each test sends raw touch events to their image views and clicks dialog buttons, then checks the
 * activities they start, the intent extras and the options shared in UIActivity.gameOptions.
 * freshOptions replaces those options before each test, because every screen reads and writes the
 * same static object. Activities started by a screen are only recorded by Robolectric, so each
 * check takes the next recorded intent from the queue.
 */
package app.chess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cymevia.ShanghaiChineseChessMahjong.R;
import com.rendanix.chinachess.cotuong.UIActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    @Before
    public void freshOptions() {
        UIActivity.gameOptions = new GameSettings();
    }

    static void touch(View view, int action) {
        // The event is sent at (0,0) with time 0, so the views under test are expected to react to
        // the action alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static void press(Activity activity, int id) {
        // Sends only ACTION_DOWN, so a view's pressed look stays until a separate ACTION_UP is
        // sent.
        touch(activity.findViewById(id), MotionEvent.ACTION_DOWN);
    }

    static AlertDialog lastDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so the work the click posts runs before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuOpensPlayerChoiceOnceAndOptions() {
        ActivityController<UIActivity> controller = Robolectric.buildActivity(UIActivity.class).setup();
        UIActivity menu = controller.get();
        press(menu, R.id.imgChoi);
        // A second quick press must not start a second activity. getNextStartedActivity removes
        // what it returns, so the null that follows means only one was started.
        press(menu, R.id.imgChoi);
        assertEquals(ChoosePlayerActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // After a pause and resume, the same button starts an activity again.
        controller.pause().resume();
        press(menu, R.id.imgChoi);
        assertNotNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(menu.findViewById(R.id.imgChoi).isSelected());
        touch(menu.findViewById(R.id.imgChoi), MotionEvent.ACTION_UP);
        // The view shows as selected while held and is cleared on ACTION_UP.
        assertFalse(menu.findViewById(R.id.imgChoi).isSelected());
        press(menu, R.id.imgTuyChon);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        File properties = new File(Environment.getExternalStorageDirectory(),
                "data/" + menu.getPackageName() + "/oiudfg.properties");
        assertTrue(properties.exists());
    }

    @Test
    public void menuExitAsksAndBackAsksToo() {
        UIActivity menu = Robolectric.setupActivity(UIActivity.class);
        press(menu, R.id.imgExit);
        // Pressing the negative button keeps the menu open; back then asks again, and the positive
        // button finishes it.
        click(lastDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(lastDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void playerChoiceSetsModeAndPressedLookClears() {
        ChoosePlayerActivity chooser = Robolectric.setupActivity(ChoosePlayerActivity.class);
        press(chooser, R.id.imgSingle);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ChooseAvatarActivity.class.getName(), next.getComponent().getClassName());
        // Single player sends mode 1 and sets singlePlayer; two players send mode 2 and clear it.
        assertEquals(1, next.getIntExtra("mode", 0));
        assertTrue(UIActivity.gameOptions.singlePlayer);
        touch(chooser.findViewById(R.id.imgSingle), MotionEvent.ACTION_UP);
        assertFalse(chooser.findViewById(R.id.imgSingle).isSelected());

        chooser = Robolectric.setupActivity(ChoosePlayerActivity.class);
        press(chooser, R.id.imgMutilPlayer);
        assertEquals(2, shadowOf(chooser).getNextStartedActivity().getIntExtra("mode", 0));
        assertFalse(UIActivity.gameOptions.singlePlayer);
        touch(chooser.findViewById(R.id.imgMutilPlayer), MotionEvent.ACTION_UP);
        assertFalse(chooser.findViewById(R.id.imgMutilPlayer).isSelected());
    }

    @Test
    public void playerChoiceExitGoesHomeAndBackCloses() {
        ChoosePlayerActivity chooser = Robolectric.setupActivity(ChoosePlayerActivity.class);
        press(chooser, R.id.imgExit);
        click(lastDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(chooser).getNextStartedActivity();
        // Confirming exit from player choice starts a home-category intent, which leaves to the
        // home screen.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void onePlayerAvatarPickLetsComputerPickAnother() {
        UIActivity.gameOptions.singlePlayer = true;
        ChooseAvatarActivity chooser = Robolectric.setupActivity(ChooseAvatarActivity.class);
        press(chooser, R.id.imgRong);
        // The avatar screen waits before it starts the game, so the looper is run 2000 ms ahead
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, UIActivity.gameOptions.firstAvatar);
        // In single-player mode the computer takes an avatar different from the player's.
        assertNotEquals(2, UIActivity.gameOptions.secondAvatar);
        Intent game = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CoTuongActivity.class.getName(), game.getComponent().getClassName());
        // assertSame holds only because the extra is the same options object, not a copy.
        assertSame(UIActivity.gameOptions, game.getSerializableExtra("objInit"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void twoPlayerAvatarPicksStartTheGame() {
        ChooseAvatarActivity chooser = Robolectric.setupActivity(ChooseAvatarActivity.class);
        press(chooser, R.id.imgHo);
        // Pressing the same avatar twice does not fill both players, so nothing starts.
        press(chooser, R.id.imgHo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(chooser).getNextStartedActivity());
        press(chooser, R.id.imgRua);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, UIActivity.gameOptions.firstAvatar);
        // The first pick (imgHo, avatar 1) goes to the first player and the second pick (imgRua,
        // avatar 3) to the second.
        assertEquals(3, UIActivity.gameOptions.secondAvatar);
        assertEquals(CoTuongActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsToggleAndChooseBoard() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Gallery gallery = settings.findViewById(R.id.gallery1);
        // The gallery lists the four board styles, and a selection is written to boardStyle only
        // after the looper runs.
        assertEquals(4, gallery.getCount());
        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, UIActivity.gameOptions.boardStyle);

        ImageView level = settings.findViewById(R.id.imgLevel);
        press(settings, R.id.imgLevel);
        // With fresh options, level toggles 2, then 1, and the image changes with each press.
        assertEquals(2, UIActivity.gameOptions.level);
        assertEquals(R.drawable.dokho_kho, shadowOf(level.getDrawable()).getCreatedFromResId());
        press(settings, R.id.imgLevel);
        assertEquals(1, UIActivity.gameOptions.level);
        assertEquals(R.drawable.dokho_de, shadowOf(level.getDrawable()).getCreatedFromResId());

        ImageView music = settings.findViewById(R.id.imgMusic);
        press(settings, R.id.imgMusic);
        assertFalse(UIActivity.gameOptions.musicEnabled);
        assertEquals(R.drawable.amthanh_tat, shadowOf(music.getDrawable()).getCreatedFromResId());
        press(settings, R.id.imgSound);
        assertFalse(UIActivity.gameOptions.soundEnabled);
        press(settings, R.id.imgSound);
        assertTrue(UIActivity.gameOptions.soundEnabled);

        press(settings, R.id.imgChoi2);
        assertEquals(ChoosePlayerActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A screen opened again shows the stored state.
        settings = Robolectric.setupActivity(SettingsActivity.class);
        music = settings.findViewById(R.id.imgMusic);
        assertEquals(R.drawable.amthanh_tat, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(3, ((Gallery) settings.findViewById(R.id.gallery1)).getSelectedItemPosition());
    }
}
