package com.obraren.sceneadsdk.adcore.core;

/** Events of one ad: its load result and what happens while it is shown. */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String message);

    void onAdClicked();

    void onAdShowed();

    void onAdShowFailed();

    void onAdClosed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
