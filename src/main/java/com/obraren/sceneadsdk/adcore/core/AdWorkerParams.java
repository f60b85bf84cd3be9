/*
 * A plain, mutable holder for how one ad is shown. No setter checks or copies its value, so each
 * getter returns exactly what was last set.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.view.ViewGroup;

/** How an ad is to be shown: its container and look, and whether it may come from the cache. */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private String videoTips;
    /**
     * Null until set. The array itself is stored rather than a copy, so changes the caller makes
     * to it later show through the getter.
     */
    private int[] drawVideoBtnColors;
    /**
     * An ARGB color int: 0xFFFFFFFF is fully opaque white, and it is the value held when the app
     * never sets a text color.
     */
    private int drawVideoBtnTextColor = 0xFFFFFFFF;
    private boolean shouldShowTTSplashAnim;
    /**
     * Cache use starts on, while forceCache starts off; both keep those values until a setter
     * changes them.
     */
    private boolean useCache = true;
    private boolean forceCache;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }
}
