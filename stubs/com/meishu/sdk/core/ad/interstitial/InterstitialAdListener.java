package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.loader.AdPlatformError;

/** Stand-in for the Meishu interstitial listener. */
public interface InterstitialAdListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdReady(InterstitialAd ad);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdExposure();

    void onAdClosed();

    void onAdRenderFail(String message, int code);
}
