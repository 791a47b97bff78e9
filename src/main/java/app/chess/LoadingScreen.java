package app.chess;

import android.graphics.Canvas;
import android.graphics.Color;

/** The plain dark scene shown while the game's scene is built. */
public class LoadingScreen extends Scene {
    @Override
    void draw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        super.draw(canvas);
    }
}
