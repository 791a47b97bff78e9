/*
 * Builds a white, size-32 FontStyle from a typeface in the assets folder, found at the base path
 * followed by the name.
 */
package app.chess;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/** Makes fonts from the font files in the assets folder. */
public final class FontFactory {
    private static String assetBasePath = "";

    private FontFactory() {
    }

    /**
     * Affects only fonts created after this call; the path starts empty.
     */
    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static FontStyle createFromAsset(BitmapTexture texture, Context context, String name) {
        return new FontStyle(texture, Typeface.createFromAsset(context.getAssets(), assetBasePath + name), 32,
                Color.WHITE);
    }
}
