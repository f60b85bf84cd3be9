/*
 * Preloads ad positions from a server-sent list and pushes extra preloads for aggregated groups,
 * keeping at most one load per key in flight at a time. requestPreLoad fetches the config, and
 * handlePreLoadBean starts up to queueSize loads from its position list. Each load's success or
 * failure callback removes the entry from loadingAds, starts the next list entry and calls
 * notifyQueueDrained. Once loadingAds is empty, notifyQueueDrained hands queueSize to
 * HighEcpmPositionLoader.startBatch. pendingAdIds, guarded by pendingLock, is shared by the list
 * loading and pushAd, so a key already loading from either path is skipped by the other.
 * applyAutoBidding copies a cached loader's ecpm data onto a cloned worker.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PreLoadBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfo2;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdLoaderCache2;
import unnamed.ConfigCache;

/**
 * 广告预加载管理
 */
public class PreLoadManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation guarantees a single instance even with concurrent first calls.
     */
    private static class SingletonHolder {
        private static final PreLoadManager INSTANCE = new PreLoadManager();
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static PreLoadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 正在预加载的 Ad Id 列表
     */
    private final Set<String> pendingAdIds = new HashSet<>();

    /**
     * 正在加载的广告队列
     */
    private final List<PreLoadBean.AdConfigBean> loadingAds = new CopyOnWriteArrayList<>();

    /**
     * 保护 pendingAdIds 的读写锁
     */
    private final ReadWriteLock pendingLock = new ReentrantReadWriteLock();

    /**
     * 批次最后一个广告已加载完成通知标记
     */
    private final AtomicBoolean queueDrained = new AtomicBoolean(false);

    /**
     * 请求标记：防止重复请求预加载配置，失败时重置
     */
    private final AtomicBoolean requestInProgress = new AtomicBoolean(false);

    /**
     * 广告位加载最大并发数量
     */
    private int queueSize = 3;

    /**
     * 请求广告预加载数据
     */
    public void requestPreLoad() {
        // Only one caller passes until onFail resets the flag. The success path never clears it,
        // so after one successful fetch every later call returns here.
        if (!requestInProgress.compareAndSet(false, true)) {
            return;
        }
        //请求预加载配置
        AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadPreLoadConfig(new ICommonRequestListener<PreLoadBean>() {
            @Override
            public void onSuccess(PreLoadBean preLoadBean) {
                handlePreLoadBean(preLoadBean);
            }

            @Override
            public void onFail(String message) {
                // 发生异常时重置标记，确保后续仍可重新触发
                requestInProgress.set(false);
            }
        });
    }

    /**
     * 处理广告列表
     *
     * @param preLoadBean 预加载数据
     */
    private void handlePreLoadBean(PreLoadBean preLoadBean) {
        // If the SDK is not initialised, the fetched config is dropped and requestInProgress stays
        // set.
        if (!SceneAdSdk.isInitialized()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // The server value replaces the default of 3 and is later passed on by notifyQueueDrained.
        // A value of 0 gives loadCount 0, so nothing starts and no drain notification is sent from
        // here.
        queueSize = preLoadBean.adLoadQueueSize;
        LogUtils.logi(TAG, StringDecoder.decode("") + queueSize);

        List<PreLoadBean.AdConfigBean> adList = preLoadBean.positionList;
        LogUtils.logi(TAG, StringDecoder.decode("") + adList.toString());

        // An empty list means nothing will ever call back, so the handoff is triggered directly;
        // it still waits if loadingAds holds loads from an earlier batch.
        if (adList.isEmpty()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            notifyQueueDrained();
            return;
        }

        // 根据队列大小，依次加载指定数量的广告（不超过实际列表长度）
        int loadCount = Math.min(adList.size(), queueSize);
        // Example: 5 entries and queueSize 3 give loadCount 3. Each loadAdConfig removes the head,
        // so get(0) yields a new entry each pass. A cached or pending entry makes loadAdConfig
        // chain into loadNextAd, which consumes further entries. The list can then empty before
        // the counter ends, which the isEmpty check below handles.
        for (int i = 0; i < loadCount; i++) {
            // 防御：如果列表已为空，直接返回
            if (adList.isEmpty()) {
                return;
            }
            //每次取出第一个元素进行加载
            loadAdConfig(adList, adList.get(0));
        }
    }

    /**
     * 加载下一个预加载广告
     */
    private void loadNextAd(List<PreLoadBean.AdConfigBean> adList) {
        // Only the head is tried. Further entries are reached through the load callbacks or the
        // skip paths in loadAdConfig, which keeps roughly queueSize loads running.
        if (!adList.isEmpty()) {
            PreLoadBean.AdConfigBean bean = adList.get(0);
            loadAdConfig(adList, bean);
        }
    }

    /**
     * 加载广告
     *
     * @param adList 待加载的广告列表
     * @param config 广告位信息
     */
    private void loadAdConfig(List<PreLoadBean.AdConfigBean> adList, PreLoadBean.AdConfigBean config) {
        String posId = config.adPosId;
        String vAdPosId = config.vAdPosId;
        // The virtual id wins when present. The same key is used for the cache check, the pending
        // set and both callbacks.
        String key = TextUtils.isEmpty(vAdPosId) ? posId : vAdPosId;
        //判断缓存列表是否有可用广告
        if (AdLoaderCache2.getDefaultGroup().containsLoader(key)) {
            LogUtils.logi(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
            //删除列表中的元素
            adList.remove(config);
            loadNextAd(adList);
            return;
        }
        // 如果已在预加载中，就跳过
        if (isPending(key)) {
            LogUtils.logi(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
            adList.remove(config);
            loadNextAd(adList);
            return;
        }
        // 标记为正在预加载
        addPending(key);

        // 使用 SceneAdRequest 来加载预加载广告
        SceneAdRequest request = new SceneAdRequest(posId);
        // Both outcomes run the same steps. They clear the pending mark, drop the entry from
        // loadingAds, then start the next entry before checking for drain. Because of that order,
        // the next load is added to loadingAds first and notifyQueueDrained does not fire while
        // work remains.
        AdWorker worker = new AdWorker(SceneAdSdk.getApplication(), request, new AdWorkerParams(), new SimpleAdListener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                removePending(key);
                loadingAds.remove(config);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString());
                //加载失败后，加载下一个广告位
                loadNextAd(adList);
                notifyQueueDrained();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removePending(key);
                loadingAds.remove(config);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString());
                //加载下一个广告位
                loadNextAd(adList);
                notifyQueueDrained();
            }
        });
        // The load style follows the config entry: a non-empty vAdPosId selects preloadVirtual.
        if (!TextUtils.isEmpty(vAdPosId)) {
            // 有 vAdPosId 时使用另一种预加载方式
            worker.preloadVirtual();
        } else {
            worker.preload();
        }
        // The entry moves from the waiting list to loadingAds. notifyQueueDrained counts only
        // loadingAds when deciding whether the batch is finished.
        adList.remove(config);
        loadingAds.add(config);
        LogUtils.logi(TAG, StringDecoder.decode("") + posId + StringDecoder.decode("") + vAdPosId);
        LogUtils.logi(TAG, StringDecoder.decode("") + loadingAds.size() + StringDecoder.decode("") + loadingAds.toString());
    }

    /**
     * 预加载队列清空后，只触发一次后续加载
     */
    private void notifyQueueDrained() {
        // The handoff requires no load in flight. queueDrained then lets it happen only once for
        // this singleton, since nothing here sets the flag back to false.
        if (!loadingAds.isEmpty()) {
            return;
        }

        if (!queueDrained.compareAndSet(false, true)) {
            return;
        }

        LogUtils.logi(TAG, StringDecoder.decode(""));

        // 把最大并发数传给后续加载
        HighEcpmPositionLoader.getInstance().startBatch(queueSize);
    }

    /**
     * 添加预加载的标记
     *
     * @param adKey 广告标识
     */
    private void addPending(String adKey) {
        // pendingAdIds is a plain HashSet, so every access goes through addPending, removePending
        // or isPending under pendingLock. Mutations take the write lock.
        pendingLock.writeLock().lock();
        try {
            pendingAdIds.add(adKey);
        } finally {
            pendingLock.writeLock().unlock();
        }
    }

    /**
     * 移除预加载标记
     *
     * @param adKey 广告标识
     */
    private void removePending(String adKey) {
        pendingLock.writeLock().lock();
        try {
            pendingAdIds.remove(adKey);
        } finally {
            pendingLock.writeLock().unlock();
        }
    }

    /**
     * 是否已是预加载状态
     *
     * @param adKey 广告标识
     * @return true，正在预加载
     */
    private boolean isPending(String adKey) {
        // The read lock lets several isPending checks run together while excluding add and remove.
        pendingLock.readLock().lock();
        try {
            return pendingAdIds.contains(adKey);
        } finally {
            pendingLock.readLock().unlock();
        }
    }

    /**
     * 推送广告，广告信息从缓存中获取
     *
     * @param worker 广告加载对象
     */
    void applyAutoBidding(AdWorker worker) {
        // A null worker does nothing.
        if (worker == null) {
            return;
        }

        String bidGroupKey = worker.getAdPositionId();
        // 获取广告位配置
        PositionConfigBean recordsBean = ConfigCache.getConfig(bidGroupKey);
        // 未开启缓存非空时的自动竞价，直接返回
        if (recordsBean == null || !recordsBean.isCacheNotEmptyAutoBidding()) {
            return;
        }

        // A loader is looked up in two places and the first non-null result wins. The bidding pool
        // is checked first, by bidding cache key, then the default group, by cache key. If both
        // are null, nothing is applied.
        AdLoader bidCache = AdLoaderCache2.getDefaultPool().takeLoader(worker.getBiddingCacheKey());
        AdLoader autoCache = null;
        if (bidCache != null) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            autoCache = bidCache;
        } else {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            AdLoader preCache = AdLoaderCache2.getDefaultGroup().getLoader(worker.getCacheKey());
            if (preCache != null) {
                LogUtils.logd(TAG, StringDecoder.decode(""));
                autoCache = preCache;
            } else {
                LogUtils.logd(TAG, StringDecoder.decode(""));
            }
        }
        if (autoCache == null) {
            return;
        }
        LogUtils.logi(StringDecoder.decode("") + bidGroupKey, StringDecoder.decode("") + autoCache.getSource().getSourceType() + StringDecoder.decode("") + autoCache.getPositionId() + StringDecoder.decode("") + autoCache.getEcpm());
        // The clone receives five values from the chosen loader: position id, source type, ecpm,
        // priority and cache time. The original worker is left unchanged.
        AdWorker preLoadWorker = AdWorker.cloneWorker(worker);
        AdInfo2 ecpmInfo = new AdInfo2();
        ecpmInfo.setPositionId(autoCache.getPositionId());
        ecpmInfo.setSourceType(autoCache.getSource().getSourceType());
        ecpmInfo.setEcpm(autoCache.getEcpm());
        ecpmInfo.setPriority(autoCache.getStatisticsAdBean().getPriority());
        ecpmInfo.setCacheTime(autoCache.getCacheTime());
        preLoadWorker.applyEcpmInfo(ecpmInfo);
    }


    /**
     * 推送广告，默认检查配置这一环节
     *
     * @param group 聚合广告内部组对象
     */
    void pushAd(AdLoaderStratifyGroup group) {
        // Same as pushAd(group, true), so the position config checks run.
        pushAd(group, true);
    }

    /**
     * 推送广告，广告信息直接从 group 中获取
     *
     * @param group   聚合广告内部组对象
     * @param isCheck 是否检查配置
     */
    void pushAd(AdLoaderStratifyGroup group, boolean isCheck) {
        // A null group is ignored.
        if (group == null) {
            return;
        }
        final String key = group.getGroupName();
        final String adKey = group.adKey;
        // With isCheck set, an existing config must allow auto push and the group's parents must
        // all be processed before pushing. A missing config lets the push go ahead. With isCheck
        // false, the config is not consulted at all.
        if (isCheck) {
            LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
            // 获取广告位配置
            PositionConfigBean recordsBean = ConfigCache.getConfig(key);
            if (recordsBean != null) {
                // 配置不允许推送广告
                if (!recordsBean.isCacheEmptyAutoPush()) {
                    LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
                    return;
                }
                LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
                // 上层流程未全部处理完成时不推送
                if (!group.isAllParentProcessed()) {
                    LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
                    return;
                }
            } else {
                LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
            }
        } else {
            LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
        }

        // adKey shares pendingAdIds with the list loading, so a key already preloading from either
        // path blocks a second push.
        if (isPending(adKey)) {
            LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));
            return;
        }

        addPending(adKey);

        LogUtils.logi(StringDecoder.decode("") + adKey, group.logPrefix + StringDecoder.decode(""));

        // The listener is set on a clone, so the group's own worker keeps its setup. Either
        // outcome only clears the pending mark for adKey.
        AdWorker worker = group.getWorker();
        AdWorker preloadWorker = AdWorker.cloneWorker(worker);
        preloadWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                removePending(adKey);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removePending(adKey);
            }
        });
        // The original worker decides whether the clone loads as virtual.
        if (worker.isVirtual()) {
            preloadWorker.preloadVirtual();
        } else {
            preloadWorker.preload();
        }
    }

}
