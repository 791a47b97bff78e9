package app.chess;

import android.graphics.Canvas;
import android.graphics.RectF;

/** A sprite stretched over the whole view behind the scene. */
public class BackgroundSprite extends Sprite {
    public BackgroundSprite(float x, float y, TextureRegion region) {
        super(x, y, region);
    }

    @Override
    void draw(Canvas canvas) {
        if (this.visible && this.region.texture.loaded) {
            draw(canvas, this.region, new RectF(canvas.getClipBounds()));
        }
    }
}
