/*
 * Wraps android.util.Log at four levels, writing only when ProxyState reported enabled at class
 * load and the message is non-empty. The tag is passed through unchanged.
 */
package com.quavafen.stepaward.business.utils;

import android.text.TextUtils;
import android.util.Log;

import com.obraren.tool.utils.ProxyState;

public class DebugLog {
    /**
     * Read once when the class initializes, so later changes to ProxyState do not affect logging.
     */
    public static final boolean ENABLED = ProxyState.isEnabled();

    public static void logError(String tag, String msg) {
        if (ENABLED && isNotEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (ENABLED && isNotEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (ENABLED && isNotEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (ENABLED && isNotEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    private static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

}
