/*
 * Keeps ad pools for the configured positions filled by loading an ad for each position whose pool
 * the default cache strategy does not already hold. fetchConfigs supplies the position items,
 * either from a cache or from AdConfigManager. startBatch queues the items in pendingItems and
 * works through them. loadPosition loads a single position type, and it is also the path every
 * retry takes. The loadingPoolIds set, guarded by a read/write lock, stops two loads of one
 * position type from running at once, and retryCounts makes each later retry wait longer until the
 * pool reports as cached.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdLoadListener;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsBean;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.AdLoaderCache2;
import unnamed.AdStatistics;
import unnamed.ConfigCache;

/**
 * Used as a single shared instance through getInstance, so the queue, the loading set and the
 * retry counts are common to every caller.
 */
public final class HighEcpmPositionLoader {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Holds the items still waiting to load, and each batch reads from its front. startBatch
     * replaces this list with a fresh ArrayList from collectItems, so the removeAll and remove
     * calls on it are supported.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /**
     * Holds the position types that have a load in progress. Entries are added after worker.load
     * and removed in the listener callbacks, and access goes only through the lock below.
     */
    private final Set<String> loadingPoolIds = new HashSet<>();

    /**
     * Stores the retry number for each position type. Entries only grow, through retryPosition,
     * and nothing in this class resets an existing entry to 0. The map is not covered by
     * loadingLock.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    private final ReadWriteLock loadingLock = new ReentrantReadWriteLock();

    /**
     * Set only by a successful network fetch. Its starting value of 0 makes the first fetchConfigs
     * call skip the cache.
     */
    private long lastFetchTime;
    /**
     * Both timestamps are overwritten on every fetch and passed to each AdWorker.load, so a load
     * reports the times of the most recent fetch.
     */
    private long requestStartTime;
    private long lastLoadTime;

    /**
     * Combines the success list and the error list, in that order, into a new mutable list. A list
     * that is null or empty is skipped, so the result can be empty but is never null.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean bean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successList = bean.successConfigs;
        if (successList != null && !successList.isEmpty()) {
            items.addAll(successList);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorList = bean.errorConfigs;
        if (errorList != null && !errorList.isEmpty()) {
            items.addAll(errorList);
        }
        return items;
    }

    private void setRetryCount(String positionType, int retryCount) {
        retryCounts.put(positionType, retryCount);
    }

    /**
     * Replaces a missing key or a null value with 0 before returning. This keeps the unboxing in
     * the return from throwing.
     */
    private int getRetryCount(String positionType) {
        if (retryCounts.containsKey(positionType) && retryCounts.get(positionType) == null) {
            retryCounts.put(positionType, 0);
        } else if (!retryCounts.containsKey(positionType)) {
            retryCounts.put(positionType, 0);
        }
        return retryCounts.get(positionType);
    }

    private void removeLoadingPool(String positionType) {
        loadingLock.writeLock().lock();
        try {
            loadingPoolIds.remove(positionType);
        } finally {
            loadingLock.writeLock().unlock();
        }
    }

    /**
     * The nested holder class defers creating the instance until getInstance first reads INSTANCE,
     * and the JVM's class initialisation makes that creation happen once.
     */
    public static class Holder {
        private static final HighEcpmPositionLoader INSTANCE = new HighEcpmPositionLoader();
    }

    public static HighEcpmPositionLoader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The delay grows logarithmically with the retry number and is truncated to whole
     * milliseconds. For example, retryCount 0 gives ln(34 × 0.56155) ≈ 2.9493, then 2.9493 × 71.45
     * − 179.997 ≈ 30.730, which yields about 30730 ms. retryCount 1 yields about 32801 ms.
     */
    public static int backoffDelay(int retryCount) {
        return (int) ((Math.log((retryCount + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273) * 1000.0);
    }

    /**
     * The batch starts only after the configs arrive, which may be on a later callback. A failed
     * fetch with no cached config only logs and loads nothing.
     */
    public void startBatch(int limit) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        fetchConfigs(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                pendingItems = items;
                loadPendingBatch(limit);
            }

            @Override
            public void onFail(String message) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }
        });
    }

    /**
     * Drops every queued item whose pool is already cached. It then starts loading at most limit
     * items from the front of the queue; with 5 left and a limit of 3, three loads are started.
     */
    private void loadPendingBatch(int limit) {
        if (this.pendingItems == null || this.pendingItems.isEmpty()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            return;
        }
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> filteredItems = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : this.pendingItems) {
            String positionType = String.valueOf(item.getAdPositionType());
            if (AdLoaderCache2.getDefaultStrategy().isPoolCached(positionType)) {
                filteredItems.add(item);
            }

        }
        this.pendingItems.removeAll(filteredItems);
        if (this.pendingItems.isEmpty()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            return;
        }
        // Each loadPendingItem call removes the item it is given, so reading index 0 on every pass
        // moves through the queue. The isEmpty check covers the case where the recursive
        // loadFirstPending calls drained the queue early.
        int batchSize = this.pendingItems.size() < limit ? this.pendingItems.size() : limit;
        for (int i = 0; i < batchSize; i++) {
            if (this.pendingItems.isEmpty()) {
                return;
            }
            loadPendingItem(this.pendingItems.get(0));
        }
    }

    /**
     * Starts the next queued item whenever a load finishes or is skipped. This keeps the batch
     * moving without any loop.
     */
    private void loadFirstPending() {
        if (!pendingItems.isEmpty()) {
            loadPendingItem(pendingItems.get(0));
        }
    }

    /**
     * Skips a type that is already loading by removing the item and recursing into the next one.
     * Otherwise it starts the AdWorker, removes the item from the queue and marks the type as
     * loading.
     */
    private void loadPendingItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        if (isLoading(positionType)) {
            LogUtils.logi(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            pendingItems.remove(item);
            loadFirstPending();
            return;
        }
        AdWorker worker = new AdWorker(SceneAdSdk.getApplication(), new SceneAdRequest(poolId), new AdWorkerParams(), new AdLoadListener() {

            @Override
            public void onAdLoaded() {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                // Finishing one load starts the next queued item before this type is unmarked.
                // scheduleRetry then does nothing if the pool is now cached.
                loadFirstPending();
                removeLoadingPool(positionType);
                scheduleRetry(positionType);
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                loadFirstPending();
                removeLoadingPool(positionType);
                // A failed item that has neither ad configs nor bid configs gets no retry. An item
                // with either list non-empty is retried.
                List<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                if (adConfig == null || adConfig.isEmpty()) {
                    if (bidConfigs == null || bidConfigs.isEmpty()) {
                        return;
                    }
                }
                scheduleRetry(positionType);
            }
        });
        LogUtils.logi(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
        worker.setRequestTag(StringDecoder.decode("") + poolId);
        worker.load(item, requestStartTime, lastLoadTime);
        pendingItems.remove(item);
        addLoadingPool(positionType);
    }

    /**
     * Uses the write lock so that isLoading readers never see the set while it is being changed.
     */
    private void addLoadingPool(String positionType) {
        this.loadingLock.writeLock().lock();
        try {
            loadingPoolIds.add(positionType);
        } finally {
            this.loadingLock.writeLock().unlock();
        }
    }

    /**
     * Fetches the configs and loads only the first item whose type, as a string, equals
     * positionType. It leaves pendingItems untouched, which makes it the path retryPosition
     * reuses.
     */
    public void loadPosition(String positionType) {
        LogUtils.logi(TAG, StringDecoder.decode("") + positionType);
        fetchConfigs(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                        loadPositionItem(item);
                        return;
                    }
                }
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            }

            @Override
            public void onFail(String message) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + message);
            }
        });
    }

    /**
     * Unlike loadPendingItem, a busy type is simply ignored here, and both success and failure
     * schedule a retry regardless of the item's configs.
     */
    private void loadPositionItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        SceneAdRequest request = new SceneAdRequest(poolId);
        if (isLoading(positionType)) {
            LogUtils.logi(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            return;
        }
        AdWorker worker = new AdWorker(SceneAdSdk.getApplication(), request, null, new AdLoadListener() {

            @Override
            public void onAdLoaded() {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                removeLoadingPool(positionType);
                scheduleRetry(positionType);
            }

            @Override
            public void onAdFailed(String message) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                removeLoadingPool(positionType);
                scheduleRetry(positionType);
            }
        });
        LogUtils.logi(TAG, StringDecoder.decode("") + poolId);
        worker.load(item, requestStartTime, lastLoadTime);
        addLoadingPool(positionType);
    }

    /**
     * Holds the read lock, so several isLoading checks can run together while add and remove wait.
     */
    private boolean isLoading(String positionType) {
        try {
            loadingLock.readLock().lock();
            return loadingPoolIds.contains(positionType);
        } finally {
            loadingLock.readLock().unlock();
        }
    }

    /**
     * Once the pool is cached, no retry is posted, and this is what ends the retry chain. The map
     * setup below duplicates what getRetryCount already guarantees.
     */
    private void scheduleRetry(final String positionType) {
        if (AdLoaderCache2.getDefaultStrategy().isPoolCached(positionType)) {
            return;
        }
        if (retryCounts.containsKey(positionType)) {
            if (retryCounts.get(positionType) == null) {
                retryCounts.put(positionType, 0);
            }
        } else {
            retryCounts.put(positionType, 0);
        }
        // The retry number is read now and captured in the Runnable, so the delay and the later
        // increment both use the same value.
        final int currentRetry = getRetryCount(positionType);
        int delay = backoffDelay(currentRetry);
        LogUtils.logi(TAG, StringDecoder.decode("") + positionType + StringDecoder.decode("") + delay);
        // The retry runs on the UI thread after the delay, so it does not block the caller.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                retryPosition(positionType, currentRetry);
            }
        }, delay);
    }

    /**
     * Checks the cache again because the pool may have filled during the delay. It stores
     * currentRetry + 1, so the next delay is longer.
     */
    private void retryPosition(String positionType, int currentRetry) {
        if (AdLoaderCache2.getDefaultStrategy().isPoolCached(positionType)) {
            return;
        }
        setRetryCount(positionType, currentRetry + 1);
        loadPosition(positionType);
    }

    /**
     * Records requestStartTime before choosing a source. The listener may be called synchronously
     * when the cache is used, or later from the network request.
     */
    private void fetchConfigs(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        this.requestStartTime = System.currentTimeMillis();
        // Reads the cached bean before the request starts, so a failed fetch falls back to this
        // snapshot.
        final HighEcpmPositionConfigBean cachedBean = ConfigCache.getHighEcpmConfig();
        // the cached config is reused for up to 12 hours after the last successful fetch
        if (System.currentTimeMillis() - lastFetchTime <= 43200000L && cachedBean != null) {
            this.lastLoadTime = System.currentTimeMillis();
            listener.onSuccess(collectItems(cachedBean));
        } else {
            AdConfigManager.getInstance(SceneAdSdk.getApplication()).loadHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean bean) {
                    // The callback runs before the new bean is written to ConfigCache. Only this
                    // path updates lastFetchTime, which restarts the 12-hour reuse window.
                    lastFetchTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    listener.onSuccess(collectItems(bean));
                    ConfigCache.cacheHighEcpmConfig(bean);
                }

                @Override
                public void onFail(String message) {
                    lastLoadTime = System.currentTimeMillis();
                    StatisticsBean bean = new StatisticsBean();
                    bean.type = StringDecoder.decode("");
                    bean.message = message;
                    AdStatistics.report(bean);
                    // A failure is reported to AdStatistics first. Callers then still get items if
                    // any cached config exists, and onFail is reached only when nothing is cached.
                    if (cachedBean != null) {
                        listener.onSuccess(collectItems(cachedBean));
                    } else {
                        listener.onFail(message);
                    }
                }
            });
        }
    }
}
