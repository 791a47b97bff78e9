/*
 * Checks how the game screen is built and how it reacts to the device: which board and frame
 * images each board style loads, how the camera fits the display, when music and sounds play, how
 * screen and lifecycle events pause and resume music, and how the back key steps out. Every test
 * starts a fresh screen after GameSupport.setUp resets the shared options, and any option a test
 * changes is set before the screen starts.
 */
package app.chess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;

import com.rendanix.chinachess.cotuong.UIActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Before
    public void setUp() {
        GameSupport.setUp();
    }

    /** How many sounds the game screen's sound pool has played. */
    static int playedSounds(CoTuongActivity game) {
        // Counts play calls by reading the private playedSounds list that Robolectric's sound-pool
        // shadow records, through reflection.
        List<?> played = ReflectionHelpers.getField(shadowOf(game.engine.getSoundManager().pool), "playedSounds");
        return played.size();
    }

    @Test
    public void everyBoardStyleLoadsItsBoardAndFrame() {
        // Board styles 0 to 3 each map to a board image and a frame image, listed in that order in
        // styles.
        for (int style = 0; style < 4; style++) {
            UIActivity.gameOptions.boardStyle = style;
            CoTuongActivity game = GameSupport.start().get();
            TextureRegion[][] styles = {
                    {BoardTextures.defaultBoardRegion, BoardTextures.boardEdgeRegion},
                    {BoardTextures.ban1Region, BoardTextures.ban1FrameRegion},
                    {BoardTextures.ban2Region, BoardTextures.ban2FrameRegion},
                    {BoardTextures.ban3Region, BoardTextures.ban3FrameRegion}};
            List<Sprite> children = game.engine.getScene().getChildren();
            // The background sprite must be the scene's first child and the frame its second, so
            // they are drawn under everything else.
            assertTrue(children.get(0) instanceof BackgroundSprite);
            assertSame(BoardTextures.backgroundRegion, children.get(0).region);
            assertSame(styles[style][1], children.get(1).region);
            assertSame(styles[style][0], game.board.sprite.region);
            assertTrue(children.contains(game.board.sprite));
        }
        // No log lines under the CoTuong tag means loading every style logged no errors.
        assertTrue(ShadowLog.getLogsForTag("CoTuong").isEmpty());
        assertNotNull(BoardTextures.font);
        assertEquals(4, BoardTextures.thinkingRegion.getTileCount());
        // The sound button has two tiles, its on and off looks, as used in GamePlayTest.
        assertEquals(2, BoardTextures.soundRegion.getTileCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTallDisplayKeepsTheWorldsAspect() {
        CoTuongActivity game = GameSupport.start().get();
        Display display = game.getWindowManager().getDefaultDisplay();
        Camera camera = game.engine.options.camera;
        assertEquals((float) display.getWidth() / display.getHeight(), camera.width / camera.height, 0.01f);
    }

    @Test
    public void musicLoopsOnlyWhenOnAndSoundsOnlyWhenOn() {
        CoTuongActivity game = GameSupport.start().get();
        assertTrue(PieceTextures.backgroundMusic.isPlaying());
        assertTrue(PieceTextures.backgroundMusic.player.isLooping());
        // One play with sound on is recorded once.
        SoundEffects.move.play();
        assertEquals(1, playedSounds(game));

        UIActivity.gameOptions.musicEnabled = false;
        UIActivity.gameOptions.soundEnabled = false;
        // The options are changed before this second screen starts, because the screen reads them
        // when it starts.
        game = GameSupport.start().get();
        assertFalse(PieceTextures.backgroundMusic.isPlaying());
        SoundEffects.move.play();
        assertEquals(0, playedSounds(game));
    }

    @Test
    public void screenOffPausesMusicAndLeavingTheScreenToo() {
        ActivityController<CoTuongActivity> controller = GameSupport.start();
        CoTuongActivity game = controller.get();
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts reach the screen only once the main looper runs, hence the idle before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PieceTextures.backgroundMusic.isPlaying());
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PieceTextures.backgroundMusic.isPlaying());

        // Pausing and stopping the activity stops the music, and restarting and resuming it starts
        // the music again.
        controller.pause().stop();
        assertFalse(PieceTextures.backgroundMusic.isPlaying());
        controller.restart().start().resume();
        assertTrue(PieceTextures.backgroundMusic.isPlaying());

        // Locking the screen both stops the screen and turns it off; unlocking brings the music back.
        controller.pause().stop();
        // These broadcasts arrive while the activity is stopped; resuming afterwards must still
        // bring the music back.
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().start().resume();
        assertTrue(PieceTextures.backgroundMusic.isPlaying());
    }

    @Test
    public void backClosesTheChildSceneThenAsksToExit() {
        CoTuongActivity game = GameSupport.start().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The menu key opens a child scene, which the first back press closes without leaving the
        // game.
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(game.engine.getScene().hasChildScene());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(game.engine.getScene().hasChildScene());
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second back press shows a confirmation dialog, and only its positive button finishes
        // the activity.
        MenuScreensTest.click(MenuScreensTest.lastDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
