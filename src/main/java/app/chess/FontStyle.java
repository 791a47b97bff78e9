package app.chess;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size and colour, drawn through its texture. */
public class FontStyle {
    final BitmapTexture texture;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontStyle(BitmapTexture texture, Typeface typeface, float size, int color) {
        this.texture = texture;
        this.paint.setTypeface(typeface);
        this.paint.setTextSize(size);
        this.paint.setColor(color);
    }
}
