/*
 * Stand-in for Huawei's push token client (com.huawei.hms.aaid), a device service that can't
 * run here: getToken gives the app a push token.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public final class HmsInstanceId {

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) {
        return UUID.nameUUIDFromBytes((appId + scope + context.getPackageName()).getBytes()).toString();
    }
}
