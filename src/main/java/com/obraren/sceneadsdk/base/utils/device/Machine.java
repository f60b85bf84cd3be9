/*
 * Static readers of device facts: the web user agent, Android ID, IMEI, connectivity, and the
 * developer-options and USB-debugging switches. Each reader that returns a string gives "" in
 * place of a value it cannot get.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/** Device facts the SDK reports. */
public final class Machine {

    /**
     * Empty until initUserAgent runs, so getUserAgentWeb returns "" before that call.
     */
    private static String userAgent = "";

    private Machine() {
    }

    /**
     * WebSettings can throw, for example when no WebView is available. In that case the method
     * falls back to the JVM's http.agent property, or to "".
     */
    public static void initUserAgent(Context context) {
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            String agent = System.getProperty("http.agent");
            userAgent = agent == null ? "" : agent;
        }
    }

    public static String getUserAgentWeb() {
        return userAgent;
    }

    /**
     * A null context or an absent id both give "".
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Returns the same value as getAndroidId.
     */
    public static String getDeviceAndroidId(Context context) {
        return getAndroidId(context);
    }

    /** The IMEI where the app may read it; empty where it may not. */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        // getDeviceId can throw SecurityException when the permission is missing. That exception
        // and any other, together with a null manager or a null id, give "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public static boolean isNetworkOK(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A setting that is absent reads as 0, so the method returns false.
     */
    public static boolean isOpenDevelopmentSettings(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isOpenUsbDebug(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }
}
