package com.talbera.weipeilogistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file (token, printers, print settings). init must run before any other call;
 * the application and every BaseActivity call it.
 */
public class Preference {
    private static final String NAME = "logistics_preference";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when there is none.
     */
    public static String get(String key) {
        return sPreferences.getString(key, null);
    }

    public static void put(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static void clear(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
