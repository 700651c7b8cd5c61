/*
 * Wraps one private SharedPreferences file in typed static get and put overloads, and the type of
 * the default or value picks the overload. Nothing works until init has stored the preferences
 * object: any call before it throws NullPointerException on the null field.
 */
package app.shared.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store on SharedPreferences. The Application class calls init before any
 * screen loads.
 */
public final class Prefs {
    /**
     * Set by init and shared by every caller in the process.
     */
    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("walk_and_earn", Context.MODE_PRIVATE);
    }

    /**
     * Reading a key with a getter of a different type than it was written with makes
     * SharedPreferences throw ClassCastException, so each key must keep one type.
     */
    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a get
     * right after a put already sees the new value.
     */
    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
