package com.obraren.sceneadsdk.support.functions.video_ad_transition.data;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** What the transition before a video ad needs: the ad's request and the coins it gives. */
public class VideoAdTransitionBean {

    private SceneAdRequest adRequest;
    private int coin;

    public SceneAdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
