/*
 * Writes debug, info and error messages to the Android log only while logging is switched on. It
 * starts off. The flag is volatile, so setEnabled on one thread takes effect on the others.
 */
package com.obraren.tool.utils;

import android.util.Log;

/** The tool library's debug log: silent unless switched on. */
public final class DebugLog {

    private static final String TAG = "tool";
    private static volatile boolean enabled;

    private DebugLog() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void info(String msg) {
        infoWithTag(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        if (enabled) {
            // A null or empty tag falls back to "tool", and String.valueOf turns a null message
            // into the text "null".
            Log.d(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void infoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(msg));
        }
    }
}
