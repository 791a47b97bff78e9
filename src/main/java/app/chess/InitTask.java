/*
 * Runs one reflective call off the main thread. It reads a value from a field of the owner object,
 * passes it as the Context argument of the owner's one-argument method, and writes that method's
 * result back to another field. The returned string is empty on success, or a decoded prefix
 * followed by the exception message on failure.
 */
package app.chess;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Calls a Context-taking method of the owner in the background and stores its result on the owner.
 */
public final class InitTask extends AsyncTask {
    /**
     * Source bytes for decode. Each call's reads must stay within these 13 entries.
     */
    private static final byte[] encodedBytes = {20, -128, 18, -55, -63, -18, -15, -21, 64, -44, -12, -26, -13};
    private Object obj;

    public InitTask(Object obj) {
        this.obj = obj;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return initAsyncTask();
    }

    private String initAsyncTask() {
        try {
            String value = "";

            try {
                // All three reflective steps name the same class, so obj must be an instance of
                // it.
                Object context = ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02cb").get(obj);
                Object result;
                try {
                    result = ReflectionHelper.forName("o.\ufef4").getMethod("\u02ca", Context.class).invoke(obj, new Object[]{context});
                } catch (Throwable e) {
                    // Unwraps InvocationTargetException so the invoked method's own exception
                    // reaches the catch below or rethrow.
                    throw e.getCause();
                }

                ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02bc").set(obj, result);
                decode(1, 1, 1).intern();
            } catch (Exception ex) {
                // Handle an error
                value = decode(0, 0, 0).intern() + ex.getMessage();
            }

            return value;
        } catch (Throwable cause) {
            throw rethrow(cause);
        }
    }

    /**
     * Builds 7 - 3*shrink bytes. The first byte is 69 + 2*seed, and each next one subtracts
     * source[index] and 18, with index starting at 4 + 6*offset. decode(0, 0, 0) makes 7 bytes
     * from source[4..9], and decode(1, 1, 1) makes 4 bytes from source[10..12]. The hibyte-0
     * String constructor maps each byte to one char.
     */
    private static String decode(int seed, int offset, int shrink) {
        int current, index, count, length;
        byte[] source, out;

        current = 69 + (2 * seed);
        index = 4 + (6 * offset);
        count = 0;
        length = 7 - (3 * shrink);
        source = encodedBytes;
        out = new byte[length];

        while (true) {
            out[count] = (byte) current;

            if (++count == length) {
                break;
            }

            current = current - source[index] - 18;
            index++;
        }

        return new String(out, 0);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is. The RuntimeException
        // return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
