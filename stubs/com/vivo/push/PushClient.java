/*
 * Stand-in for vivo's push client (com.vivo.push), a device service that can't run here: after
 * initialize, turnOnPush gives the device a registration id and answers 0; before it, 1.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public final class PushClient {

    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
        if (context == null) {
            throw new VivoPushException("no context");
        }
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(1);
            return;
        }
        regId = UUID.nameUUIDFromBytes(("vivo" + context.getPackageName()).getBytes()).toString();
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
