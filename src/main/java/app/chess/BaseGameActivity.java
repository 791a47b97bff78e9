package app.chess;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * An activity that shows a game engine's scene. onCreate builds the engine, its layout, its
 * resources and its scene, in that order; the engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
    protected GameEngine engine;
    protected GameSurfaceView surfaceView;

    public abstract GameEngine createEngine();

    protected abstract void initLayout();

    public abstract void loadResources();

    public abstract Scene createScene();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.engine = createEngine();
        setRequestedOrientation(this.engine.options.orientation.activityOrientation);
        if (this.engine.options.keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        initLayout();
        loadResources();
        this.engine.setScene(createScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.engine.start();
    }

    @Override
    protected void onPause() {
        this.engine.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.engine.release();
        super.onDestroy();
    }

    /** Layout parameters that centre the surface view and let it fill its parent. */
    public static ViewGroup.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
}
