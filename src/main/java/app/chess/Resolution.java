package app.chess;

/** The size that the engine renders at, fitted into the view with its aspect kept. */
public class Resolution {
    final float width;
    final float height;

    public Resolution(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The scale from world units to view pixels for a view of this size. */
    float scaleToFit(int viewWidth, int viewHeight) {
        return Math.min(viewWidth / this.width, viewHeight / this.height);
    }
}
