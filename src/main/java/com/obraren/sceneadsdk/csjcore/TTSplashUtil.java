package com.obraren.sceneadsdk.csjcore;

import android.view.View;
import android.view.ViewGroup;

import unnamed.ClickEyeManager;

/** Helpers of the CSJ splash: whether the click eye is supported, and taking a view off screen. */
public final class TTSplashUtil {

    private TTSplashUtil() {
    }

    public static boolean isSupportSplashClickEye() {
        return ClickEyeManager.getInstance().isSupportClickEye();
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
