/*
 * Stand-in for Getui's push client (com.igexin.sdk), a push service that can't run here:
 * initialize gives the device a client id.
 */
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        clientId = UUID.nameUUIDFromBytes(("getui" + context.getPackageName()).getBytes()).toString();
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
