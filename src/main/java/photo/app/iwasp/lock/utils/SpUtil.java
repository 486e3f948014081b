/*
 * Wraps one private preferences file behind a singleton built at class load. Every getter and
 * setter goes through the preferences that init stores, so init must be called first.
 */
package photo.app.iwasp.lock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock settings, kept in one preferences file. LockApplication calls init before any screen
 * starts.
 */
public class SpUtil {

    private static final String PREFS_NAME = "lock_settings";
    private static final SpUtil instance = new SpUtil();
    /**
     * Null until init; a read or write before then throws NullPointerException.
     */
    private SharedPreferences mPrefs;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // get right after a put already sees the new value.
        mPrefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
