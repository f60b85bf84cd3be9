/*
 * Stand-in for Meizu's push client (com.meizu.cloud.pushsdk), a device service that can't run
 * here: register keeps the app's id and key and gives the device a push id.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.UUID;

public final class PushManager {

    private static String pushId;

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        pushId = UUID.nameUUIDFromBytes((appId + appKey + context.getPackageName()).getBytes()).toString();
    }

    public static String getPushId(Context context) {
        return pushId;
    }
}
