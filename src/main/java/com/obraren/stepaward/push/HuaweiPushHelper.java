/*
 * Fetches the Huawei push token on a new thread, because getToken blocks, then passes any
 * non-empty token to PushTokenReporter as push type 2. The HMS app id comes from the manifest
 * meta-data.
 */
package com.obraren.stepaward.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;

/** Gets the Huawei push token off the main thread and reports it (push type 2). */
public final class HuaweiPushHelper {

    private HuaweiPushHelper() {
    }

    public static void register(Context context) {
        // The thread keeps only the application context, so it holds no reference to a caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String token = HmsInstanceId.getInstance(appContext).getToken(readAppId(appContext), "HCM");
            // A null or empty token is dropped and nothing is reported.
            if (!TextUtils.isEmpty(token)) {
                PushTokenReporter.getInstance(appContext).reportToken(2, token);
            }
        }).start();
    }

    /**
     * Returns null when the package is not found or has no meta-data bundle.
     */
    private static String readAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : String.valueOf(info.metaData.get("com.huawei.hms.client.appid"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
