/*
 * Declares what the SDK core offers its other modules: the Ak and Sk values, the application
 * objects, the WeChat login callback, event tracking, version data and a device id. ModuleService
 * registers SceneAdService under this interface for callers to look up.
 */
package com.obraren.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.base.wx.IWxLoginCallback;

import org.json.JSONObject;

/** What the SDK core offers its other modules. */
public interface IModuleSceneAdService {

    String getAk();

    String getSk();

    Application getApplication();

    Context getApplicationContext();

    IWxLoginCallback getWxLoginCallback();

    boolean isDisableAndroidId();

    void trackEvent(String eventName, JSONObject properties);

    String getSDKVersionName();

    int getSDKVersionCode();

    boolean hasCsjUroiSdkInit();

    String getMidInfoDeviceId();
}
