/*
 * Shared pool of ad loaders built on the inherited cache. Every public entry point adds a decoded
 * prefix to its key before it touches the cache, so entries from this registry are kept apart from
 * other keys in cacheMap. Loaders are added through addSharedLoader or putLoader, looked up
 * through matches, contains or findLoader, retrieved through getLoader or takeLoader, and removed
 * through putLoader2. The constructor appends a decoded suffix to the inherited logTag so this
 * pool's log lines can be told apart.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderPool extends AdLoaderCache2 implements AdLoaderRegistry {
    
    public AdLoaderPool() {
        logTag += StringDecoder.decode("");
    }

    /**
     * 判断指定广告代码和任务ID的加载器是否存在
     * 
     * @param adId 广告ID
     * @param adcode 广告代码
     * @return 是否存在匹配的加载器
     */
    @Override
    public boolean matches(String adId, String adcode) {
        // A null code can never match, so the method returns before it builds a key.
        if (adcode == null) {
            return false;
        }
        String tagCode = StringDecoder.decode("") + adcode;
        if (cacheMap.containsKey(tagCode)) {
            ConcurrentSkipListSet<AdWorkerHolder> adWorkerHolders = cacheMap.get(tagCode);
            // The set goes through removeExpired before the scan, so both the debug log and the
            // loop see the set as it is after that call.
            removeExpired(adWorkerHolders);
            if (SceneAdSdk.isDebug()) {
                LogUtils.logi(logTag, StringDecoder.decode("") + tagCode + StringDecoder.decode("") + adWorkerHolders.toString());
            }
            // Matches when any holder's target worker has an ad id equal to adId, and holders
            // whose worker is null are skipped. Example: for holders with ids A and B and adId B,
            // the method returns true at the second holder.
            for (AdWorkerHolder holder : adWorkerHolders) {
                AdWorker adWorker = holder.loader.getTargetWorker();
                if (adWorker != null && adWorker.getAdId().equals(adId)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 将广告加载器添加到共享池
     * 
     * @param adcode 广告代码
     * @param loader 广告加载器
     */
    public void addSharedLoader(String adcode, AdLoader loader) {
        // The loader is marked as shared before it is stored, so it already carries that mark when
        // other callers find it in the pool.
        loader.setAdCodeSharePoolCache();
        addToCache(StringDecoder.decode("") + adcode, loader);
    }

    @Override
    public Set<AdWorkerHolder> getPendingCallbacks(String key) {
        return getCacheSet(StringDecoder.decode("") + key);
    }
    
    /**
     * 检查指定的 key 是否存在
     * 
     * @param key 缓存键
     * @return true 如果存在，false 否则
     */
    @Override
    public boolean contains(String key) {
        return hasCache(StringDecoder.decode("") + key);
    }

    /**
     * 添加加载器到缓存池
     * 
     * @param key 缓存键
     * @param loader 广告加载器
     */
    @Override
    public void putLoader(String key, AdLoader loader) {
        addSharedLoader(key, loader);
    }

    /**
     * 移除指定的加载器
     * 
     * @param key 缓存键
     * @param loader 广告加载器
     */
    @Override
    public void putLoader2(String key, AdLoader loader) {
        // Removes rather than adds, by forwarding to removeLoader under the prefixed key.
        removeLoader(StringDecoder.decode("") + key, loader);
    }
    
    @Override
    public void addChild(String key, AdLoaderRegistry2 child) {
        // The child is asked with the raw key and applies its own key handling, and its set is
        // then stored here under the prefixed key.
        addAllToCache(StringDecoder.decode("") + key, child.getPendingCallbacks(key));
    }

    @Override
    public AdLoader getLoader(String key) {
        return takeLoader2(StringDecoder.decode("") + key);
    }
    
    @Override
    public AdLoader findLoader(String key, String targetId) {
        return findLoaderBySession(StringDecoder.decode("") + key, targetId);
    }
    
    @Override
    public AdLoader takeLoader(String key) {
        // Passes true as the second argument of the inherited two-argument takeLoader.
        return takeLoader(StringDecoder.decode("") + key, true);
    }
}
