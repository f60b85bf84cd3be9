/*
 * Tracks the app's activities through Android's lifecycle callbacks. One shared weak reference
 * keeps the activity last created or resumed, and a counter keeps how many activities are started.
 * When the params name a main activity, resume and stop events also feed a usage-time uploader
 * built from that class's canonical name.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.sceneadsdk.activityUsageTimeUpload.UsageTimeUploader;
import com.obraren.sceneadsdk.standard.StandardManager;

import java.lang.ref.WeakReference;

import unnamed.MainActivityDispatcher;

/**
 * Follows the app's activities: the one on top, the main activity's arrival, the time the app is
 * in use (from the main activity's first show), and, in debug, the integration checklist on each show.
 */
public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Static and weak, so every instance shares it and it never keeps a finished activity alive.
     * It is empty until the first create, so getTopActivity returns null before then.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    private final SceneAdParams params;
    private final UsageTimeUploader usageTime;
    private int started;

    public AppLifecycleCallback(SceneAdParams params) {
        this.params = params;
        // With no params or no main activity class, usageTime stays null and every usage call
        // below is skipped.
        Class<?> main = params == null ? null : params.getMainActivityClass();
        usageTime = main == null ? null : new UsageTimeUploader(main.getCanonicalName());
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
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        StandardManager.checkStandard(activity);
        if (usageTime != null) {
            usageTime.onActivityEvent(activity, 1);
            usageTime.onTargetShown(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Android starts the next activity before stopping the old one. On a switch the count goes
        // 1, 2, 1, and it reaches 0 only when no activity is started.
        started--;
        if (usageTime != null) {
            usageTime.onActivityVisible(activity, started > 0 ? 1 : 0);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only if the destroyed activity is still the top one, so ending a background
        // activity keeps the current top.
        if (topActivity.get() == activity) {
            topActivity.clear();
        }
    }
}
