package com.obraren.tool.utils;

/** Whether the app is in the foreground, as the activity monitor last saw it. */
public final class ForegroundState {

    private static volatile boolean foreground;

    private ForegroundState() {
    }

    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }
}
