/*
 * Keeps one shared set of registered page names and, when checkActivity gets a name that was never
 * passed to register, logs a warning built from a localized string resource.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashSet;
import java.util.Set;

class ActivityChecker {

    private static ActivityChecker instance;

    /**
     * Created on the first call and reused afterwards, so every registration collects in the same
     * set.
     */
    static ActivityChecker getInstance() {
        if (instance == null) {
            instance = new ActivityChecker();
        }
        return instance;
    }

    private final Set<String> registeredActivities = new HashSet<>();

    private ActivityChecker() {

    }

    void register(String activityName) {
        registeredActivities.add(activityName);
    }

    void checkActivity(String pageId) {
        Context context = BaseApplicationProxy.getContext();
        if (!isRegistered(pageId)) {
            logWarning(context.getResources().getString(R.string.activity_show_invalid_activity, pageId));
        }
    }

    private boolean isRegistered(String pageId) {
        // A null or empty pageId counts as unregistered and always produces the warning.
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }
        return registeredActivities.contains(pageId);
    }

    private void logWarning(String message) {
        LogUtils.logw(null, message);
    }
}
