/*
 * Wraps SharedPreferences reads and writes behind a lazily created singleton. The Context forms
 * and the forms without a Context both open the package's <package>_preferences file, the latter
 * through UserAppHelper's application; the WithTag forms open a file named by the tag instead.
 * Every write uses apply, so memory is updated at once and the disk asynchronously.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.UserAppHelper;

/**
 * Preferences wrapper: the app's default preferences file, or a file named by a tag.
 * The forms without a Context use the application.
 */
public class SharedPreferencesUtil {

    /**
     * volatile together with the double check in getInstance, so only one fully built instance is
     * published across threads.
     */
    private static volatile SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        // package plus _preferences is the file name PreferenceManager.getDefaultSharedPreferences
        // uses, so values are shared with code that uses that API.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return prefs(UserAppHelper.getApplication());
    }

    private SharedPreferences tagPrefs(String tag) {
        // The tag is the file name itself, so each tag has its own key space and the same key
        // under two tags never collides.
        return UserAppHelper.getApplication().getSharedPreferences(tag, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        // apply returns before the disk write, but a read right after it already sees the new
        // value from the in-memory map.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Throws ClassCastException when the stored value is not an int. */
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

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        // As with getInt, a key stored with another type makes getLong throw ClassCastException.
        return prefs().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getIntWithTag(String tag, String key, int defValue) {
        return tagPrefs(tag).getInt(key, defValue);
    }

    public void setIntWithTag(String tag, String key, int value) {
        tagPrefs(tag).edit().putInt(key, value).apply();
    }
}
