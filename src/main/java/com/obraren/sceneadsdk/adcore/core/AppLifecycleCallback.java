package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import unnamed.MainActivityDispatcher;

/** Follows the app's activities: the one on top, and the main activity's arrival. */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    private final SceneAdParams params;

    public AppLifecycleCallback(SceneAdParams params) {
        this.params = params;
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
        MainActivityDispatcher.dispatchActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity.clear();
        }
    }
}
