/*
 * Holds ad-loading configuration in one shared instance: a product-ID-to-position-ID map, global
 * settings (win and loss prices, show limits, per-position limits, project ID, bid type) and
 * request-sampling settings (miss positions, upload rate). init() fills the local map from the
 * cached map, or else from a bundled asset on a worker thread, and 3 seconds later asks the server
 * for the mapping, which takes precedence once it is non-empty. refreshConfig() fetches the global
 * and loader configs and falls back to cached copies on failure. getAdShowLimitConfig and
 * isAdAllowed call it again once 12 hours have passed since the last fetch. Only the two mapping
 * tables are guarded by the lock; the other fields are plain, unsynchronized fields.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdConfigCenter;
import unnamed.AdRevenueTracker;
import unnamed.AdStatistics;
import unnamed.ConfigCache;
import unnamed.EventReporter;

/**
 * 广告加载配置管理（单例）
 */
public class AdConfigManager {

    /**
     * Guards productPositionMap and localPositionMap: hasProductId and getPositionId take the read
     * lock, and code that fills either map takes the write lock.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Mapping from the server request; as soon as it holds any entry, lookups use it instead of
     * localPositionMap.
     */
    private final Map<String, String> productPositionMap = new HashMap<>();

    /**
     * Fallback mapping from the cache or the asset file; it is cleared when a non-empty server
     * mapping arrives.
     */
    private final Map<String, String> localPositionMap = new HashMap<>();

    /**
     * Stays null until loadBidType finds a source config; getBidType reports null as 1.
     */
    private Integer bidType;
    /**
     * Per-position limits keyed by position; entries are added or overwritten by applyGlobalConfig
     * and never removed.
     */
    private final Map<Integer, GlobalConfigBean.PositionLimitConfig> configMap = new HashMap<>();

    private BigDecimal winPrice;
    private BigDecimal lossPrice;
    private GlobalConfigBean.ShowLimitConfig adShowLimitConfig;

    /**
     * Product IDs that isAdAllowed lets through without the random draw; may be null if the server
     * omits the list.
     */
    public List<String> missPositions;

    /**
     * Threshold for the random draw in isAdAllowed; a draw below this value allows the request.
     */
    public int uploadRate = 100;


    private String projectId;

    /**
     * 上一次请求成功时间
     */
    private long lastFetchTime = -1;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    /**
     * Reads the cached loader config on every call and returns null when there is no cache or no
     * freqConfig in it.
     */
    public static Double getShareEcpm() {
        AdConfigResponse adConfigResponse = ConfigCache.getAdLoaderConfig();
        if (adConfigResponse != null && adConfigResponse.freqConfig != null) {
            return adConfigResponse.freqConfig.shareEcpm;
        }
        return null;
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AdConfigManager() {
    }

    /**
     * Runs on a worker thread started by loadLocalPositions; a parse error leaves the map
     * unchanged, and a repeated productID keeps its last positionId.
     */
    private void loadProductPositionsFromAssets() {
        // 从assets读取product和广告位的映射数据
        final String res = StringDecoder.decode("");
        final String jsonAssets = ResourceUtils.readAssets2String(res);
        if (jsonAssets != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(jsonAssets, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = list.get(i);
                        localPositionMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * A null config is ignored; otherwise each field is copied over the current values.
     */
    private void applyGlobalConfig(GlobalConfigBean config) {
        if (config != null) {
            adShowLimitConfig = config.adShowLimitConfig;
            try {
                // A value that fails to parse stops this block: with a valid winPrice and a bad
                // lossPrice, the new winPrice is kept and the old lossPrice stays.
                winPrice = new BigDecimal(config.winPrice);
                lossPrice = new BigDecimal(config.lossPrice);
            } catch (Exception e) {
                // ignored
            }
            String sourceConfig = config.appSourceConfig;
            projectId = config.projectId;
            // Save, reload, registration and bid-type load run only for a non-empty source config,
            // and in this order, so loadBidType reads the freshly reloaded config.
            if (!TextUtils.isEmpty(sourceConfig)) {
                ConfigCache.saveAppSourceConfig(sourceConfig);
                AdConfigCenter.reloadConfig();
                try {
                    AdSourceManager.getInstance().registerAllConfigs();
                    loadBidType();
                } catch (Exception e) {
                    //忽略一般性的错误
                }
            }
            List<GlobalConfigBean.PositionLimitConfig> configs = config.configs;
            // New entries are merged into configMap, so positions missing from this config keep
            // their earlier limits.
            if (configs != null && !configs.isEmpty()) {
                for (GlobalConfigBean.PositionLimitConfig item : config.configs) {
                    configMap.put(item.position, item);
                }
            }
        }
    }

    /**
     * 请求product和广告位的映射数据
     */
    private void requestProductPositions() {
        final StatisticsAdBean statisticsBean = new StatisticsAdBean();
        statisticsBean.setStartRequestTime(SystemClock.uptimeMillis());
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadProdIdMappings(new ICommonRequestListener<List<AdProdID2PosAdIDBean>>() {
            @Override
            public void onSuccess(List<AdProdID2PosAdIDBean> bean) {
                // An empty list returns before the statistics are reported, so that request
                // produces no report.
                if (bean.isEmpty()) {
                    return;
                }
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                statisticsBean.setConfigResultCode(0);
                AdStatistics.reportConfigRequest(statisticsBean);
                try {
                    // After merging, a non-empty server map replaces the local fallback and is
                    // persisted, so the next init's loadLocalPositions can use it.
                    lock.writeLock().lock();
                    for (int i = 0; i < bean.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = bean.get(i);
                        productPositionMap.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                    if (!productPositionMap.isEmpty()) {
                        localPositionMap.clear();
                        ConfigCache.saveProductPositionMap(productPositionMap);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }

            @Override
            public void onFail(String message) {
                // Result code -1 marks failure, against 0 on success; both report the start and
                // finish uptime.
                statisticsBean.setConfigResultCode(-1);
                statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatistics.reportConfigRequest(statisticsBean);
            }
        });
    }


    /**
     * A null response resets to an empty miss list and rate 100; a response without uploadRate
     * also gets 100.
     */
    private void applyAdReqConfig(AdConfigResponse response) {
        if (response != null) {
            missPositions = response.missPositions;
            uploadRate = response.uploadRate != null ? response.uploadRate : 100;
        } else {
            missPositions = new ArrayList<>();
            uploadRate = 100;
        }
    }
    /**
     * If no source config is found, bidType keeps its previous value.
     */
    private void loadBidType() {
        AdSourceIDConfig sourceIDConfig = AdConfigCenter.getInstance().getAdSourceIDConfig(StringDecoder.decode(""));
        if (sourceIDConfig != null) {
            bidType = sourceIDConfig.bidType;
        }
    }

    /**
     * Cached data is applied at once; the asset path is asynchronous, so getPositionId returns the
     * product ID itself until that thread finishes.
     */
    private void loadLocalPositions() {
        final Map<String, String> cached = ConfigCache.getProductPositionMap();
        if (cached != null && !cached.isEmpty()) {
            // 如果本地有缓存数据，则直接走缓存数据
            localPositionMap.putAll(cached);
        } else {
            //如果配置项中没设置本地映射，则直接走本地assets
            CommonCachedExecutors.runInThread(this::loadProductPositionsFromAssets);
        }
    }

    /**
     * With no parsed value, 1 is stored and returned.
     */
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            // 默认返回 1
            lossPrice = BigDecimal.valueOf(1);
        }
        return lossPrice;
    }

    /**
     * Looks in the server map if it is non-empty and otherwise in the local map; if the key is not
     * found, the result is false.
     */
    public boolean hasProductId(String productId) {
        try {
            lock.readLock().lock();
            Map<String, String> productIDMap = localPositionMap;
            if (productPositionMap != null && !productPositionMap.isEmpty()) {
                productIDMap = productPositionMap;
            }
            if (productIDMap != null) {
                return productIDMap.containsKey(productId);
            }
        } finally {
            lock.readLock().unlock();
        }
        return false;
    }

    /**
     * 获取广告展示频次配置对象，超过12小时则重新请求配置
     */
    public GlobalConfigBean.ShowLimitConfig getAdShowLimitConfig() {
        // 不启动定时任务，直接在getAdShowLimitConfig方法中进行判断
        if (lastFetchTime >= 0 && SystemClock.elapsedRealtime() - lastFetchTime > 12 * 60 * 60 * 1000) {
            // 每隔12小时都会请求一次
            refreshConfig();
        }
        // Null until a global config containing a show-limit config has been applied.
        return adShowLimitConfig;
    }

    /**
     * 获取当前服务端设置的竞价类型，默认值为 1
     */
    public int getBidType() {
        // While bidType is null, each call retries the lookup.
        if (bidType == null) {
            loadBidType();
        }
        return bidType == null ? 1 : bidType;
    }


    /**
     * Positions without a server entry get the default limit config.
     */
    public GlobalConfigBean.PositionLimitConfig getConfig(int position) {
        if (configMap.containsKey(position)) {
            return configMap.get(position);
        }
        return GlobalConfigBean.PositionLimitConfig.getDefault();
    }

    /**
     * With no parsed value, 1 is stored and returned.
     */
    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            // 默认值 1
            winPrice = BigDecimal.valueOf(1);
        }
        return winPrice;
    }

    /**
     * With lastFetchTime at -1 the 12-hour check is off; after a failed fetch it is 0, so the
     * check compares against the time since boot.
     */
    public boolean isAdAllowed(String productId) {
        // 在 12 小时之后进行重新请求配置
        if (lastFetchTime >= 0 && SystemClock.elapsedRealtime() - lastFetchTime > 12 * 60 * 60 * 1000) {
            refreshConfig();
        }
        // Listed product IDs are always allowed and skip the sampling.
        if (missPositions != null && missPositions.contains(productId)) {
            LogUtils.logd(AdStatistics.LOG_TAG, productId + StringDecoder.decode(""));
            return true;
        }
        // nextInt(99) draws 0 to 98: with uploadRate 100 every draw passes, with 30 the draws 0 to
        // 29 pass, and with 0 none pass.
        int ranNum = new Random().nextInt(99);
        System.out.println(ranNum);
        LogUtils.logd(AdStatistics.LOG_TAG, productId + StringDecoder.decode("") + uploadRate);
        if (ranNum < uploadRate) {
            LogUtils.logd(AdStatistics.LOG_TAG, productId + StringDecoder.decode(""));
            return true;
        } else {
            LogUtils.logd(AdStatistics.LOG_TAG, productId + StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * Order: config center first, then the local mapping, then the revenue tracker refresh, then
     * the server mapping after a 3-second delay on the UI thread.
     */
    public void init() {
        AdConfigCenter.init();
        loadLocalPositions();
        AdRevenueTracker.getInstance().refresh();
        // 延迟3s进行加载
        ThreadUtils.runInUIThreadDelayed(() -> requestProductPositions(), 3000);
    }

    /**
     * Falls back to the product ID itself when there is no entry or the mapped value is empty,
     * e.g. "a" mapped to "" returns "a".
     */
    public String getPositionId(String productId) {
        try {
            lock.readLock().lock();
            Map<String, String> productIDMap = localPositionMap;
            if (productPositionMap != null && !productPositionMap.isEmpty()) {
                productIDMap = productPositionMap;
            }
            if (productIDMap != null && productIDMap.containsKey(productId)) {
                String positionId = productIDMap.get(productId);
                return TextUtils.isEmpty(positionId) ? productId : positionId;
            } else {
                return productId;
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 重新请求配置
     */
    public void refreshConfig() {
        // Issues the global and loader requests independently; each callback sets lastFetchTime,
        // so the last one to finish decides its value.
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadGlobalConfig(new ICommonRequestListener<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean bean) {
                applyGlobalConfig(bean);
                // The config is applied before it is cached, and the fetch time is stamped only on
                // success.
                ConfigCache.saveGlobalConfig(bean);
                lastFetchTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onFail(String message) {
                // Applies the cached global config; if the cache is empty, applyGlobalConfig gets
                // null and changes nothing.
                GlobalConfigBean result = ConfigCache.getGlobalConfig();
                applyGlobalConfig(result);
                // 请求失败时使用缓存，下次调用时重新请求
                lastFetchTime = 0;
            }
        });
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadAdLoaderConfig(new ICommonRequestListener<AdConfigResponse>() {
            @Override
            public void onSuccess(AdConfigResponse bean) {
                applyAdReqConfig(bean);
                ConfigCache.saveAdLoaderConfig(bean);
                lastFetchTime = SystemClock.elapsedRealtime();
                // When frequency settings are present, they are passed on to EventReporter after
                // the config is applied and cached.
                final AdConfigResponse.AdFreqConfig innerBean = bean.freqConfig;
                if (innerBean != null) {
                    EventReporter.reportBatch(innerBean.freqTime, innerBean.freqAdIdCeil,
                                              innerBean.fillSkipRate, innerBean.fillAudience);
                }
            }

            @Override
            public void onFail(String message) {
                // Applies the cached loader config; with no cache the miss list and upload rate
                // reset to defaults.
                AdConfigResponse response = ConfigCache.getAdLoaderConfig();
                applyAdReqConfig(response);
                // 请求失败时使用缓存，下次调用时重新请求
                lastFetchTime = 0;
            }
        });
    }


    /**
     * Null until a global config has been applied.
     */
    public String getProjectId() {
        return projectId;
    }
}
