/*
 * Stand-in for Getui's push client (com.igexin.sdk), a push service that can't run here: the app
 * only initialises it, and nothing here reads its client id.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
