package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ (Pangle) SDK entry: hands out the one ad manager. See standin.StandInAds. */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
