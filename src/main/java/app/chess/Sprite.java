package app.chess;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * An image at (x, y) in the world, drawn from a texture region, or one tile of a tiled region. A
 * sprite with an action is a button: a touch on it runs the action, and while pressed it shows
 * its pressed region, if it has one.
 */
public class Sprite {
    float x;
    float y;
    TextureRegion region;
    TextureRegion pressedRegion;
    int tile;
    boolean visible = true;
    boolean pressed;
    Runnable action;
    private final Paint paint = new Paint();

    public Sprite(float x, float y, TextureRegion region) {
        this.x = x;
        this.y = y;
        this.region = region;
        this.paint.setFilterBitmap(region.texture.options.filter);
    }

    float getWidth() {
        return this.region.getWidth();
    }

    float getHeight() {
        return this.region.getHeight();
    }

    boolean contains(float px, float py) {
        return px >= this.x && px < this.x + getWidth() && py >= this.y && py < this.y + getHeight();
    }

    void draw(Canvas canvas) {
        final TextureRegion shown = this.pressed && this.pressedRegion != null ? this.pressedRegion : this.region;
        if (this.visible && shown.texture.loaded) {
            draw(canvas, shown, new RectF(this.x, this.y, this.x + getWidth(), this.y + getHeight()));
        }
    }

    final void draw(Canvas canvas, TextureRegion shown, RectF target) {
        final int w = shown.getWidth();
        final int h = shown.getHeight();
        final int left = this.tile % shown.columns * w;
        final int top = this.tile / shown.columns * h;
        canvas.drawBitmap(shown.bitmap, new Rect(left, top, left + w, top + h), target, this.paint);
    }
}
