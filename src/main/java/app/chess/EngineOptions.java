package app.chess;

import android.content.pm.ActivityInfo;

/** How a game engine runs: its orientation, its world's size and fit, audio and the screen. */
public class EngineOptions {
    public enum ScreenOrientation {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final int activityOrientation;

        ScreenOrientation(int activityOrientation) {
            this.activityOrientation = activityOrientation;
        }
    }

    /** Music and sounds can be made only once audio is enabled. */
    public static final class AudioOptions {
        boolean enabled;

        public AudioOptions enable() {
            this.enabled = true;
            return this;
        }
    }

    final ScreenOrientation orientation;
    final Resolution resolution;
    final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();
    boolean keepScreenOn;

    public EngineOptions(ScreenOrientation orientation, Resolution resolution, Camera camera) {
        this.orientation = orientation;
        this.resolution = resolution;
        this.camera = camera;
    }

    /** Returns these options, for the calls that set the rest. */
    public EngineOptions configure() {
        return this;
    }

    public AudioOptions getAudioOptions() {
        return this.audioOptions;
    }

    public EngineOptions keepScreenOn() {
        this.keepScreenOn = true;
        return this;
    }
}
