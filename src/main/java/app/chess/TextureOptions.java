package app.chess;

/** How a texture's images are drawn when scaled. */
public class TextureOptions {
    /** Smooth (bilinear) scaling. */
    public static final TextureOptions DEFAULT = new TextureOptions(true);

    final boolean filter;

    TextureOptions(boolean filter) {
        this.filter = filter;
    }
}
