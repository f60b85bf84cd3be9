package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ listener of the splash "click eye" (the splash shrinking to a corner). */
public interface ISplashClickEyeListener {

    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
