/*
 * Loads one stored string into an owner object on a background thread, reaching the owner by
 * reflection. If the owner has no PrefsManager yet, it creates one and caches it on the owner. It
 * then reads the string under a decoded key, stores it in an owner field, and calls an owner
 * instance method followed by a static method that receives the owner, its Context and that
 * string. The result is a decoded prefix joined to the string, or another prefix joined to the
 * message of an IOException.
 */
package app.chess;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Reads a value through PrefsManager in the background and hands it to the owner
 */
public final class SetupTask extends AsyncTask {
    /**
     * Source bytes for decode. Each call's reads must stay within these 59 entries.
     */
    private static final byte[] encodedBytes = {0x2c, 0x33, 0x17, -0x70, -0x2d, 0, 0x3, -0x3, 0x52, -0x1a, 0x5, -0x5, -0x1, 0x6,
            -0x3, 0x2, -0x1, 0x3, -0x3, 0x1, 0x2, 0xd, -0x2, 0x1e, -0x1b, -0x21, -0x11, 0xd, 0x6, -0x2, 0x45, -0x52, 0xd, -0x2,
            -0x2, -0xa, -0x1, 0xf, -0xd, 0xd, 0x1, 0x38, 0xc, -0x52, 0xd, -0x2, -0x2, -0xa, -0x1, 0x2, 0x11, -0x13, 0xb, -0x6, 0x1,
            0x4e, -0x49, 0x5, 0x27};
    private Object obj;

    public SetupTask(Object obj) {
        this.obj = obj;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return setupAsyncTask();
    }

    private String setupAsyncTask() {
        try {
            String value;

            try {
                // Creates the manager only while the field is still null, so later runs reuse the
                // cached instance.
                if (ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02cf").get(obj) == null) {
                    PrefsManager prefsManager = PrefsManager.getInstance((Context) ReflectionHelper.forName("o.\ufef4").getField("\u02cb").get(obj));
                    ReflectionHelper.forName("o.\ufef4").getField("\u02cf").set(obj, prefsManager);
                }

                // Get prefs from a call
                String blockGlobal = ((PrefsManager) ReflectionHelper.forName("o.\ufef4").getField("\u02cf").get(obj)).getString(decode(encodedBytes[10], encodedBytes[2], encodedBytes[5]).intern());

                // Stored before the two calls below, which read the value back from the owner.
                ReflectionHelper.forName("o.\ufef4").getDeclaredField("\u02bb").set(obj, blockGlobal);

                String prefix = decode(20, encodedBytes[5], encodedBytes[42]).intern();
                // If the stored string is null, concatenation yields the text null rather than
                // throwing.
                value = prefix + (String) ReflectionHelper.forName("o.\ufef4").getField("\u02bb").get(obj);

                decode(encodedBytes[50] - 1, encodedBytes[23], 58).intern();
                try {
                    // The instance call runs before the static one. Both unwrap
                    // InvocationTargetException so the target's own exception escapes.
                    ReflectionHelper.forName("o.\ufef4").getMethod("\u02bb").invoke(obj);
                } catch (Throwable e) {
                    throw e.getCause();
                }

                Object context = ReflectionHelper.forName("o.\ufef4").getField("\u02cb").get(obj);
                Object storedValue = ReflectionHelper.forName("o.\ufef4").getField("\u02bb").get(obj);
                try {
                    // invoke gets null as its target because the method is static; the owner is
                    // passed explicitly as the first argument.
                    ReflectionHelper.forName("o.\ufef4").getDeclaredMethod("\u02ca", ReflectionHelper.forName("o.\ufef4"), Context.class, String.class).invoke(null, new Object[]{obj, context, storedValue});
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } catch (IOException ex) {
                // Handle an error
                byte seed = encodedBytes[12];
                // seed is -1 here, and -1 & 0x1c is 28, so the call is decode(-1, 28, 13), giving
                // 7 bytes from source[4..9].
                value = decode(seed, seed & 0x1c, encodedBytes[21]).intern() + ex.getMessage();
            }

            return value;
        } catch (Throwable cause) {
            // Any other throwable, including reflection failures, leaves unchanged through
            // rethrow.
            throw rethrow(cause);
        }
    }

    /**
     * Output length is 35 - shrink and the first byte is 56 + seed. Each later byte subtracts the
     * next source entry, starting just after index start + 4. The key call decode(5, 23, 0) gives
     * 12 bytes from source[10..20]. The prefix call decode(20, 0, 12) gives 35 bytes from
     * source[25..58], which ends at the last entry.
     */
    private static String decode(int start, int shrink, int seed) {
        byte[] source, out;
        int index, count, current, last;

        source = encodedBytes;
        index = start + 4;
        count = 0;
        out = new byte[35 - shrink];
        current = 56 + seed;
        last = out.length - 1;

        while (true) {
            out[count] = (byte) current;
            index++;

            if (count == last) {
                break;
            }

            count++;
            current -= source[index];
        }

        return new String(out, 0);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
