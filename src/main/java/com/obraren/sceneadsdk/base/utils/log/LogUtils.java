/*
 * Wraps android.util.Log behind one global debug switch. Every level method writes only while that
 * switch is on, and the extra logi overload also needs its own show flag.
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

/** The SDK's log: silent unless debug logging is on. */
public final class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";
    /**
     * Volatile, so a setDebug call on one thread takes effect on every thread.
     */
    private static volatile boolean debug;

    private LogUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isLogEnable() {
        return debug;
    }

    /**
     * A null or empty tag becomes the default tag.
     */
    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void logv(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (debug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logi(String tag, String msg) {
        if (debug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    /**
     * Logs only when both show and the global debug switch are true.
     */
    public static void logi(String tag, String msg, boolean show) {
        if (show) {
            logi(tag, msg);
        }
    }

    public static void logw(String tag, String msg) {
        if (debug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        if (debug) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, Throwable throwable) {
        if (debug) {
            // Passing the throwable as the third argument writes its stack trace as well.
            Log.e(tag(tag), String.valueOf(throwable), throwable);
        }
    }
}
