/*
 * Records a click on a rating prompt in SharedPreferences. Below three earlier clicks it stores
 * the incremented count under one decoded key; from three on it stores a boolean flag under
 * another key. Either way it then closes the dialog.
 */
package app.chess;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog button listener that counts clicks in the preferences and stores a flag once the count reaches three
 */
public final class RateLaterClickListener implements DialogInterface.OnClickListener {
    /**
     * Source for decode; both preference keys are built from it.
     */
    private static final byte[] encodedBytes = {96, -113, -33, -49, -18, 18, -16, -2, 14, -1, -18, 12, -12, 19, -8, -12, 4, -10, 3, 11, 5, -8, 5};
    private Object obj;
    /**
     * Read once at construction, so repeated clicks on the same listener write the same next
     * value.
     */
    private int dontshowCounter;
    private SharedPreferences prefs;

    public RateLaterClickListener(Object obj, int dontshowCounter, SharedPreferences prefs) {
        this.obj = obj;
        this.dontshowCounter = dontshowCounter;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Counter values 0, 1 and 2 are raised to 1, 2 and 3, while a value of 3 or more sets the
        // flag instead.
        if (dontshowCounter >= 3) {
            // Retrieve current editor
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            // Set the flag
            editor.putBoolean(decode(encodedBytes[9], -encodedBytes[9], -encodedBytes[9]).intern(), true);
            // Commit current values
            editor.commit();
        } else {
            // Retrieve current editor
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            // Set the increased counter
            editor.putInt(decode(encodedBytes[18], encodedBytes[18] - 3, encodedBytes[18] - 3).intern(), dontshowCounter + 1);
            // Commit current values
            editor.commit();
        }

        // Close dialog
        dialog.dismiss();
    }

    /**
     * Produces 16 - 11*shrink bytes. index starts at start + 4 and is advanced before each add, so
     * the first byte comes from seed alone and each later one adds source[index] + 1. The flag
     * key, decode(-1, 1, 1), is 5 bytes from source[4..7]. The counter key, decode(3, 0, 0), is 16
     * bytes from source[8..22].
     */
    private static String decode(int start, int shrink, int seed) {
        int current, index, count, length;
        byte[] source, out;

        current = 97 + (seed * 17);
        index = start + 4;
        count = 0;
        length = 16 - (11 * shrink);
        source = encodedBytes;
        out = new byte[length];

        while (true) {
            out[count] = (byte) current;
            index++;

            if (++count == length) {
                break;
            }

            current = current + source[index] + 1;
        }

        return new String(out, 0);
    }
}
