package app.chess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rendanix.chinachess.cotuong.UIActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game screen as the avatar screen does and touches it as a player does. */
final class GameSupport {
    private GameSupport() {
    }

    static void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        UIActivity.gameOptions = new GameSettings();
    }

    static ActivityController<CoTuongActivity> start() {
        return Robolectric.buildActivity(CoTuongActivity.class).setup();
    }

    /** A press and release at a point of the world. */
    static void tap(CoTuongActivity game, float x, float y) {
        GameSurfaceView view = game.surfaceView;
        float viewX = view.offsetX() + x * view.scale(), viewY = view.offsetY() + y * view.scale();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, viewX, viewY, 0));
        }
    }

    /** Taps the middle of a sprite. */
    static void tap(CoTuongActivity game, Sprite sprite) {
        tap(game, sprite.x + sprite.getWidth() / 2, sprite.y + sprite.getHeight() / 2);
    }

    /** Taps the point at (column, row) of the board, row 0 at the top. */
    static void tapPoint(CoTuongActivity game, int column, int row) {
        int square = row * Board.COLUMNS + column;
        tap(game, game.board.pointX(square), game.board.pointY(square));
    }

    /** Lets the engine run until the condition holds, or fails after a minute. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("The game did not get there");
        }
    }

    /** Lets the engine run a few updates. */
    static void runUpdates() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
