/*
 * Static accessors for one named SharedPreferences file, looked up from the Utils.getApp
 * application on every call. Each write opens a fresh editor and calls apply, which updates memory
 * at once and saves to disk asynchronously.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;

public class PrefsUtils {
    public static final String PREFS_NAME = StringDecoder.decode("");

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putInt2(String key, int value) {
        // Each put is its own editor and apply, so two puts in a row trigger two separate
        // asynchronous saves.
        getPrefs().edit()
                .putInt(key, value)
                .apply();
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit()
                .putBoolean(key, value)
                .apply();
    }

    public static long getLong2(String key) {
        return getPrefs().getLong(key, 0);
    }

    private static SharedPreferences getPrefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong2(String key, long value) {
        getPrefs().edit()
                .putLong(key, value)
                .apply();
    }
}
