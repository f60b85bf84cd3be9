/*
 * Wraps android.util.Log so every write goes through one shared LogLevelFilter and a tag built by
 * buildTag. logError and logInfo add the caller's class and method to the tag when given an
 * instance; logDebug and logErrorWithCause pass null.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.util.Log;

import com.obraren.step_obraren.StringDecoder;

/**
 * Report Log wrapper for Android's Log class.
 */

public final class ReportLog {

    public static final String tagPrefix = StringDecoder.decode("");

    /**
     * Created once when the class loads, so the level is parsed a single time and shared by every
     * log method.
     */
    private static LogLevelFilter levelFilter = new LogLevelFilter();

    /**
     * log an error message
     * 
     * @param tag
     * @param msg
     */
    public static final void logError(String tag, String msg, Object inst) {
        if (levelFilter.isLoggable(Log.ERROR)) {
            Log.e(buildTag(tag, inst), msg);
        }
    }

    public static final void logDebug(String tag, String msg) {
        if (levelFilter.isLoggable(Log.DEBUG)) {
            Log.d(buildTag(tag, null), msg);
        }
    }
    /**
     * log information
     * 
     * @param tag
     * @param msg
     */
    @SuppressWarnings("unused")
    public static final void logInfo(String tag, String msg, Object inst) {
        if (levelFilter.isLoggable(Log.INFO))
            Log.i(buildTag(tag, inst), msg);
    }

    @SuppressWarnings("unused")
    public static final String getStackTraceText(Throwable ex) {
        return Log.getStackTraceString(ex);
    }

    public static final void logErrorWithCause(String tag, String errorText,
            Throwable ex) {
        if (levelFilter.isLoggable(Log.ERROR)) {
            Log.e(buildTag(tag, null), errorText, ex);
        }
    }

    private static final String buildTag(String innerTag, Object inst) {
        String tag = StringDecoder.decode("");
        // If reading the stack fails, the catch returns whatever tag was built so far, without
        // innerTag.
        try {
            if (inst != null) {
                tag+=inst.getClass().getName();
                tag+=StringDecoder.decode("");
                // Index 0 is buildTag and index 1 is the ReportLog method that called it, so index
                // 2 is the code that called that log method.
                StackTraceElement[] stack = new Exception().getStackTrace();
                String methodName = stack[2].getMethodName();
                tag+=methodName;
                tag+=StringDecoder.decode("");
            }
            tag += innerTag;
        } catch (Exception e) {
        }
        return tag;
    }
}
