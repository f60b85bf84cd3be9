package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandInAds;

/** Stand-in for a CSJ full-screen video: showing it plays it through to the end, then closes it. */
public class TTFullScreenVideoAd extends TTAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Without a listener nothing is shown here; CSJ shows the ad with or without one.
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        StandInAds.post(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneTag) {
        showFullScreenVideoAd(activity);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
