package app.chess;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the engine's current scene on a plain Canvas, the world fitted and centred in the view,
 * and passes touches on to the engine in world coordinates. It stands in for the engine's OpenGL
 * renderer.
 */
public class GameSurfaceView extends View {
    private GameEngine engine;

    public GameSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(GameEngine engine) {
        this.engine = engine;
        engine.view = this;
    }

    float scale() {
        return this.engine.options.resolution.scaleToFit(getWidth(), getHeight());
    }

    float offsetX() {
        return (getWidth() - this.engine.options.camera.width * scale()) / 2;
    }

    float offsetY() {
        return (getHeight() - this.engine.options.camera.height * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX(), offsetY());
        canvas.scale(scale(), scale());
        this.engine.getScene().draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.engine.onTouch(event.getActionMasked(), (event.getX() - offsetX()) / scale(),
                (event.getY() - offsetY()) / scale());
        return true;
    }
}
