package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import android.widget.ImageView;

/** Banner picture of a native render; in video mode the picture is left to the ad's own player. */
public class AdvancedBannerRender {

    private final ImageView bannerIV;
    private int videoMode;

    public AdvancedBannerRender(ImageView bannerIV) {
        this.bannerIV = bannerIV;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
        bannerIV.setScaleType(videoMode == 1 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }
}
