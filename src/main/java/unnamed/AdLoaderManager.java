/*
 * Caches ad loaders under string tags, handing all storage to methods inherited from
 * AdLoaderCache2. When a child registry is added, addChild takes that child's pending holders for
 * a tag and reads the shared eCPM threshold. Each holder whose loader meets the threshold goes
 * into the default pool, keyed by the loader's position type. The holders left over are cached
 * under the tag. The other overrides are one-line delegations, and putLoader goes through
 * storeLoader to addToCache.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public final class AdLoaderManager extends AdLoaderCache2 implements AdLoaderCache {

    public AdLoaderManager() {
        // The no-arg constructor appends a decoded suffix to the inherited log tag, while the
        // tagged constructor leaves the tag to the superclass.
        logTag += StringDecoder.decode("");
    }

    public AdLoaderManager(String tag) {
        super(tag);
    }

    @Override
    public Set<AdWorkerHolder> getPendingCallbacks(String tag) {
        return getCacheSet(tag);
    }

    @Override
    public void addChild(String tag, AdLoaderRegistry2 child) {
        Set<AdWorkerHolder> adWorkerHolders = child.getPendingCallbacks(tag);
        // A null or empty pending set only logs the tag, and nothing is cached or moved.
        if (adWorkerHolders != null && !adWorkerHolders.isEmpty()) {

            Double shareEcpm = AdConfigManager.getShareEcpm();
            // With no shared threshold, no holder is moved and every pending holder is cached
            // under the tag.
            if (shareEcpm != null) {
                double adEcpm = shareEcpm;
                LogUtils.logd(logTag, StringDecoder.decode("") + adEcpm);

                // Matching holders are collected first and removed after the loop, because
                // removing them from adWorkerHolders inside the for-each over it could throw
                // ConcurrentModificationException.
                Set<AdWorkerHolder> needRemove = new HashSet<>();

                for (AdWorkerHolder adWorkerHolder : adWorkerHolders) {
                    AdLoader adLoader = adWorkerHolder.loader;
                    int adType = adLoader.getPositionType();
                    // The comparison is inclusive: with a threshold of 5.0, a loader at 5.0 moves
                    // to the default pool and one at 4.9 stays.
                    if (adLoader.getEcpm() >= adEcpm) {
                        LogUtils.logd(logTag, adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("") + adEcpm);
                        // The pool key is the position type as text, so type 3 is stored under
                        // "3".
                        AdLoaderCache2.getDefaultPool().putLoader(String.valueOf(adType), adWorkerHolder.loader);
                        needRemove.add(adWorkerHolder);
                    }
                }

                if (!needRemove.isEmpty()) {
                    for (AdWorkerHolder holder : needRemove) {
                        adWorkerHolders.remove(holder);
                    }
                }
            } else {
                LogUtils.logd(logTag, StringDecoder.decode(""));
            }

            // This is the same set the removals ran on, so it holds only the holders below the
            // threshold, and it may be empty if every holder moved.
            addAllToCache(tag, adWorkerHolders);

        } else {
            LogUtils.logi(logTag, StringDecoder.decode("") + tag + StringDecoder.decode(""));
        }
    }

    @Override
    public AdLoader getLoader(String tag) {
        return takeLoader(tag, true);
    }

    @Override
    public void putLoader(String tag, AdLoader value) {
        storeLoader(tag, value);
    }

    @Override
    public void storeLoader(String tag, AdLoader value) {
        addToCache(tag, value);
    }

    @Override
    public boolean containsLoader(String tag) {
        return hasCache(tag);
    }

    @Override
    public AdLoader removeLoader(String tag) {
        return takeLoader2(tag);
    }

    @Override
    public AdLoader findLoader(String sessionId, String id) {
        return findLoaderBySession(sessionId, id);
    }

    @Override
    public void putLoader3(String sessionId, AdLoader value) {
        removeLoader(sessionId, value);
    }
}
