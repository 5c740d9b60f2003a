package com.milenex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Reads and writes the default shared preferences, the ones the settings screen writes.
 */
public class Prefs {

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    /**
     * Returns defaultValue, which may be null, when the key was never written.
     */
    public static Long getLong(Context context, String key, Long defaultValue) {
        SharedPreferences prefs = get(context);
        return prefs.contains(key) ? Long.valueOf(prefs.getLong(key, 0)) : defaultValue;
    }

    public static Boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
