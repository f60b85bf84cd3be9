package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.AdPlatformError;

import standin.StandInAds;

/** Stand-in for the Meishu interstitial loader (see standin.StandInAds). It has no price. */
public class InterstitialAdLoader {

    private final String posId;
    private InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.fills(posId)) {
                listener.onAdPlatformError(new AdPlatformError("no position id", StandInAds.NO_CODE_ID));
                listener.onAdError();
                return;
            }
            InterstitialAd ad = new InterstitialAd(listener);
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    public String eCPM() {
        return "0";
    }

    public void destroy() {
        listener = null;
    }
}
