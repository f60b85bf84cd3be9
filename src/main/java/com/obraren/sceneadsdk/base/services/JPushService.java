package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/** The SDK's push service: registers the device with JPush once the SDK account is logged in. */
public class JPushService implements IJPushService {

    @Override
    public void initJPush(Application application, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(application);
    }
}
