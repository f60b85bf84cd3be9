package com.quavafen.stepaward.base.utils;

import com.quavafen.stepaward.R;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.bucket.BucketConfig;
import com.obraren.tool.launch.AppLaunchManager;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ProxyState;
import com.quavafen.stepaward.module.main.MainActivity;

import unnamed.AppProvider;
import unnamed.LaunchLog;
import unnamed.StartupHelper;

/**
 * The app's launch: runs the steps of {@link AppLaunchManager} in order and supplies the app's
 * part of them. Each step is started on its own; one that stops (for example where a hidden
 * server address leaves a provider out) is logged, and the launch goes on with the next.
 */
public class StepLaunchManager extends AppLaunchManager {

    private static final String TAG = "launch";

    /** The setting that turns the SDK's plug-ins on (off unless set to true). */
    public static final String PLUGINS_PROPERTY = "sceneadsdk.plugins";

    public void launch(Application application) {
        step("bugly", () -> initBugly(application));
        step("umeng pre-init", () -> initUmengSdk(application, true));
        step("umeng init", () -> initUmengSdk(application, false));
        step("jpush", () -> initJPush(application));
        step("ad sdk", () -> initAdSdk(application, false));
        step("providers", () -> initProviders(application));
        step("privacy status", () -> requestPrivacyStatus(application, null));
        step("privacy policy", () -> requestPrivacyPolicy(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean agreed) {
                AppProvider.setPrivacyAccepted(Boolean.TRUE.equals(agreed));
            }

            @Override
            public void onFailure(String desc, String code) {
                LaunchLog.log(TAG, "privacy policy: " + code + " " + desc);
            }
        }));
        step("config", () -> requestConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject config) {
                LaunchLog.log(TAG, "config: " + config);
            }

            @Override
            public void onFailure(String desc, String code) {
                LaunchLog.log(TAG, "config: " + code + " " + desc);
            }
        }));
        step("launch report", () -> requestLaunchReport(application));
        step("remote config", () -> requestRemoteConfig(application, false, null, false, null));
        step("group info", () -> initWithGroupInfo(application));
    }

    private static void step(String name, Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            LaunchLog.log(TAG, name + " stopped: " + e);
        }
    }

    @Override
    public void onGroupInfo(String groupInfoJson) {
        AppProvider.setAbGroup(groupInfoJson);
    }

    @Override
    public void onGroupInfoLoaded(Application application) {
        StartupHelper.init();
    }

    /**
     * The ad SDK's settings: the app's product id and channel, the SDK's own attribution, tracking
     * and IMEI request on, plug-ins as {@value #PLUGINS_PROPERTY} says; the ad networks' ids come
     * from the server's config.
     */
    @Override
    public SceneAdParams getSceneAdParams(Application application) {
        BucketConfig config = Bootstrap.getConfig();
        SceneAdParams params = new SceneAdParams();
        params.setPrdid(config.getPrdId());
        params.setChannel(config.getChannel());
        params.setDebug(ProxyState.isEnabled());
        params.setMainActivityClass(MainActivity.class);
        params.setEnableInnerAttribution(true);
        params.setEnableInnerTrack(true);
        params.setNeedRequestIMEI(true);
        params.setEnablePlugin(Boolean.getBoolean(PLUGINS_PROPERTY));
        params.setKuaiShouAppId(application.getString(R.string.kuaishou_app_id));
        return params;
    }
}
