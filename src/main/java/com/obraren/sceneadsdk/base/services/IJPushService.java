package com.obraren.sceneadsdk.base.services;

import android.app.Application;

/** JPush registration for the SDK account. */
public interface IJPushService {

    void initJPush(Application application, boolean debug);
}
