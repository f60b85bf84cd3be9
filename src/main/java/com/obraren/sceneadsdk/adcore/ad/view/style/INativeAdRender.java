/*
 * Describes what a native ad render provides. It hands out the views it built (container, icon,
 * title, description, picture, tag, button, close and click target) and accepts the ad data along
 * with display options: marquee title, download guide and wrapped height.
 */
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

/** Renders a native ad's data into views. */
public interface INativeAdRender {

    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    ImageView getAdTagIV();

    TextView getAdTitleTV();

    ViewGroup getBannerContainer();

    ImageView getBannerIV();

    TextView getBtnTV();

    View getClickView();

    View getCloseBtn();

    Context getContext();

    TextView getDesTV();

    ImageView getIconIV();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enable);

    void setNativeDate(NativeAd<?> nativeData);

    void setWrapHeight(boolean wrapHeight);
}
