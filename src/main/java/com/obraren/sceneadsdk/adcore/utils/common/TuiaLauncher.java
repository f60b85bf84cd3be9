/*
 * Forwards a launch request with its arguments unchanged to the ITuiaAdService found through
 * ModuleService.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * Tuia launcher
 * <p>
 * Launches a Tuia task through ITuiaAdService.
 */
public class TuiaLauncher {

    public static void launchTuia2(Context context, String key, int keyType, SceneAdPath scenceId) {
        // The service is looked up again on every call rather than cached.
        ModuleService.getService(ITuiaAdService.class).launchTuia(context, key, keyType, scenceId);
    }
}
