/*
 * Wraps the private SharedPreferences file fcassistant_config, fetched from the application on
 * every call. Setters use apply, which updates the in-memory values at once and writes to disk in
 * the background. A read right after a set therefore already sees the new value.
 */
package com.bririvan.fcassistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririvan.fcassistant.App;

/**
 * The app's settings, kept in one preferences file.
 */
public class SpTools {

    private static SharedPreferences sp() {
        return App.app.getSharedPreferences("fcassistant_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
