/*
 * Decorator for INativeAdRender: each method forwards to wrappedRender with the same arguments and
 * returns its result unchanged. A subclass therefore overrides only the views or setters it draws
 * differently and inherits the rest. The wrapped render is fixed at construction; if it is null,
 * the first forwarded call throws.
 */
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/** Passes every call to the render it wraps; ad sources override the parts they draw themselves. */
public class NativeAdRenderWrapper implements INativeAdRender {

    /**
     * Protected so that subclasses can call the wrapped render directly, for example to reuse its
     * views inside their own overrides.
     */
    protected final INativeAdRender wrappedRender;

    public NativeAdRenderWrapper(INativeAdRender wrappedRender) {
        this.wrappedRender = wrappedRender;
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // T is chosen by the caller and is not checked here.
        return wrappedRender.getAdContainer();
    }

    @Override
    public int getAdContainerLayout() {
        return wrappedRender.getAdContainerLayout();
    }

    @Override
    public ImageView getAdTagIV() {
        return wrappedRender.getAdTagIV();
    }

    @Override
    public TextView getAdTitleTV() {
        return wrappedRender.getAdTitleTV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return wrappedRender.getBannerContainer();
    }

    @Override
    public ImageView getBannerIV() {
        return wrappedRender.getBannerIV();
    }

    @Override
    public TextView getBtnTV() {
        return wrappedRender.getBtnTV();
    }

    @Override
    public View getClickView() {
        // The click view comes from the wrapped render, so an override of the container alone does
        // not change which view registration uses.
        return wrappedRender.getClickView();
    }

    @Override
    public View getCloseBtn() {
        return wrappedRender.getCloseBtn();
    }

    @Override
    public Context getContext() {
        return wrappedRender.getContext();
    }

    @Override
    public TextView getDesTV() {
        return wrappedRender.getDesTV();
    }

    @Override
    public ImageView getIconIV() {
        return wrappedRender.getIconIV();
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        wrappedRender.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        wrappedRender.setEnableDownloadGuide(enable);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeData) {
        // A subclass that overrides this must still forward the data if the wrapped render is to
        // draw its texts and images.
        wrappedRender.setNativeDate(nativeData);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        wrappedRender.setWrapHeight(wrapHeight);
    }
}
