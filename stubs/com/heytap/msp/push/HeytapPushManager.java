/*
 * Stand-in for OPPO's push client (com.heytap.msp.push), a device service that can't run here:
 * push is supported on OPPO ROMs; register gives the app a registration id through the callback.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public final class HeytapPushManager {

    private static boolean debug;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debugMode) {
        debug = debugMode;
    }

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oneplus".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            callback.onRegister(-1, "missing app key or secret");
            return;
        }
        callback.onRegister(0, UUID.nameUUIDFromBytes((appKey + context.getPackageName()).getBytes()).toString());
    }
}
