package app.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Makes texture regions from the images in the assets folder. */
public final class SpriteFactory {
    private static String assetBasePath = "";

    private SpriteFactory() {
    }

    public static void setAssetBasePath(String path) {
        assetBasePath = path;
    }

    public static TextureRegion createFromAsset(BitmapTexture texture, Context context, String name, int x, int y) {
        return new TextureRegion(texture, x, y, load(context, name), 1, 1);
    }

    /** A region of square tiles: the image holds rows rows of them, side by side in each row. */
    public static TextureRegion createTiled(BitmapTexture texture, Context context, String name, int x, int y,
            int rows) {
        final Bitmap bitmap = load(context, name);
        final int tile = bitmap.getHeight() / rows;
        return new TextureRegion(texture, x, y, bitmap, bitmap.getWidth() / tile, rows);
    }

    private static Bitmap load(Context context, String name) {
        try (InputStream in = context.getAssets().open(assetBasePath + name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalArgumentException("No image asset " + assetBasePath + name, e);
        }
    }
}
