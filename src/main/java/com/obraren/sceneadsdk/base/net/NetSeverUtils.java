/*
 * Static helpers for building requests. The host comes from a system property, and every host
 * getter here returns that same value. getUrl joins host, module and path; getPheadJson gathers
 * device and app fields for the header; and the param methods shape a request body.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts, URLs, the "phead" header and the body wrapping of the SDK's requests. The server's
 * address is a setting: the system property {@value #HOST_PROPERTY}.
 */
public final class NetSeverUtils {

    public static final String HOST_PROPERTY = "sceneadsdk.server";

    private NetSeverUtils() {
    }

    public static String getBaseHost() {
        // Returns an empty string when the property is not set, so getUrl's result then starts
        // with the module part.
        return System.getProperty(HOST_PROPERTY, "");
    }

    public static String getHost2() {
        return getBaseHost();
    }

    public static String getHost3() {
        return getBaseHost();
    }

    public static String getHostCommerceNew() {
        return getBaseHost();
    }

    /** host, function and path joined by slashes; empty parts are left out. */
    public static String getUrl(String host, String funName, String path) {
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{funName, path}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // Exactly one slash is kept between parts. With host "h/", funName "/api" and path
            // "list", both sides have a slash, so "api" is appended, giving "h/api". Then neither
            // side has one, so "/list" is added, giving "h/api/list". A null or empty host adds
            // nothing, and the first part goes in as written.
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                url.append(part.substring(1));
            } else if (slashEnd || slashStart || url.length() == 0) {
                url.append(part);
            } else {
                url.append('/').append(part);
            }
        }
        return url.toString();
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null context and a null setting both yield an empty id rather than null.
        return id == null ? "" : id;
    }

    /** The device and app fields every SDK request carries in its header. */
    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("deviceId", getAndroidId(context));
            phead.put("platform", "android");
            phead.put("sysVersion", Build.VERSION.RELEASE);
            phead.put("phoneModel", Build.MODEL);
            phead.put("manufacturer", Build.MANUFACTURER);
            // With a null context the header still carries the system fields, but no packageName.
            if (context != null) {
                phead.put("packageName", context.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phead;
    }

    public static JSONObject getParamJsonObject(JSONObject data) {
        return data == null ? new JSONObject() : data;
    }

    public static JSONObject getParamJsonArray(JSONArray data) {
        JSONObject param = new JSONObject();
        try {
            // In org.json, putting a null array removes the key, so the result is then an empty
            // object.
            param.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
