package com.sigmob.windad.Splash;

import java.util.Map;

/** Stand-in for the Sigmob splash request. */
public class WindSplashAdRequest {

    private final String placementId;
    private boolean disableAutoHideAd;
    private int fetchDelay;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
        this.disableAutoHideAd = disable;
    }

    public void setFetchDelay(int seconds) {
        this.fetchDelay = seconds;
    }
}
