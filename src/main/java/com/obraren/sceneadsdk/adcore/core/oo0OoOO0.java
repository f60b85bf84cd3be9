package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;

/** The SDK's state as the ad cache, revenue tracker, launch chain and plugins ask for it. */
public final class oo0OoOO0 {

    private oo0OoOO0() {
    }

    /** The activity on top. */
    public static Activity oo0O0O() {
        return AppLifecycleCallback.getTopActivity();
    }

    /** The application. */
    public static Context oO000OO() {
        return SceneAdSdk.getApplication();
    }

    /** The SDK's settings. */
    public static SceneAdParams O00O0O0() {
        return SceneAdSdk.getSceneAdParams();
    }

    /** The name of the process. */
    public static String oO0O0oOO(Context context) {
        return AppUtils.getCurProcessName(context);
    }
}
