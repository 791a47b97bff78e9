/*
 * Builds a Sound from an asset file under the shared base path by loading it into the manager's
 * one SoundPool; the Sound keeps that pool and the id load returns, which play later uses.
 */
package app.chess;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/** Makes sound effects from the sound files in the assets folder. */
public final class SoundFactory {
    private static String assetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static Sound createSound(GameEngine.SoundManager soundManager, Context context, String name)
            throws IOException {
        try (AssetFileDescriptor file = context.getAssets().openFd(assetBasePath + name)) {
            return new Sound(soundManager.pool, soundManager.pool.load(file, 1));
        }
    }
}
