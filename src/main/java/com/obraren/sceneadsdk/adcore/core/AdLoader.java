package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.ad.loader.PreLoadManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * The SDK's ad module as a whole: set up with the SDK, it starts loading the configured ads
 * ahead of use once the device ids are known (the OAID where the app asks for it) and the user
 * is logged in.
 */
public class AdLoader {

    private static final String TAG = "SceneAdSdk_AdModule";

    private SceneAdParams params;
    private boolean oaidReady;
    private boolean loginReady;
    private boolean preloadStarted;

    public void initialize(Application application, SceneAdParams params) {
        this.params = params;
        oaidReady = !params.isNeedInitOaid();
        LogUtils.logi(TAG, "ad module set up for " + params.getPrdid());
    }

    public void onOaidReady(SceneAdParams params) {
        this.params = params;
        oaidReady = true;
        startPreloadIfReady();
    }

    public void onLoginReady() {
        loginReady = true;
        startPreloadIfReady();
    }

    private synchronized void startPreloadIfReady() {
        if (oaidReady && loginReady && !preloadStarted) {
            preloadStarted = true;
            PreLoadManager.getInstance().requestPreLoad();
        }
    }
}
