package app.chess;

/** The part of the world that the screen shows: width x height world units from the origin. */
public class Camera {
    final float width;
    final float height;

    public Camera(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
