package com.obraren.tool.utils;

import android.app.Activity;

import java.util.List;

/** What the activity interceptor does to each created activity that it is not told to leave alone. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void handleActivity(Activity activity, List<Class<?>> excluded) {
        if (excluded == null || !excluded.contains(activity.getClass())) {
            StatusBarHelper.setLightStatusBar(activity, true);
        }
    }
}
