/*
 * Keeps a per-ad-type cache of ad loaders: cacheMap maps each type name to a sorted concurrent set
 * of AdWorkerHolder wrappers. Loaders enter through addToCache (one at a time, stored as a
 * toCache() copy) or addAllToCache (bulk move). They leave through takeLoader, which hands out the
 * first usable holder in set order, or through removeLoader. Expired or already shown holders are
 * pruned lazily by removeExpired whenever the cache is queried or read. Static factories hand out
 * a lazily built default worker, group and pool, or build new named ones on each call.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器缓存抽象
 */
public abstract class AdLoaderCache2 {

    /**
     * 日志tag
     */
    protected String logTag = StringDecoder.decode("");

    /**
     * 缓存数据，按广告类型分组
     */
    protected final Map<String, ConcurrentSkipListSet<AdWorkerHolder>> cacheMap = new ConcurrentHashMap<>();

    protected AdLoaderCache2() {
    }

    /**
     * Appends the given name to the existing logTag value, so every subclass instance logs under
     * its own tag.
     */
    protected AdLoaderCache2(String name) {
        this.logTag += StringDecoder.decode("") + name;
    }

    /**
     * 给AdWorkerHolder分配展示顺序
     * @param workerHolders 缓存集合
     * @param startOffset 起始展示顺序
     */
    private void assignImpressionOrder(ConcurrentSkipListSet<AdWorkerHolder> workerHolders, int startOffset) {
        if (workerHolders == null) {
            return;
        }
        int impressionOrder = startOffset;
        for (AdWorkerHolder workerHolder : workerHolders) {
            workerHolder.loader.setImpressionOrder(impressionOrder++);
        }
    }

    /**
     * Reading any of the three default getters first triggers initialisation of InstanceHolder,
     * which builds all three defaults together, once, under the JVM's class-init lock.
     */
    public static LoaderRegistry getDefaultStrategy() {
        return InstanceHolder.defaultWorker;
    }

    /**
     * 创建广告策略
     * @param name 获取的广告类型
     * @return 策略实例
     */
    public static LoaderRegistry createWorker(String name) {
        // Builds a new Worker on every call; nothing is cached, so two calls with the same name
        // give distinct instances.
        return new Worker(StringDecoder.decode("") + name);
    }

    /**
     * 创建管理器
     * @param name 管理器名
     * @return 管理器
     */
    public static AdLoaderCache createGroup(String name) {
        return new AdLoaderManager(name);
    }

    /**
     * 获取默认管理器
     * @return 管理器
     */
    public static AdLoaderCache getDefaultGroup() {
        return InstanceHolder.defaultGroup;
    }

    /**
     * 获取默认广告池
     * @return 默认广告池
     */
    public static AdLoaderRegistry getDefaultPool() {
        return InstanceHolder.defaultPool;
    }

    /**
     * 缓存中是否有缓存
     * @param name 获取的广告类型
     * @return 是否有缓存
     */
    protected boolean hasCache(String name) {
        if (name == null) {
            return false;
        }
        
        if (cacheMap.containsKey(name)) {
            ConcurrentSkipListSet<AdWorkerHolder> set = cacheMap.get(name);
            removeExpired(set);
            return set != null && !set.isEmpty();
        }
        return false;
    }

    /**
     * 从缓存中移除加载器
     * @param name 广告类型
     * @param loader 加载器
     */
    protected void removeLoader(String name, AdLoader loader) {
        if (name == null) {
            return;
        }

        if (cacheMap.containsKey(name)) {
            ConcurrentSkipListSet<AdWorkerHolder> set = cacheMap.get(name);
            // The lookup uses a fresh holder wrapping the loader. ConcurrentSkipListSet matches
            // elements by their comparison ordering, so removal succeeds only if that ordering
            // treats the new holder as equal to the cached one.
            if (!set.isEmpty()) {
                if (set.remove(AdWorkerHolder.of(loader))) {
                    LogUtils.logi(logTag, StringDecoder.decode("") + name +
                            StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getDescription()) +
                            StringDecoder.decode(""));
                }
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logi(logTag, StringDecoder.decode("") + name +
                            StringDecoder.decode("") + set.toString());
                }
            }
        }
    }

    /**
     * 从缓存获取加载器
     * @param name 获取的广告类型
     * @param isPeek 是否是peek
     * @return 加载器，没有时返回null
     */
    protected AdLoader takeLoader(String name, boolean isPeek) {
        if (!cacheMap.containsKey(name)) {
            return null;
        }
        ConcurrentSkipListSet<AdWorkerHolder> set = cacheMap.get(name);

        if (set != null && !set.isEmpty()) {
            // Prunes the set first, so first() normally lands on a live holder. The expiry check
            // below covers a holder that expires after pruning.
            removeExpired(set);
            if (set.isEmpty()) {
                return null;
            }
            // first() is the lowest holder under AdWorkerHolder's ordering, so the sort order
            // decides which cached ad is served next.
            AdWorkerHolder workerHolder = set.first();
            AdLoader loader = workerHolder.loader;

            if (workerHolder.isExpired()) {
                // 跳过已过期的
                if (SceneAdSdk.isDebug()) {
                    if (isPeek) {
                        LogUtils.logi(logTag, StringDecoder.decode("") + name +
                                StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                                StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(logTag, StringDecoder.decode("") + name +
                                StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                                StringDecoder.decode(""));
                    }
                }
                set.remove(workerHolder);
                // Drops the stale head and retries on the remaining set via takeLoader2. Each
                // retry removes one holder, so the recursion ends when the set empties.
                return takeLoader2(name);
            }

            if (loader.isHasTransferShow()) {
                // 跳过已经展示过的
                if (SceneAdSdk.isDebug()) {
                    if (isPeek) {
                        LogUtils.logi(logTag, StringDecoder.decode("") + name +
                                StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                                StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(logTag, StringDecoder.decode("") + name +
                                StringDecoder.decode("") + loader.getPositionId() +
                                StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                                StringDecoder.decode(""));
                    }
                }
                set.remove(workerHolder);
                return takeLoader2(name);
            }

            if (SceneAdSdk.isDebug()) {
                if (isPeek) {
                    LogUtils.logi(logTag, StringDecoder.decode("") + name +
                            StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                            StringDecoder.decode(""));
                } else {
                    LogUtils.logi(logTag, StringDecoder.decode("") + name +
                            StringDecoder.decode("") + loader.getPositionId() +
                            StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                            StringDecoder.decode(""));
                }
            }

            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + name +
                        StringDecoder.decode("") + set.toString());
            }

            if (!isPeek) {
                loader.addCacheQuoteCount();
            }
            // 重置广告池缓存的ecpm
            loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
            return loader;
        }
        return null;
    }

    /**
     * 从缓存中获取加载器
     * @param name 广告类型
     * @return 广告
     */
    protected AdLoader takeLoader2(String name) {
        return takeLoader(name, false);
    }

    /**
     * 通用添加加载器数据到缓存方法
     * @param name 该数据对应的广告名
     * @param loader 数据
     */
    protected void addToCache(String name, AdLoader loader) {
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            // 不支持缓存
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + name +
                        StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                        StringDecoder.decode(""));
            }
            return;
        }
        if (loader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + name +
                        StringDecoder.decode("") + loader.getPositionId() +
                        StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().getDescription() : "") +
                        StringDecoder.decode(""));
            }
            // 该加载器做过传递，禁止再缓存
            return;
        }
        AdWorker worker = loader.getTargetWorker();
        if (worker != null) {
            // VAD position requests take priority: a loader from such a worker gets only the VAD
            // flag, never the high-ecpm flag.
            if (worker.isVADPosIdRequest() || worker.isVADSubPosIdRequest()) {
                // 标记VAD广告位请求
                loader.setVADPosIdRequest();
            } else if (worker.isHighEcpmPoolCache()) {
                // 高价广告位，打标记
                loader.setHighEcpmPoolCache();
            }
        }

        // 新缓存的一份
        AdLoader cacheLoader = loader.toCache();

        ConcurrentSkipListSet<AdWorkerHolder> set;
        if (cacheMap.containsKey(name)) {
            set = cacheMap.get(name);
            // A set created here is not yet in the map; the put after ordering stores it.
            if (set == null) {
                set = new ConcurrentSkipListSet<>();
            }
        } else {
            set = new ConcurrentSkipListSet<>();
            cacheMap.put(name, set);
        }
        set.add(AdWorkerHolder.of(cacheLoader));

        // When the worker needs a refresh and the loader has a succeeded loader, numbering starts
        // at 1 instead of 0, leaving order 0 free.
        boolean needRefresh = worker != null && worker.isNeedRefresh() && loader.getSucceedLoader() != null;
        assignImpressionOrder(set, needRefresh ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + name +
                    StringDecoder.decode("") + cacheLoader.getPositionId() +
                    StringDecoder.decode("") + (cacheLoader.getTargetWorker() != null ? cacheLoader.getTargetWorker().getDescription() : "") +
                    StringDecoder.decode(""));
        }

        // Re-storing the set is what registers a freshly created set. For a set already mapped
        // under the name it is a no-op replacement.
        cacheMap.put(name, set);

        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + name +
                    StringDecoder.decode("") + set.toString());
        }
    }

    /**
     * Moves holders into the name's cached set and then clears the caller's set, so the argument
     * must be mutable. Holders that compare equal to ones already cached are not added twice.
     */
    protected void addAllToCache(String name, Set<AdWorkerHolder> workerHolders) {
        LogUtils.logi(logTag, StringDecoder.decode("") + name + StringDecoder.decode(""));
        if (workerHolders == null || workerHolders.isEmpty()) {
            LogUtils.logi(logTag, StringDecoder.decode("") + name + StringDecoder.decode(""));
            return;
        }

        LogUtils.logi(logTag, StringDecoder.decode("") + name + StringDecoder.decode("") + workerHolders.toString());

        ConcurrentSkipListSet<AdWorkerHolder> set = cacheMap.get(name);
        if (set == null) {
            set = new ConcurrentSkipListSet<>();
            cacheMap.put(name, set);
        }
        set.addAll(workerHolders);

        LogUtils.logi(logTag, StringDecoder.decode("") + name + StringDecoder.decode("") + set.toString());

        workerHolders.clear();

        LogUtils.logi(logTag, StringDecoder.decode("") + name + StringDecoder.decode("") + workerHolders.toString());
    }

    /**
     * ConcurrentSkipListSet iterators are weakly consistent, so removing while iterating is
     * allowed and throws no ConcurrentModificationException. Holders that are expired or whose
     * loader was already shown are dropped.
     */
    protected void removeExpired(ConcurrentSkipListSet<AdWorkerHolder> set) {
        if (set == null) {
            return;
        }
        for (AdWorkerHolder workerHolder : set) {
            if (workerHolder.isExpired()) {
                set.remove(workerHolder);
            } else if (workerHolder.loader.isHasTransferShow()) {
                set.remove(workerHolder);
            }
        }
    }

    /**
     * Returns the first holder in set order whose loader is not expired, not yet shown and has an
     * equal session id. Unlike takeLoader, it does not prune the set or change any loader state.
     */
    protected AdLoader findLoaderBySession(String name, String sessionId) {
        if (sessionId == null) {
            return null;
        }
        if (!cacheMap.containsKey(name)) {
            return null;
        }
        ConcurrentSkipListSet<AdWorkerHolder> set = cacheMap.get(name);
        if (set == null) {
            return null;
        }
        for (AdWorkerHolder workerHolder : set) {
            if (!workerHolder.isExpired() && workerHolder.loader != null) {
                AdLoader loader = workerHolder.loader;
                if (!loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())) {
                    return loader;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live set stored in cacheMap, not a copy, so a caller's changes alter the cache
     * directly.
     */
    protected Set<AdWorkerHolder> getCacheSet(String name) {
        if (name == null) {
            return null;
        }
        if (!cacheMap.containsKey(name)) {
            return null;
        }
        return cacheMap.get(name);
    }

    private static class InstanceHolder {
        private static final LoaderRegistry defaultWorker = new Worker();
        private static final AdLoaderCache defaultGroup = new AdLoaderManager();
        private static final AdLoaderRegistry defaultPool = new AdLoaderPool();
    }
}
