/*
 * Keeps one shared CommerceConfigController, created from the first caller's application context,
 * and uses it to fetch the ad switch configuration. saveSettings separately writes two display
 * flags and a timestamp to a named preferences file.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AdSwitchManager {

    private static final String TAG =  StringDecoder.decode("");

    private final CommerceConfigController dataStore;

    private static volatile AdSwitchManager instance;

    private AdSwitchManager(Context appContext) {
        this.dataStore = new CommerceConfigController(appContext.getApplicationContext());
    }

    public static AdSwitchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSwitchManager.class) {
                if (instance == null) {
                    instance = new AdSwitchManager(context);
                }
            }
        }
        return instance;
    }


    public void saveSettings(boolean showMain, boolean showCommerce, long timestamp) {
        // A new preferences helper is created on each call. The three values go under fixed keys,
        // so each call overwrites the previous settings.
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(),  StringDecoder.decode(""));
        sp.putBoolean( StringDecoder.decode(""), showMain);
        sp.putBoolean( StringDecoder.decode(""), showCommerce);
        sp.putLong( StringDecoder.decode(""), timestamp);
    }

    public void loadSettings(final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Both listeners are passed straight through, and this class does not keep the result.
        dataStore.requestConfig(listener, errorListener);
    }

}
