package app.chess;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads the app's stored preferences. */
public final class PrefsManager {
    private static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /** Binds the manager to this context's preferences. */
    public static synchronized void initialize(Context context) {
        instance = new PrefsManager(context);
    }

    /** The stored string, or null when none is stored. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
