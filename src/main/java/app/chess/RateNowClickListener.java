package app.chess;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Dialog button listener that starts an activity for this app's package and stores a flag
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
    private static final byte[] encodedBytes = {109, -18, 84, 14, -18, 5, -19, -2, 1, 0, 49, -64, -10, -11, 10, -14, -11, 65, -56,
            -7, -22, 6, -11, -4, 59, -45, 8, -1, -23, 7, -22, 2, 1, -20, 53, 6, -5, -58, -6, -20, 14, -13, -8, -12, 47, -47, 0, 34,
            12, -24, 10, -4};
    private Object obj;
    private SharedPreferences prefs;

    public RateNowClickListener(Object obj, SharedPreferences prefs) {
        this.obj = obj;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Steps run in order. When nothing handles the intent, the flag is not stored and the
        // dialog closes; any other throwable leaves unchanged through rethrow.
        try {
            // Start an activity for a URI that ends with this app's package name
            Activity activityObj = (Activity)ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02ca").get(obj);
            // The URI is the decoded prefix followed by the application's package name.
            String action = decode(17, encodedBytes[9], encodedBytes[9]).intern();
            // getField needs the field to be public, while the read above uses getDeclaredField.
            String data = decode(encodedBytes[5], 25, encodedBytes[31]).intern() + ((Activity)ReflectionHelper.forName("o.\ufef4").getField("\u02ca").get(obj)).getApplicationContext().getPackageName();
            Uri uri = Uri.parse(data);
            Intent intent = new Intent(action, uri);
            activityObj.startActivity(intent);

            // Retrieve current editor
            SharedPreferences.Editor editor;
            editor = prefs.edit();
            // Set the flag
            editor.putBoolean(decode(encodedBytes[9], encodedBytes[9] | 0x2c, encodedBytes[29]).intern(), true);
            // Commit current values
            editor.commit();

            // Close dialog
            dialog.dismiss();
        } catch (ActivityNotFoundException noStore) {
            dialog.dismiss();
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * Output length is 26 - 3 * shrink: 26 bytes for shrink 0, 20 for shrink 2. Reading starts at
     * offset + 4, and each step subtracts the entry plus 5.
     */
    private static String decode(int seed, int offset, int shrink) {
        int current, index, count, length;
        byte[] source, out;

        current = 114 - seed;
        index = offset + 4;
        count = 0;
        length = 26 - (shrink * 3);
        source = encodedBytes;
        out = new byte[length];

        while (true) {
            out[count++] = (byte) current;

            if (count == length) {
                break;
            }

            current = current - source[index] - 5;
            index++;
        }

        return new String(out, 0);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
