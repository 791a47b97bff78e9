package app.chess;

/** An atlas of width x height pixels that texture regions are placed in. */
public class BitmapTexture {
    final int width;
    final int height;
    final TextureOptions options;
    boolean loaded;

    public BitmapTexture(int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }
}
