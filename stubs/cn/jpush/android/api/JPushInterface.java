/*
 * Stand-in for JPush's Android client (cn.jpush.android.api), a push service that can't run
 * here: init registers the device and gives it a registration id; the settings are kept.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public final class JPushInterface {

    private static String registrationId = "";
    private static boolean debugMode;
    private static boolean lbsEnabled = true;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setLbsEnable(Context context, boolean enable) {
        lbsEnabled = enable;
    }

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }
}
