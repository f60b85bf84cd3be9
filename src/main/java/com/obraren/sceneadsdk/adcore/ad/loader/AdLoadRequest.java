/*
 * Bundles what one ad load needs into a single mutable object: the requesting worker and its
 * params, the placement, the context and the source identity; only the listener is marked
 * Nullable.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;

import lombok.Data;

@Data
public class AdLoadRequest {

    /**
     * 广告worker
     */
    private AdWorker worker;
    /**
     * 具体请求广告类型
     */
    private int adType;
    /**
     * 广告位id
     */
    private String placementId;
    /**
     * 原监听器
     */
    private @Nullable
    IAdListener2 listener;
    /**
     * 广告请求上下文
     */
    private Context context;
    /**
     * 广告请求参数
     */
    private AdWorkerParams params;
    /**
     * 广告请求TAG
     */
    private String requestTag;
    /**
     * 广告请求source code
     */
    private int sourceCode;
    /**
     * source name
     */
    private String sourceName;
}
