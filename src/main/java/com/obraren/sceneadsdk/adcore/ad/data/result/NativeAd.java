package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/** The data of a native ad from an ad network, shown by an {@code INativeAdRender}. */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected IAdListener mAdListener;
    protected List<String> mImageUrlList;
    private boolean shown;

    public NativeAd(T adObj, IAdListener adListener) {
        this.mNativeAdObj = adObj;
        this.mAdListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    /** Hands the shown views to the ad network so that it counts the show and the clicks. */
    public void registerView(ViewGroup adContainer, View clickView) {
        doRegister(adContainer, clickView);
    }

    /** Tells the listener once that the ad was shown. */
    public void notifyAdShow() {
        if (!shown) {
            shown = true;
            if (mAdListener != null) {
                mAdListener.onAdShowed();
            }
        }
    }

    public void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    protected abstract void doRegister(@NonNull ViewGroup adContainer, @NonNull View clickView);

    protected abstract void doRegister(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList);

    public abstract int getAdTag();

    public abstract String getAdTagUrl();

    public abstract String getBtnText();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract String getTitle();

    public abstract boolean isIsApp();

    public abstract void unRegisterView();

    public abstract View getAdvancedView();
}
