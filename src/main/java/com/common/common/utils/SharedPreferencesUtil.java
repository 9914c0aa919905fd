/*
 * Typed get and set wrappers over SharedPreferences. The context overloads and the context-free
 * overloads, which take the application from UserAppHelper, all use one file named after the
 * package; the WithTag methods open a file named by the tag. Every setter saves with apply(),
 * which updates the in-memory values at once and writes to disk in the background, so a get right
 * after a set sees the new value. Reads return the given default when the key is absent.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.host.UserAppHelper;

/**
 * The app's preferences, kept in the package's default preferences file unless a tag names another.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * The file is looked up on every call; the platform caches one SharedPreferences object per
     * name, so this does not reload the file each time.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key with a getter of another type than the one it was stored with throws
     * ClassCastException from SharedPreferences.
     */
    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** The tag names a preferences file of its own. */
    public String getStringWithTag(String tag, String key, String defValue) {
        // Tag files are separate from the package file, so the same key under a tag and without
        // one holds two independent values.
        return UserAppHelper.getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        UserAppHelper.getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public int getIntWithTag(String tag, String key, int defValue) {
        return UserAppHelper.getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public void setIntWithTag(String tag, String key, int value) {
        UserAppHelper.getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Reaches the same package file as the context overload, through the application.
     */
    public String getString(String key, String defValue) {
        return getString(UserAppHelper.getApplication(), key, defValue);
    }

    public void setString(String key, String value) {
        setString(UserAppHelper.getApplication(), key, value);
    }

    public int getInt(String key, int defValue) {
        return getInt(UserAppHelper.getApplication(), key, defValue);
    }

    public void setInt(String key, int value) {
        setInt(UserAppHelper.getApplication(), key, value);
    }

    /**
     * Goes to prefs directly instead of through the context overload; the file and the result are
     * the same.
     */
    public long getLong(String key, long defValue) {
        return prefs(UserAppHelper.getApplication()).getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs(UserAppHelper.getApplication()).edit().putLong(key, value).apply();
    }
}
