package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

/**
 * 互动广告应用
 */
public interface HudongAdItem {
    /**
     * 获取广告标签文字
     * @return 广告标签文字
     */
    String getLabel();

    /**
     * 获取广告图片地址
     * @return 广告图片地址
     */
    String getImage();

    /**
     * 广告绑定View
     * @param adView 广告View
     */
    void bindView(View adView);
}
