/*
 * Drives one ad request for a product's position. load first tries to take a loaded ad out of the
 * shared cache. Otherwise it fetches the position's configuration, as preload always does, builds
 * a chain of loader tiers through AdLoaderHelper and starts that chain on the UI thread. Tiers
 * report back through the worker's own listener, which caches the best loader on a preload and
 * then forwards each event to the user's listener. show passes the activity and a rising count to
 * the chain, while destroy and release tear it down; node, preloading and positionType are
 * overwritten by each new load.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.PositionConfigCallback;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoadRequest;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderHelper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoaderNode;
import com.obraren.sceneadsdk.adcore.ad.loader.LoadingStratifyGroup;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.bean.AdInfo2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdLoaderCache2;

/**
 * One ad request for a product position: finds the position's configuration, builds the chain of
 * tiers of ad loaders for it, loads them, tells the listener, and shows the best ad.
 */
public class AdWorker {

    private final Context context;
    private final SceneAdRequest request;
    private AdWorkerParams params;
    private IAdListener2 userListener;
    /**
     * Tiers receive this wrapper rather than userListener, so the worker sees every event first
     * and the user's listener can be swapped or cleared without the tiers knowing.
     */
    private final IAdListener2 listener = new WorkerListener();
    /**
     * Each worker gets a fresh session id, including a clone. It is used as the loaders' ad scene
     * and as the load request's placement id and source name.
     */
    private final String sessionId = SceneUtil.newSessionId();
    /**
     * The list is synchronized so addLoadInfo can be called from any thread. getLoadStatus copies
     * it before joining, because iterating the wrapper directly would need its lock.
     */
    private final List<String> debugMessages = Collections.synchronizedList(new ArrayList<>());

    private String positionId;
    private String vAdPosId;
    private String requestTag;
    /**
     * This is the chain of the latest load. Each load replaces it and release sets it to null, so
     * show and isReady always refer to the most recent chain.
     */
    private AdLoaderNode node;
    private boolean virtual;
    private boolean preloading;
    private boolean highEcpmPoolCache;
    private boolean loaded;
    private boolean destroyed;
    /**
     * null means there is no floor. Only applyEcpmInfo sets it and nothing clears it, so every
     * later load of this worker keeps the floor.
     */
    private Double ecpmFloor;
    /**
     * The count is pre-incremented in show, so the first show passes 1.
     */
    private int showCount;
    /** The ad position type of the position's config: the high-eCPM pool keeps its ads under it. */
    private int positionType;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener2 listener) {
        this.context = context;
        this.request = request;
        // A null params is replaced with defaults. The field is set nowhere else, so getParams
        // never returns null.
        this.params = params == null ? new AdWorkerParams() : params;
        this.userListener = listener;
        String productId = request == null ? null : request.getAdProductId();
        // The position id is resolved once, from the product id. A null request or product id
        // leaves it null without asking the config manager.
        this.positionId = productId == null ? null : AdConfigManager.getInstance().getPositionId(productId);
    }

    /** A new worker for the same position, settings and listener. */
    public static AdWorker cloneWorker(AdWorker worker) {
        // The clone shares the request, the params object and the user listener, but it gets a new
        // session id, no chain, and no floor or show count.
        AdWorker clone = new AdWorker(worker.context, worker.request, worker.params, worker.userListener);
        clone.virtual = worker.virtual;
        clone.vAdPosId = worker.vAdPosId;
        clone.requestTag = worker.requestTag;
        return clone;
    }

    public void setAdListener(IAdListener2 listener) {
        this.userListener = listener;
    }

    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    // ---------------------------------------------------------------- load

    /** Loads an ad to show: from the cache if it holds one, else through the position's tiers. */
    public void load() {
        // preloading is reset because a worker that preloaded before may now be asked for a normal
        // load.
        preloading = false;
        startLoad();
    }

    /** Loads an ad into the cache, to be taken by a later request of the position. */
    public void preload() {
        preloading = true;
        startLoad();
    }

    /** Preloads for the position's virtual position id. */
    public void preloadVirtual() {
        virtual = true;
        preload();
    }

    /** Loads only when the cache has nothing for the position, into the cache. */
    public void loadPushCacheSafe() {
        // When the cache already holds an entry, the listener is told "loaded" straight away and
        // no chain is built by this call.
        if (AdLoaderCache2.getDefaultGroup().containsLoader(getCacheKey())) {
            listener.onAdLoaded();
            return;
        }
        preload();
    }

    /** Loads the positions of the high-eCPM pool with their given configuration. */
    public void load(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long requestStartTime, long lastLoadTime) {
        preloading = true;
        highEcpmPoolCache = true;
        // The config time cost is how long after the request started the last load ended, clamped
        // at 0. For example, a start of 1000 and a last load at 1350 give 350, while a last load
        // at 900 gives 0. highEcpmPoolCache stays set, so later registerLoader calls go to the
        // pool.
        dispatch(item, Math.max(0, lastLoadTime - requestStartTime));
    }

    /** Applies the eCPM of a cached ad: a new load must beat it. */
    public void applyEcpmInfo(AdInfo2 info) {
        if (info == null) {
            return;
        }
        // The floor is stored before the preload starts, so the tiers it builds can read it
        // through getEcpmFloor.
        ecpmFloor = info.getEcpm();
        addLoadInfo("ecpm floor " + info.getEcpm() + " from " + info.getSourceType() + " " + info.getPositionId());
        preload();
    }

    private void startLoad() {
        loaded = false;
        // Only a normal load with caching enabled checks the cache. Preloads skip it and always
        // fetch the configuration.
        if (!preloading && isCacheEnabled()) {
            // The key is getCacheKey, the same key registerLoader uses for the group when it is
            // given an empty key.
            AdLoader cached = AdLoaderCache2.getDefaultGroup().removeLoader(getCacheKey());
            if (cached != null) {
                addLoadInfo("from cache " + cached.getPositionId());
                // A cached ad still runs through a one-loader stratify group, so isReady, show and
                // destroy work on it as they do on a fresh chain. The request takes the cached
                // loader's position type.
                node = LoadingStratifyGroup.create(newRequest(cached.getPositionType()), cached);
                node.startLoad();
                return;
            }
        }
        // uptimeMillis does not jump when the wall clock is changed, so the measured config time
        // cost is not thrown off by clock adjustments.
        final long start = SystemClock.uptimeMillis();
        com.obraren.sceneadsdk.adcore.ad.controller.AdConfigManager.getInstance(context)
                .loadPositionConfig(request.getAdProductId(), positionId, new PositionConfigCallback() {
                    @Override
                    public void onSuccess(PositionConfigBean bean) {
                        // A worker destroyed while its configuration was loading starts nothing.
                        // vAdPosId is stored before dispatch so that getAdKey and the virtual
                        // checks see it.
                        if (!destroyed) {
                            vAdPosId = bean.getVAdPosId();
                            dispatch(bean, SystemClock.uptimeMillis() - start);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // A failure still goes through the worker listener after destroy. By then
                        // userListener is null, so the failure is only logged.
                        listener.onAdFailed(code + " " + message);
                    }
                });
    }

    private void dispatch(PositionConfigBean config, long configTimeCost) {
        // positionType is kept so obtainLoader can look up the high-eCPM pool by it.
        positionType = config.getAdPositionType();
        AdLoaderHelper.LoaderArgs args = new AdLoaderHelper.LoaderArgs();
        args.adScene = sessionId;
        args.preLoad = preloading;
        args.context = context;
        args.positionConfig = config;
        args.worker = this;
        args.request = request;
        args.requestConfigTimeCost = configTimeCost;
        AdLoaderNode chain = AdLoaderHelper.dispatchLoaders(args);
        // With no chain built, the failure goes to the worker listener and node keeps its previous
        // value.
        if (chain == null) {
            listener.onAdFailed("no ad loader for the position " + positionId);
            return;
        }
        node = chain;
        // node is set before posting, so isReady and show see the chain at once. The chain then
        // starts on the UI thread, whatever thread the config callback ran on.
        ThreadUtils.runInUIThread(chain::startLoad);
    }

    /**
     * The session id is used both as the placement id and as the source name. The source code is
     * the position type passed in.
     */
    private AdLoadRequest newRequest(int positionType) {
        AdLoadRequest loadRequest = new AdLoadRequest();
        loadRequest.setWorker(this);
        loadRequest.setPlacementId(sessionId);
        loadRequest.setListener(listener);
        loadRequest.setContext(context);
        loadRequest.setParams(params);
        loadRequest.setRequestTag(requestTag);
        loadRequest.setSourceCode(positionType);
        loadRequest.setSourceName(sessionId);
        return loadRequest;
    }

    // ---------------------------------------------------------------- show

    public boolean isReady() {
        // This is false before any chain exists and after release, and true only once the current
        // chain reports that it is loaded.
        return node != null && node.isLoaded();
    }

    public void show(Activity activity) {
        if (node == null) {
            // With no chain, show fails through the listener at once rather than throwing.
            listener.onAdShowFailed(new ErrorInfo(-500, "not loaded"));
            return;
        }
        // showCount also rises on repeated shows of the same chain, so a second show passes 2.
        node.show(activity, ++showCount);
    }

    public void destroy() {
        // destroyed is set first, so a configuration response that arrives later dispatches
        // nothing.
        destroyed = true;
        if (node != null) {
            // Only the chain's best loader is destroyed directly, before the chain is released.
            // Unlike release, this leaves node set.
            AdLoader best = node.getBestLoader();
            if (best != null) {
                best.destroy();
            }
            node.release();
        }
        // Every forward in WorkerListener checks userListener for null, so clearing it silences
        // all later events to the caller.
        userListener = null;
    }

    public void release() {
        // This releases the chain without destroying any loader. node becomes null, so isReady
        // turns false and show fails until the next load.
        if (node != null) {
            node.release();
            node = null;
        }
    }

    // ---------------------------------------------------------------- for the tiers

    public IAdListener2 getListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdPositionId() {
        return positionId;
    }

    public String getAdId() {
        return positionId;
    }

    public String getAdKey() {
        // The virtual id is used only when the worker is virtual and the configuration supplied
        // one. For example, a virtual worker with vAdPosId "v1" gives "v1", while a non-virtual
        // worker always gives positionId.
        return TextUtils.isEmpty(vAdPosId) || !virtual ? positionId : vAdPosId;
    }

    public String getCacheKey() {
        return getAdKey();
    }

    public String getBiddingCacheKey() {
        // The prefix keeps bidding entries from ever sharing a key with the plain cache key of the
        // same position.
        return "bidding_" + getAdKey();
    }

    public String getLogTag() {
        return "AdWorker_" + (request == null ? "" : request.getAdProductId());
    }

    public String getDescription() {
        return "product " + (request == null ? null : request.getAdProductId()) + ", position " + positionId
                + (requestTag == null ? "" : ", " + requestTag);
    }

    public boolean isCacheEnabled() {
        // params is never null after construction, so in practice caching depends on the use-cache
        // and force-cache flags.
        return params == null || params.isUseCache() || params.isForceCache();
    }

    public boolean isEcpmFloorEnabled() {
        return ecpmFloor != null;
    }

    public Double getEcpmFloor() {
        return ecpmFloor;
    }

    /**
     * hasEcpm and getEcpm give the same answers as isEcpmFloorEnabled and getEcpmFloor, since all
     * four read the floor.
     */
    public boolean hasEcpm() {
        return ecpmFloor != null;
    }

    public Double getEcpm() {
        return ecpmFloor;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isVADPosIdRequest() {
        return virtual && !TextUtils.isEmpty(vAdPosId);
    }

    public boolean isVADSubPosIdRequest() {
        // A sub-position request is virtual and has a virtual id that differs from the position
        // id. Equal ids count only as a plain virtual request.
        return virtual && !TextUtils.isEmpty(vAdPosId) && !vAdPosId.equals(positionId);
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    /** A preloaded ad goes to the head of the cache, to be shown first. */
    public boolean isNeedRefresh() {
        // This is true after preload, preloadVirtual, applyEcpmInfo and the high-eCPM load, and
        // also when loadPushCacheSafe had to preload.
        return preloading;
    }

    public boolean isShowFailCallbackEnabled() {
        // This holds while a user listener is set; destroy clears the listener.
        return userListener != null;
    }

    /** A loader of the position has its ad: the other tiers' loads are no longer needed. */
    public void cancelLoad(String positionId) {
        addLoadInfo("load done for " + positionId);
    }

    /** An ad loaded for this request that a tier set aside: it goes to the cache. */
    public void registerLoader(String key, AdLoader loader) {
        if (loader == null) {
            return;
        }
        // A worker that has run a high-eCPM load stores into the pool under the loader's position
        // type and ignores key. Any other worker stores into the group under key, or under the
        // cache key when key is empty.
        if (highEcpmPoolCache) {
            AdLoaderCache2.getDefaultPool().putLoader(String.valueOf(loader.getPositionType()), loader);
        } else {
            AdLoaderCache2.getDefaultGroup().storeLoader(TextUtils.isEmpty(key) ? getCacheKey() : key, loader);
        }
    }

    /** A loaded ad of the cache, for a tier that has none of its own. */
    public AdLoader obtainLoader(boolean highEcpm) {
        if (highEcpm) {
            // The pool lookup uses positionType from the last dispatched configuration, which is 0
            // before any dispatch.
            return AdLoaderCache2.getDefaultPool().getLoader(String.valueOf(positionType));
        }
        return AdLoaderCache2.getDefaultGroup().removeLoader(getCacheKey());
    }

    /** A cached loader to fall back on when a tier ran out of time. */
    public AdLoader createLoader(String adKey, String positionId) {
        // The entry is chosen by adKey, or by the cache key when adKey is empty.
        return AdLoaderCache2.getDefaultGroup().removeLoader(TextUtils.isEmpty(adKey) ? getCacheKey() : adKey);
    }

    public void addLoadInfo(String message) {
        debugMessages.add(message);
        LogUtils.logd(getLogTag(), message);
    }

    public String getLoadStatus() {
        // The list is copied first so the join does not iterate the synchronized list while other
        // threads add to it.
        return TextUtils.join("\n", new ArrayList<>(debugMessages));
    }

    public void recordLoadStart(String positionId) {
        addLoadInfo("loading " + positionId);
    }

    public void recordLoadEnd(String positionId) {
        addLoadInfo("loaded " + positionId);
    }

    /** The chain has done loading for the key. */
    public void markLoadComplete(String adKey) {
        addLoadInfo("complete " + adKey);
    }

    /** The loader whose ad was loaded. */
    public AdLoader getLoadedLoader() {
        // Returns null when there is no chain, for example after release.
        return node == null ? null : node.getBestLoader();
    }

    // ---------------------------------------------------------------- what the worker tells its listener

    private final class WorkerListener implements IAdListener2 {

        @Override
        public void onAdLoaded() {
            // On a preload, the chain's best loader goes into the cache under the cache key before
            // the user is told, so a later load of the position can take it.
            loaded = true;
            if (preloading && node != null) {
                AdLoader best = node.getBestLoader();
                if (best != null) {
                    registerLoader(getCacheKey(), best);
                }
            }
            if (userListener != null) {
                userListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String message) {
            // Every failure is recorded in the load info before the user hears of it.
            addLoadInfo("failed " + message);
            if (userListener != null) {
                userListener.onAdFailed(message);
            }
        }

        @Override
        public void onAdClicked() {
            // This and the remaining events are forwarded unchanged when a user listener is set,
            // and dropped otherwise.
            if (userListener != null) {
                userListener.onAdClicked();
            }
        }

        @Override
        public void onAdShowed() {
            if (userListener != null) {
                userListener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (userListener != null) {
                userListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (userListener != null) {
                userListener.onAdShowFailed(errorInfo);
            }
        }

        @Override
        public void onAdClosed() {
            if (userListener != null) {
                userListener.onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (userListener != null) {
                userListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (userListener != null) {
                userListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (userListener != null) {
                userListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (userListener != null) {
                userListener.onVideoFinish();
            }
        }
    }
}
