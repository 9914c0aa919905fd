/*
 * Reads manifest meta-data afresh on every call through PackageHelper and converts the value per
 * getter. All getters share get, which turns a missing bundle or a NameNotFoundException into
 * null.
 */
package app.host;

import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.ConfigParser;
import pkg.PackageHelper;

/**
 * Local feature flags: the application's manifest meta-data, read by key. A flag that is absent or
 * cannot be read as the asked type gives the caller's default.
 */
public class FeatureFlags {

    public static String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = get(key);
        // A real Boolean is used directly; anything else, including null, goes through
        // ConfigParser's string parsing with the default as fallback.
        return value instanceof Boolean ? (Boolean) value : ConfigParser.parseBoolean(ConfigParser.asString(value), defValue);
    }

    public static int getInt(String key, int defValue) {
        return ConfigParser.asInt(get(key), defValue);
    }

    private static Object get(String key) {
        try {
            Bundle metaData = PackageHelper.getApplicationInfo(UserAppHelper.getApplication()).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
