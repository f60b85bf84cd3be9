package com.cyz.virtualapk.hostlib;

import android.content.Context;

/**
 * Stand-in for the plug-in host library (not served by any registry). It loads no plug-in APKs:
 * it keeps the host context and counts the start calls, so that the SDK's plug-in steps run.
 */
public final class PluginAPI {

    private static final int HOST_VERSION = 1;
    private static Context baseContext;
    private static int initCount;

    private PluginAPI() {
    }

    public static int getHostVersion() {
        return HOST_VERSION;
    }

    public static void attachBaseContext(Context context) {
        baseContext = context;
    }

    public static void initPlugins(Context context) {
        if (baseContext == null) {
            baseContext = context;
        }
        initCount++;
    }

    public static int getInitCount() {
        return initCount;
    }
}
