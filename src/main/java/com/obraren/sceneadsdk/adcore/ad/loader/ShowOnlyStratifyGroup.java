/*
 * Stratify group used only for showing ads that an earlier bidding round already produced.
 * applyBiddingResult moves the lower-ecpm loader out of its current group and registers it here
 * under adKey; the higher one is left untouched. isLoaded and show pick the best loader, and swap
 * a transfer-shown cache-type loader for one from obtainLoader before retrying. Unlike the loading
 * group, show does not first check loadStarted; it clears loadStarted only when no loader is
 * found.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

public class ShowOnlyStratifyGroup extends BiddingStratifyGroup {

    public ShowOnlyStratifyGroup(AdLoadRequest adLoadRequest) {
        super(adLoadRequest);
        logPrefix = StringDecoder.decode("") + groupName + StringDecoder.decode("") + adLoadRequest.getRequestTag()
                + StringDecoder.decode("") + slotType + StringDecoder.decode("");
    }

    @Override
    protected void applyBiddingResult(AdLoader highEcpmLoader, AdLoader lowEcpmLoader) {
        // A null lower loader leaves the group unchanged. Dropping it from its old parent first
        // keeps it from sitting in two groups at once.
        if (lowEcpmLoader != null) {
            if (lowEcpmLoader.getParentAdLoaderStratifyGroup() != null) {
                lowEcpmLoader.getParentAdLoaderStratifyGroup().dropLoader(lowEcpmLoader);
            }
            registerLoader(adKey, lowEcpmLoader);
        }
    }

    @Override
    public boolean isLoaded() {
        AdLoader adLoader = getBestLoader();
        if (adLoader != null) {
            // 缓存类广告且已转移展示过，需要更换Loader
            if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache())
                    && adLoader.isHasTransferShow()) {
                AdLoader newAdLoader = obtainLoader(adLoader.isHighEcpmPoolCache());
                if (newAdLoader != null) {

                    // 更换loader，重新计算
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + newAdLoader.getPositionId(), loading);
                    // 移除旧的Loader
                    dropLoader(adLoader);
                    // 使用新的Loader
                    prependLoader(newAdLoader);
                    // 再判断一次
                    return isLoaded();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void show(Activity activity, int adId) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        AdLoader bestLoader = getBestLoader();
        if (bestLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            // 缓存类广告且已转移展示过，需要更换Loader
            if ((bestLoader.isCache() || bestLoader.isVADPosIdRequest() || bestLoader.isHighEcpmPoolCache()) && bestLoader.isHasTransferShow()) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + bestLoader.getPositionId(), loading);
                AdLoader newAdLoader = obtainLoader(bestLoader.isHighEcpmPoolCache());
                if (newAdLoader != null) {

                    // 更换loader，重新计算
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + newAdLoader.getPositionId(), loading);
                    // 移除旧的Loader
                    dropLoader(bestLoader);
                    // 使用新的Loader
                    prependLoader(newAdLoader);
                    // 再次执行
                    show(activity, adId);
                } else {
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
                    bestLoader.showFailStat(StringDecoder.decode(""));
                    notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
                }
                return;
            }
            // 执行展示 (子AdLoader)
            bestLoader.toEntity(context, getWorker(), workerParams, adListener).show(activity, adId);
        } else {
            // 未找到合适Loader
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            // Clearing loadStarted marks the group as not loaded once no usable loader remains,
            // before -500 is reported.
            loadStarted = false;
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
        }
    }
}
