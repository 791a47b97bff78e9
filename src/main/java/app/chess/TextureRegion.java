package app.chess;

import android.graphics.Bitmap;

/**
 * An image placed in an atlas at (x, y). A tiled region splits its image into columns x rows
 * tiles of equal size, numbered row by row.
 */
public class TextureRegion {
    final BitmapTexture texture;
    final int x;
    final int y;
    final Bitmap bitmap;
    final int columns;
    final int rows;

    TextureRegion(BitmapTexture texture, int x, int y, Bitmap bitmap, int columns, int rows) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
        this.columns = columns;
        this.rows = rows;
    }

    int getWidth() {
        return this.bitmap.getWidth() / this.columns;
    }

    int getHeight() {
        return this.bitmap.getHeight() / this.rows;
    }

    int getTileCount() {
        return this.columns * this.rows;
    }
}
