package app.chess;

import android.util.Log;

/** Reports an error that the game goes on after. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void report(Exception e) {
        Log.e("CoTuong", "Could not load a resource", e);
    }
}
