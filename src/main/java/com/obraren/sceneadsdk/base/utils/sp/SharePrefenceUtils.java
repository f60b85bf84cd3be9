/*
 * Wraps one SharedPreferences file. Reads look the key up in getAll() and check the stored type,
 * so a value of another type returns the default instead of the ClassCastException that the typed
 * getters would throw. Writes use apply().
 */
package com.obraren.sceneadsdk.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the SDK. A key that holds a value of another type reads as the
 * default (hidden names can make several stores share one key).
 */
public class SharePrefenceUtils {

    private final SharedPreferences sp;

    public SharePrefenceUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // getAll builds a map of the whole file on every read. A key holding the String "true"
        // still reads as the default here.
        Object value = sp.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public String getString(String key) {
        // The default is null, so an absent key and a key of another type both give null.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        Object value = sp.getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        Object value = sp.getAll().get(key);
        // Only Integer matches. A value written with putLong reads as the default here, and the
        // same holds the other way round in getLong.
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        Object value = sp.getAll().get(key);
        return value instanceof Long ? (Long) value : defValue;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after this call sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
