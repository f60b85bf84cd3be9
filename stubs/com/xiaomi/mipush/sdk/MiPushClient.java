/*
 * Stand-in for Xiaomi's push client (com.xiaomi.mipush.sdk), a device service that can't run
 * here: registerPush keeps the app's id and key and gives the device a registration id.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public final class MiPushClient {

    private static String regId;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        regId = UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes()).toString();
        Logger.log("registerPush " + appId);
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
