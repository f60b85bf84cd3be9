/*
 * Stores tool settings in the private SharedPreferences file "tool_prefs" of the app that blankj
 * Utils holds.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The tool library's preferences. A value is read as the type asked for; one stored under the same
 * key with another type reads as the default.
 */
public final class PrefsUtils {

    private static final String PREFS_NAME = "tool_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the raw map entry, so a missing key and a type mismatch both return the default
     * without throwing. For example, after putInt("k", 5), getLong("k") returns 0 because an
     * Integer is not a Long.
     */
    private static <T> T read(String key, Class<T> type, T defValue) {
        Object value = prefs().getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return read(key, Integer.class, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        // Has no default parameter: a missing or non-long value reads as 0.
        return read(key, Long.class, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A missing or non-string value reads as an empty string.
        return read(key, String.class, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
