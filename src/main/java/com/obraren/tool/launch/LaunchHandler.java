package com.obraren.tool.launch;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.tool.network.response.IResponse;

/** The steps of the app's launch; {@link AppLaunchManager} runs them, the app supplies the rest. */
public interface LaunchHandler {

    void initWithGroupInfo(Application application);

    void initUmengSdk(Application application, boolean preInit);

    void requestPrivacyStatus(Context context, IResponse<Boolean> callback);

    void initBugly(Application application);

    void requestPrivacyPolicy(IResponse<Boolean> response);

    void requestConfig(IResponse<JSONObject> callback);

    void initAdSdk(Application application, boolean sceneOnly);

    void requestLaunchReport(Context context);

    void waitBeforeLaunch(Application application);

    void requestRemoteConfig(Context context, boolean addTime, String eventId, boolean checkExists, IResponse callback);

    void initJPush(Application application);

    void initProviders(Application application);

    void initProvidersWithChannel(Application application, String channel);

    /** The group (A/B) information the app belongs to, as JSON. */
    void onGroupInfo(String groupInfoJson);

    void onGroupInfoLoaded(Application application);

    /** The ad SDK's settings for this app. */
    SceneAdParams getSceneAdParams(Application application);
}
