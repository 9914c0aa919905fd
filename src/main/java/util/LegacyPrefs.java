/*
 * Gives Java code reads and boolean writes on the private preferences file that the engine's store
 * uses, so both sides see the same values.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences the engine's own key-value store keeps (Cocos2d-x UserDefault writes them to
 * "Cocos2dxPrefsFile"): values such as user_firstPlayTime that the game and older app versions
 * wrote.
 */
public class LegacyPrefs {
    private static final String FILE = "Cocos2dxPrefsFile";

    private final SharedPreferences prefs;

    private LegacyPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static LegacyPrefs getInstance(Context context) {
        // Each call builds a new wrapper, but all of them open the same preferences file, so
        // nothing is lost between instances.
        return new LegacyPrefs(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }
}
