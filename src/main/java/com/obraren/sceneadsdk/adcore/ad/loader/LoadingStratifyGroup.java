/*
 * Wraps a single loader that already holds a result in a stratify group, so it can be reported and
 * shown like a freshly loaded group. create builds the group and attaches the loader as both head
 * and tail. startLoad posts to the UI thread a report that the head succeeded. handleLoadResult
 * then sets the shared loadStarted flag from the loader's loadSucceed and notifies the listener on
 * the UI thread. isLoaded, show and getBestLoader all depend on loadStarted. A cache-type loader
 * that has already been transfer-shown is swapped for a fresh one from obtainLoader, and the check
 * is repeated.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class LoadingStratifyGroup extends AdLoaderStratifyGroup {

    public LoadingStratifyGroup(AdLoadRequest adLoadRequest) {
        super(adLoadRequest);
        String typeDesc = StringDecoder.decode("");
        // typeDesc keeps its default and is replaced only when cache mode is enabled; it only
        // affects the log prefix.
        if (CacheModeChecker.isEnabled()) {
            typeDesc = StringDecoder.decode("");
        }
        logPrefix = StringDecoder.decode("") + groupName + StringDecoder.decode("") + adLoadRequest.getRequestTag() + StringDecoder.decode("") + slotType + StringDecoder.decode("") + typeDesc + StringDecoder.decode("");
    }

    private void attachLoader(AdLoader adLoader) {
        headLoader = adLoader;
        this.tailLoader = adLoader;
        // A loader with no parent, or whose parent is another kind of group, is dropped from this
        // group and re-attached with this group as its parent. Head and tail are set again after
        // dropLoader, so the group ends holding this one loader whatever dropLoader changed.
        if (adLoader.getParentAdLoaderStratifyGroup() == null || !(adLoader.getParentAdLoaderStratifyGroup() instanceof LoadingStratifyGroup)) {
            dropLoader(adLoader);
            headLoader = adLoader;
            tailLoader = headLoader;
            headLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    public static LoadingStratifyGroup create(AdLoadRequest adLoadRequest, AdLoader adLoader) {
        LoadingStratifyGroup adLoaderStratifyGroup = new LoadingStratifyGroup(adLoadRequest);
        adLoaderStratifyGroup.attachLoader(adLoader);
        return adLoaderStratifyGroup;
    }

    @Override
    protected void onLoadSucceed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), loading);
        handleLoadResult(loader);
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), loading);
        // Both callbacks use the same handler, which chooses success or failure from
        // loader.loadSucceed and not from which callback was hit.
        handleLoadResult(loader);
    }

    @Override
    public void startLoad() {
        // With no loaders, nothing is posted and the listener gets no callback at all.
        if (hasNoLoaders()) {
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + headLoader.getPositionId());
        // 在主线程分发加载结果
        ThreadUtils.runInUIThread(() -> dispatchLoaded(), false);
    }

    private void dispatchLoaded() {
        onLoadSucceed(headLoader);
    }

    private void handleLoadResult(AdLoader loader) {
        if (hasNoLoaders()) {
            return;
        }
        // loadStarted is the gate that getBestLoader and show check, so a failed loader leaves the
        // group reporting nothing loaded.
        if (loader.loadSucceed) {
            // 请求拿到结果， 在进行使用
            loadStarted = true;
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId(), loading);
        } else {
            loadStarted = false;
            // The failure notification is posted to the UI thread, and the return keeps the
            // success notification from also firing.
            ThreadUtils.runInUIThread(() -> notifyLoadFailed());
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        ThreadUtils.runInUIThread(() -> notifyLoadSucceed());
    }

    private void notifyLoadSucceed() {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void notifyLoadFailed() {
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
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
        // Showing before a successful load fails fast with code -500.
        if (!loadStarted) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
            return;
        }
        AdLoader adLoader = getBestLoader();
        if (adLoader == null) {
            // When the worker enables show-fail callbacks and a listener exists, the listener gets
            // 506 directly. Otherwise the generic -500 path below is used.
            if (getWorker() != null && getWorker().isShowFailCallbackEnabled()) {
                if (adListener != null) {
                    adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
            }
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            // 展示异常, Loader无效
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        // 缓存类广告且已转移展示过，需要更换Loader
        if ((adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) && adLoader.isHasTransferShow()) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getPositionId(), loading);
            AdLoader newAdLoader = obtainLoader(adLoader.isHighEcpmPoolCache());
            if (newAdLoader != null) {

                // 更换loader，重新计算
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + newAdLoader.getPositionId(), loading);
                // 移除旧的Loader
                dropLoader(adLoader);
                // 使用新的Loader
                prependLoader(newAdLoader);
                // 再次执行
                show(activity, adId);
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
                // With no replacement, the code is 506 via onAdShowFailed when show-fail callbacks
                // are enabled and a listener exists, else 503 via notifyShowFailed; the failure
                // stat is recorded in both cases.
                if (getWorker() != null && getWorker().isShowFailCallbackEnabled() && adListener != null) {
                    // 用adShowFailed错误码
                    adLoader.showFailStat(StringDecoder.decode(""));
                    adListener.onAdShowFailed(new ErrorInfo(506, StringDecoder.decode("")));
                    return;
                }
                adLoader.showFailStat(StringDecoder.decode(""));
                notifyShowFailed(new ErrorInfo(503, StringDecoder.decode("")));
            }
            return;
        }
        // Only a loader that is not a transfer-shown cache reaches this point and is shown through
        // its entity.
        adLoader.toEntity(context, getWorker(), workerParams, adListener).show(activity, adId);
    }

    @Override
    public AdLoader getBestLoader() {
        if (!loadStarted) {
            // 尚未加载成功
            return null;
        }
        if (headLoader != null) {
            // May still be null if the head has no succeeded loader.
            return headLoader.getSucceedLoader();
        }
        // With no head, an obtained loader is prepended and the method calls itself again to read
        // it through the head.
        AdLoader adLoader = obtainLoader(false);
        if (adLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getPositionId(), loading);
            prependLoader(adLoader);
            return getBestLoader();
        }
        return null;
    }
}
