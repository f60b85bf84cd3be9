package com.obraren.sceneadsdk.base.sdk;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and network status a web page asks the SDK for, as JSON text. */
public final class SceneStatusUtils {

    private SceneStatusUtils() {
    }

    public static String getCommonStatusJson(Context context) {
        JSONObject status = NetSeverUtils.getPheadJson(context);
        try {
            status.put("networkOk", Machine.isNetworkOK(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status.toString();
    }
}
