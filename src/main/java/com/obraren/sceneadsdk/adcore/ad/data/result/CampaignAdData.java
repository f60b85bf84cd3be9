/*
 * Adapts a Mintegral Campaign to the SDK's NativeAd data: the text and picture getters read
 * straight from the campaign, and registering views hands each click view with the campaign to the
 * MBNativeHandler. No code here calls notifyAdShow or notifyAdClick, so the listener hears of
 * shows and clicks only if other code calls them.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** A Mintegral native ad (campaign) as native ad data; its handler counts its show and clicks. */
public class CampaignAdData extends NativeAd<Campaign> {

    private final ViewGroup container;
    private final MBNativeHandler handler;
    private Activity activity;

    public CampaignAdData(ViewGroup container, Campaign campaign, MBNativeHandler handler, IAdListener listener) {
        super(campaign, listener);
        this.container = container;
        this.handler = handler;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        // Only the click view and the campaign reach the handler; the adContainer argument is not
        // passed on.
        handler.registerView(clickView, mNativeAdObj);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList) {
        // Each view is registered separately against the same campaign, and an empty list
        // registers nothing.
        for (View view : clickViewList) {
            handler.registerView(view, mNativeAdObj);
        }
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
        return mNativeAdObj.getAdCall();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAppDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached in mImageUrlList, so later calls return the same
        // list. A campaign without an image URL gives an empty list rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (mNativeAdObj.getImageUrl() != null) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        // Source and title both return the campaign's app name.
        return mNativeAdObj.getAppName();
    }

    @Override
    public String getSourceType() {
        return null;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public boolean isIsApp() {
        // Fixed at false, whatever the campaign holds.
        return false;
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
