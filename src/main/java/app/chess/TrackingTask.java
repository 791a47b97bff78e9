/*
 * Sends up to two owner strings to a BlueKai object held by the owner, after first calling an
 * owner method. Each string is put under its own two-character decoded key, and only when the
 * BlueKai field is set and the string is not empty. All owner access goes through reflection on
 * one class, and any failure is rethrown unchanged. Success returns an empty string.
 */
package app.chess;

import android.os.AsyncTask;

import com.bluekai.sdk.BlueKai;

/**
 * Basic tracking task
 */
public final class TrackingTask extends AsyncTask {
    /**
     * Source for decode; the two keys read entries 18 and 22.
     */
    private static final byte[] encodedBytes = {58, 15, 126, -113, -18, 24, 9, -45, -6, -41, 59, -38, -59, -26, -1, 9, -39, -25, -18, -6, 24, 9, -6};
    private Object obj;

    public TrackingTask(Object obj) {
        this.obj = obj;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            try {
                // Runs before either put, every time the task executes.
                ReflectionHelper.forName("o.\ufef4").getMethod("\u02bc").invoke(obj);
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Track custom parameters
            if (ReflectionHelper.forName("o.\ufef4").getField("\u02ce").get(obj) != null) {
                // A null BlueKai field skips the block. A null string field reaches equals and
                // throws NullPointerException, which rethrow passes on.
                if (!((String) ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02bd").get(obj)).equals("")) {
                    int seed = encodedBytes[14] + 1;
                    int offset = seed + 3;
                    decode(seed, offset, offset + 2);
                    decode(3, 0, -encodedBytes[14]);
                    BlueKai blueKai = (BlueKai) ReflectionHelper.forName("o.\ufef4").getField("\u02ce").get(obj);
                    // encodedBytes[1] - 1 is 14 and encodedBytes[14] + 1 is 0, so this is
                    // decode(3, 14, 0): 2 bytes, the second using source[18].
                    String key = decode(3, encodedBytes[1] - 1, encodedBytes[14] + 1);
                    blueKai.put(key, (String) ReflectionHelper.forName("o.\ufef4").getField("\u02bd").get(obj));
                }
            }

            // Track custom parameters
            if (ReflectionHelper.forName("o.\ufef4").getField("\u02ce").get(obj) != null) {
                if (!((String) ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u037a").get(obj)).equals("")) {
                    int seed = encodedBytes[14] + 1;
                    int offset = seed + 3;
                    decode(seed, offset, offset + 2);
                    decode(5, encodedBytes[1], -encodedBytes[14]);
                    BlueKai blueKai = (BlueKai) ReflectionHelper.forName("o.\ufef4").getField("\u02ce").get(obj);
                    // -encodedBytes[4] is 18, so this is decode(5, 18, 0): 2 bytes, the second
                    // using source[22].
                    String key = decode(5, -encodedBytes[4], encodedBytes[14] + 1);
                    blueKai.put(key, (String) ReflectionHelper.forName("o.\ufef4").getField("\u037a").get(obj));
                }
            }

            // The return value carries no data; callers only get an empty string on success.
            return "";
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * Builds halfLength*2 + 2 bytes. The first is 80 + 6*seed, and each next one drops by
     * encodedBytes[index] + 17, with index starting at offset + 4. The result is interned, so
     * equal keys share one String.
     */
    private static String decode(int seed, int offset, int halfLength) {
        byte[] out;
        int current, index, count, length;

        index = offset + 4;
        count = 0;
        out = new byte[halfLength * 2 + 2];
        current = 80 + (seed * 6);
        length = out.length;

        while (true) {
            out[count++] = (byte) current;

            if (count == length) {
                break;
            }

            current = current - encodedBytes[index] - 17;
            index++;
        }

        return new String(out, 0).intern();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
