/*
 * Wraps one SharedPreferences file named after the package, with string get and put, and keeps one
 * shared instance tied to the application context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings, kept in its SharedPreferences. Safe to write from any thread.
 */
public class AppPreferences {
    public static AppPreferences instance;

    public final Context context;
    public final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * One instance for the running app; a new one only when the app itself is new.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The cached instance is kept while its context is the current application context; any
        // other context replaces it with a new one.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    /** Returns "" when nothing is stored under key. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
