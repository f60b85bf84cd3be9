package com.obraren.sceneadsdk.base;

import android.app.Application;
import android.content.Context;

/** Holds the application for code that has no context of its own. */
public final class BaseApplicationProxy {

    private static Application application;

    private BaseApplicationProxy() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
