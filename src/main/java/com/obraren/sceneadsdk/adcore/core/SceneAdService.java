package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.wx.IWxLoginCallback;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** What the SDK core offers its other modules, registered in the {@code ModuleService} at start. */
public class SceneAdService implements IModuleSceneAdService {

    /** The SDK's version, the one the tool library reports as its SDK version. */
    private static final int SDK_VERSION_CODE = 348;

    @Override
    public String getAk() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSk() {
        return StringDecoder.decode("");
    }

    @Override
    public Application getApplication() {
        return SceneAdSdk.getApplication();
    }

    @Override
    public Context getApplicationContext() {
        return SceneAdSdk.getApplication();
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        return SceneAdSdk.getWxLoginCallback();
    }

    /** In privacy mode the device's ids are not read, and events wait. */
    @Override
    public boolean isDisableAndroidId() {
        return DeviceActivateManager2.getInstance().isPrivacyMode();
    }

    @Override
    public void trackEvent(String eventName, JSONObject properties) {
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(eventName, properties);
    }

    @Override
    public String getSDKVersionName() {
        return String.valueOf(SDK_VERSION_CODE);
    }

    @Override
    public int getSDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    /** No CSJ UROI SDK is started by this program. */
    @Override
    public boolean hasCsjUroiSdkInit() {
        return false;
    }

    @Override
    public String getMidInfoDeviceId() {
        MdidInfo info = SceneAdSdk.getDeviceIdInfo();
        return info == null ? null : info.getDeviceid();
    }
}
