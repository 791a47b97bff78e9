package app.chess;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the current scene: its update handlers on the main thread twenty times a second while
 * started, its drawing through the surface view, and the touches handed on in world coordinates.
 */
public class GameEngine {
    private static final long FRAME_MILLIS = 50;

    /** Marks textures loaded; a sprite draws only from a loaded texture. */
    public static final class TextureManager {
        public void loadTexture(BitmapTexture texture) {
            texture.loaded = true;
        }

        public void loadTextures(BitmapTexture... textures) {
            for (BitmapTexture texture : textures) {
                loadTexture(texture);
            }
        }
    }

    /** Keeps the fonts that the engine has loaded. */
    public static final class FontManager {
        final List<FontStyle> fonts = new ArrayList<>();

        public void loadFont(FontStyle font) {
            this.fonts.add(font);
        }

        public void loadFonts(FontStyle... fonts) {
            for (FontStyle font : fonts) {
                loadFont(font);
            }
        }
    }

    /** Keeps the music made for the engine, to release it with the engine. */
    public static final class MusicManager {
        final List<Music> musics = new ArrayList<>();
    }

    /** Holds the sound pool that the engine's sounds play from. */
    public static final class SoundManager {
        @SuppressWarnings("deprecation")
        final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    }

    final EngineOptions options;
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final MusicManager musicManager;
    private final SoundManager soundManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;
    View view;
    private long lastUpdate;
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            GameEngine.this.scene.onUpdate((now - GameEngine.this.lastUpdate) / 1000f);
            GameEngine.this.lastUpdate = now;
            if (GameEngine.this.view != null) {
                GameEngine.this.view.invalidate();
            }
            GameEngine.this.handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public GameEngine(EngineOptions options) {
        this.options = options;
        final boolean audio = options.getAudioOptions().enabled;
        this.musicManager = audio ? new MusicManager() : null;
        this.soundManager = audio ? new SoundManager() : null;
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public FontManager getFontManager() {
        return this.fontManager;
    }

    public MusicManager getMusicManager() {
        return this.musicManager;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
        if (this.view != null) {
            this.view.invalidate();
        }
    }

    Scene getScene() {
        return this.scene;
    }

    void start() {
        stop();
        this.lastUpdate = SystemClock.uptimeMillis();
        this.handler.postDelayed(this.update, FRAME_MILLIS);
    }

    void stop() {
        this.handler.removeCallbacks(this.update);
    }

    /** Hands a touch, in world coordinates, to the current scene. */
    void onTouch(int action, float x, float y) {
        this.scene.onTouch(action, x, y);
        if (this.view != null) {
            this.view.invalidate();
        }
    }

    void release() {
        stop();
        if (this.musicManager != null) {
            for (Music music : this.musicManager.musics) {
                music.release();
            }
            this.soundManager.pool.release();
        }
    }
}
