/*
 * Process-wide singleton that preloads ads per product id and keeps the resulting loaders in a
 * timed cache. loadAd skips ids that are cached and fresh or already in flight, queues a request
 * once five are active, and otherwise starts an AdWorker. The AdWorker's callbacks store the
 * loader with its load time, free the active slot, drain the queue through preload and may start
 * refreshAll. Adds and removes on activeRequests go through a read-write lock, while the cache
 * maps and queue are concurrent collections.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.listener.AdLoadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.AppLifecycleCallback;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预缓存管理器
 * <p>
 * 同时最多加载 5 个广告位，超出的请求进入等待队列
 */
public class AdPreloadManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdPreloadManager instance;
    private static final String TAG = StringDecoder.decode("");
    /*
     * 缓存时长，默认为 45 分钟
     */
    private static long cacheExpireMillis = TimeUnit.MINUTES.toMillis(45);

    /*
     * 当前 ad 缓存
     */
    private ConcurrentMap<String, AdLoader> loaders;

    /*
     * 广告加载时间
     */
    private ConcurrentMap<String, Long> loadTimes;

    /*
     * 当前激活的
     */
    private volatile Set<SceneAdRequest> activeRequests;

    /*
     * 读写锁（针对 activeRequests）
     */
    private ReadWriteLock lock;

    /*
     * 等待中的广告请求队列
     */
    private Queue<SceneAdRequest> pendingRequests;

    /*
     * 全量缓存刷新时间，默认为 0（也就是什么时候都可以）
     */
    private volatile long lastRefreshTime;


    private AdPreloadManager() {
        this.loaders = new ConcurrentHashMap<>();
        this.loadTimes = new ConcurrentHashMap<>();
        // A plain HashSet, so every add and remove on it takes the write lock of lock.
        this.activeRequests = new HashSet<>();
        this.lock = new ReentrantReadWriteLock();
        // Unbounded queue; poll returns null when it is empty, which ends the loop in
        // loadNextPending.
        this.pendingRequests = new LinkedBlockingQueue<>();
    }

    /**
     * The second null check inside the class lock means only one instance is built even when
     * several threads race here.
     */
    public static AdPreloadManager getInstance() {
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        return instance;
    }

    /*
    * 加载广告并缓存
    * */
    public void loadAd(Activity activity, SceneAdRequest adRequest, boolean useNetCache) {
        // Returns before touching adRequest when there is no usable activity; adRequest itself
        // must be non-null.
        if (activity == null || activity.getApplicationContext() == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        final String adProductId = adRequest.getAdProductId();
        // 已缓存且未过期的 ad 不再加载
        if (loaders.get(adProductId) != null && !isExpired(adProductId)) {
            LogUtils.logv(TAG, StringDecoder.decode("") + adProductId);
            return;
        }
        // 1、是否正在加载？
        if (containsRequest(adRequest)) {
            LogUtils.logv(TAG, StringDecoder.decode("") + adProductId);
            return;
        }

        // 2、若超过最大加载数，则只加入队列，不做真正的加载
        if (activeRequests.size() >= 5) {
            // Queued requests are not deduplicated, but each later passes through loadAd again,
            // where the cache and in-flight checks drop repeats.
            enqueuePending(adRequest);
            LogUtils.logv(TAG, StringDecoder.decode("") + adProductId);
            return;
        }

        LogUtils.logv(TAG, StringDecoder.decode("") + adProductId);

        // 3、开始加载
        final AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Local caching is always on; useNetCache only sets force-cache, and preload passes false.
        adWorkerParams.setUseCache(true);
        adWorkerParams.setForceCache(useNetCache);
        AdWorker adWorker = new AdWorker(activity, adRequest, adWorkerParams);
        adWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // Stores loader.toCache() with the current time so isExpired can measure its age;
                // a null loader leaves any older entry and time untouched.
                AdLoader loader = adWorker.getLoadedLoader();
                if (loader != null) {
                    loaders.put(adProductId, loader.toCache());
                    loadTimes.put(adProductId, System.currentTimeMillis());
                    LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + adProductId);
                }

                // The slot is freed before draining the queue so loadNextPending sees room under
                // the limit of five, and refreshAll runs last so it sees the queue already
                // drained.
                removeActiveRequests(adProductId);
                // 加载完成后，继续加载下一个
                loadNextPending();
                refreshAll();
            }

            @Override
            public void onAdFailed(String msg) {
                // Failure stores nothing, so the id keeps any old entry or stays uncached, and a
                // later loadAd will try again.
                removeActiveRequests(adProductId);
                loadNextPending();
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + adProductId);
                refreshAll();
            }
        });
        // Marked active before load() so a second loadAd for the same id arriving in the meantime
        // is stopped by containsRequest.
        addActiveRequest(adRequest);
        adWorker.load();
    }

    /*
    * 移除指定广告位的激活请求
    * */
    private void removeActiveRequests(String adProductId) {
        // Matches by product id rather than by request identity, so every active request for the
        // id is dropped; matches are collected first because removing from the HashSet while
        // iterating it would throw ConcurrentModificationException.
        lock.writeLock().lock();
        try {
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest request : activeRequests) {
                if (request.getAdProductId().equals(adProductId)) {
                    toRemove.add(request);
                }
            }
            activeRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /*
    * 设置准备加载的广告
    *
    * */

    private void enqueuePending(SceneAdRequest adRequest) {
        pendingRequests.add(adRequest);
    }

    /*
     * 检索并加载下一个准备加载的广告
     */
    private void loadNextPending() {
        // With no foreground activity nothing loads, and queued requests wait for a later
        // completion to call this again.
        final Activity activity = AppLifecycleCallback.getTopActivity();
        if (activity == null) {
            return;
        }
        SceneAdRequest request;
        // Polls until five are active or the queue is empty, and skips requests with an empty
        // product id. Example: with 3 active, requests are polled until two of them actually start
        // loading, because ids that are already cached return from loadAd without taking a slot.
        while (activeRequests.size() < 5 && (request = pendingRequests.poll()) != null) {
            if (!TextUtils.isEmpty(request.getAdProductId())) {
                preload(activity, request);
            }
        }
    }

    /**
     * 缓存是否已过期
     */
    private boolean isExpired(String adProductId) {
        final Long loadTime = loadTimes.get(adProductId);
        // A missing time counts as expired. Example: with the default 45 minutes (2,700,000 ms),
        // an entry loaded exactly 2,700,000 ms ago is already expired because the test is >=.
        return loadTime == null || System.currentTimeMillis() - loadTime >= cacheExpireMillis;
    }

    /**
     * 当前的请求 中是否存在指定的广告位
     */
    private boolean containsRequest(SceneAdRequest adRequest) {
        // The read lock lets concurrent lookups run together while blocking removals and adds.
        lock.readLock().lock();
        try {
            for (SceneAdRequest request : activeRequests) {
                if (request.getAdProductId().equals(adRequest.getAdProductId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 加入当前的管理 然后进行缓存
     *
     * @param activity activity
     * @param request  广告位请求
     */
    public void preload(Activity activity, SceneAdRequest request) {
        loadAd(activity, request, false);
    }

    /**
     * 全量加载
     * <p>
     * 条件：距上次全量加载已超过缓存时长，没有正在加载中或者等待中的请求
     */
    private void refreshAll() {
        // Runs at most once per expiry period, and only when nothing is active or queued; with
        // lastRefreshTime still 0, the first idle completion passes the time check.
        final long now = System.currentTimeMillis();
        if (now - lastRefreshTime < cacheExpireMillis || activeRequests.size() != 0 || pendingRequests.size() != 0) {
            return;
        }
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // The timestamp is set before reloading so the callbacks of these preloads, which call
        // refreshAll again, are stopped by the time check.
        lastRefreshTime = now;

        // Only ids already in loaders are refreshed, each reusing the SceneAdRequest held by its
        // cached loader; because preload goes through loadAd, ids beyond five are queued rather
        // than loaded at once.
        for (String adProductId : loaders.keySet()) {
            // 仅刷新已过期的缓存
            if (loaders.get(adProductId) == null || isExpired(adProductId)) {
                final Activity activity = AppLifecycleCallback.getTopActivity();
                if (activity != null) {
                    final AdLoader sourceLoader = loaders.get(adProductId);
                    if (sourceLoader != null) {
                        preload(activity, sourceLoader.getSceneAdRequest());
                    }
                }
            }
        }
    }

    /**
     * 添加当前激活的
     */
    private void addActiveRequest(SceneAdRequest request) {
        lock.writeLock().lock();
        try {
            activeRequests.add(request);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 设置缓存时长
     */
    public void setCacheDurationMinutes(int minutes) {
        // Changes the static expiry used by isExpired and refreshAll; age is measured at check
        // time, so cached entries are affected too, and 0 makes every entry count as expired.
        cacheExpireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

}
