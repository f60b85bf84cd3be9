/*
 * Stand-in for Meizu's push client (com.meizu.cloud.pushsdk), a device service that can't run
 * here: the app only registers with it, and nothing here reads its push id.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
