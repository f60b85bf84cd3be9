/*
 * Adapts a CSJ TTDrawFeedAd to NativeAd. The getters read the ad's texts and images,
 * getAdvancedView returns the ad's own view for the video, and getSourceType asks the loader's
 * source. Registering passes the container and click views to registerViewForInteraction. Its
 * callbacks turn shows into notifyAdShow, which NativeAd reports only once, and turn both kinds of
 * click into notifyAdClick.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A CSJ draw-feed video ad as native ad data: its texts and pictures, its video as the advanced view. */
public class DrawFeedNativeAdData extends NativeAd<TTDrawFeedAd> {

    private final AdLoader loader;

    public DrawFeedNativeAdData(TTDrawFeedAd ad, IAdListener listener, AdLoader loader) {
        super(ad, listener);
        this.loader = loader;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // The single view is wrapped in a one-element list, so both overloads share one
        // registration path.
        doRegister(adContainer, Collections.singletonList(clickView));
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList) {
        // The same list is passed as both the click views and the creative-click views, so either
        // kind of click on any of them reaches notifyAdClick.
        mNativeAdObj.registerViewForInteraction(adContainer, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyAdShow();
            }
        });
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getAdTagUrl() {
        return null;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage icon = mNativeAdObj.getIcon();
        // A missing icon yields a null URL instead of a NullPointerException.
        return icon == null ? null : icon.getImageUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once from getImageList on the first call, then cached: for two images, the list
        // holds their two URLs in the same order.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            for (TTImage image : mNativeAdObj.getImageList()) {
                mImageUrlList.add(image.getImageUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getSourceType() {
        // Gives null when the loader has no source; otherwise returns that source's type.
        return loader.getSource() == null ? null : loader.getSource().getSourceType();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Only interaction type 4 counts as an app ad; every other value gives false.
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }
}
