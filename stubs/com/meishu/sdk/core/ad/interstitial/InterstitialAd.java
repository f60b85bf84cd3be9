package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

/** Stand-in for a Meishu interstitial: showing it exposes it, and the user then closes it. */
public class InterstitialAd {

    private final InterstitialAdListener listener;
    private InteractionListener interactionListener;

    InterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showAd(Activity activity) {
        listener.onAdExposure();
        standin.StandInAds.post(listener::onAdClosed);
    }
}
