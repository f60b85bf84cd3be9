/*
 * Runs one tier of ad loaders in a chain of stratified groups. It starts every loader at once,
 * arms a main-thread timeout, and handles each loader's result. A success is dispatched only when
 * every loader ahead of it has failed; otherwise it is held as the lowest-weight candidate. When
 * the tier runs out of loaders, control passes to the parent group, or the final result is
 * dispatched if there is no parent. If observers are registered, results go out as AdEvent
 * notifications instead of listener callbacks, and the cancelled, loadStarted and resultDispatched
 * flags decide which path runs.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;

public abstract class AbstractAdLoader extends AdLoaderStratifyGroup {
    /**
     * Holds the first loader with a result and the loader expected to run next; getLoaderState may
     * return an ancestor's copy instead.
     */
    private final LoaderState state = new LoaderState();
    /**
     * Succeeded loader kept back while earlier loaders are still pending; a smaller getWeightL
     * wins, so a held weight of 5 is replaced by a new success of weight 3 but not by one of
     * weight 7.
     */
    private AdLoader bestLoader;
    /**
     * Once true, later successes are only held and registered, never dispatched again.
     */
    protected boolean resultDispatched;
    /**
     * Created lazily by addAdObserver; while it has observers, the finish, advance and succeed
     * paths notify it instead of touching the listener or worker.
     */
    protected AdNotifier notifier;
    /**
     * Carries the load timeout; every callback on it is removed when a result is dispatched, when
     * all loaders fail, or on release.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class LoaderState {
        public AdLoader firstLoader;
        public AdLoader currentLoader;
    }

    /**
     * Observable delivers nothing unless its changed flag is set, so each call sets it first and
     * every notification reaches the observers.
     */
    public static final class AdNotifier extends Observable {
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    }

    public static final class AdEvent {
        public static final String eventType = StringDecoder.decode("");
        public static final String eventTag = StringDecoder.decode("");
        /**
         * Set only by dispatchSucceed, to the group that produced the success.
         */
        public AbstractAdLoader source;

        public final String message;

        public AdEvent(String message) {
            this.message = message;
        }
    }

    public AbstractAdLoader(AdLoadRequest request) {
        super(request);
    }

    public void addAdObserver(BiddingStratifyGroup observer) {
        if (notifier == null) {
            notifier = new AdNotifier();
        }
        notifier.addObserver(observer);
    }

    protected boolean hasObservers() {
        return notifier != null && notifier.countObservers() > 0;
    }

    /**
     * Prefers the outermost ancestor state whose firstLoader is set, falling back to this group's
     * own state.
     */
    protected LoaderState getLoaderState() {
        return resolveState();
    }

    @Override
    public AdLoader getBestLoader() {
        // Falls back through the parent chain, so null means no group up the chain has a succeeded
        // loader.
        AdLoader succeedLoader = findSucceedLoader();
        if (succeedLoader != null) {
            return succeedLoader;
        }

        AdLoaderStratifyGroup parent = parentGroup;
        return parent != null ? parent.getBestLoader() : null;
    }

    @Override
    protected void onLoadSucceed(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""), loading);
        // Success and failure share one path; onLoaderResult reads the loader's loadSucceed flag
        // to tell them apart.
        onLoaderResult(adLoader);
        advanceChain();
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode(""), loading);
        onLoaderResult(adLoader);
        advanceChain();
    }

    @Override
    public void startLoad() {
        // An empty group moves straight on without arming the timeout.
        if (hasNoLoaders()) {
            startNextChain();
            return;
        }
        // Loaders are started together rather than one after another, and each start is recorded
        // on the worker.
        for (AdLoader adLoader = headLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getIndex() + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + adLoader.getSource().getSourceType() + StringDecoder.decode(""), loading);
            adLoader.load();
            getWorker().recordLoadStart(positionId);
        }

        // startTime is passed as the delay; onLoadTimeout runs unless a dispatch or release
        // removes it first.
        mainHandler.postDelayed(this::onLoadTimeout, startTime);
        state.currentLoader = headLoader;
    }

    @Override
    public void release() {
        // Clears the pending timeout before the base release so it cannot fire on a released
        // group.
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }

    protected void finishLoading() {
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            notifier.notifyObservers(event);
        } else {
            // loadStarted must be true for findSucceedLoader to return anything, so it is set
            // before getBestLoader is asked.
            if (tryReplaceLoader(null)) {
                loadStarted = true;
            }

            if (getBestLoader() != null) {
                loadStarted = true;
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
                // Listener callbacks are posted to the UI thread, so the worker is marked complete
                // before the listener hears of it.
                ThreadUtils.runInUIThread(this::dispatchAdLoaded);
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
                ThreadUtils.runInUIThread(this::dispatchAdFailed);
            }

            if (worker != null) {
                worker.markLoadComplete(adKey);
            }
        }
    }

    /**
     * Never dispatches; it only decides whether the worker should record the end of loading for
     * this position.
     */
    protected void advanceChain() {
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            notifier.notifyObservers(event);
        } else if (isAllLoadFailed()) {
            if (parentGroup == null) {
                getWorker().recordLoadEnd(positionId);
            }
        } else if (!isAllParentProcessed() || loadStarted) {
            // After a timeout, the end is recorded if any group in the chain has a success, or if
            // this is the root.
            if (cancelled) {
                if (getBestLoader() != null) {
                    getWorker().recordLoadEnd(positionId);
                    return;
                } else if (parentGroup == null) {
                    getWorker().recordLoadEnd(positionId);
                    return;
                }
            }
            if (isAllParentProcessed()) {
                getWorker().recordLoadEnd(positionId);
            }
        } else if (parentGroup == null) {
            getWorker().recordLoadEnd(positionId);
        }
    }

    protected void dispatchSucceed(AdLoader bestLoader) {
        if (hasObservers()) {
            AdEvent event = new AdEvent(StringDecoder.decode(""));
            event.source = this;
            notifier.notifyObservers(event);
        } else {
            tryReplaceLoader(getBestLoader());
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            // Uses the parameter, which shadows the field, so the loader passed in is the one
            // reported.
            ThreadUtils.runInUIThread(() -> dispatchLoadedLoader(bestLoader));

            if (worker != null) {
                worker.markLoadComplete(adKey);
            }
        }
    }

    protected void onLoaderResult(AdLoader loader) {
        if (hasNoLoaders()) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            return;
        }
        if (cancelled) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            return;
        }

        // Loader state is refreshed before any decision, so currentLoader reflects this result.
        updateLoaderState();
        if (loader.loadSucceed) {
            cancelWorkerLoad(loader);
            if (cancelled) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId(), loading);
                dropLoader(loader);
                registerLoader(adKey, loader);
                return;
            }

            boolean allParentFailed = allPrecedingFailed(loader);
            // Either a result is already out or an earlier loader is still pending, so the success
            // is held and parked under adKey instead of dispatched.
            if (resultDispatched || !allParentFailed) {
                // Remember the best-weighted loader for later dispatch
                if (bestLoader == null || bestLoader.getWeightL() > loader.getWeightL()) {
                    bestLoader = loader;
                }
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId(), loading);
                dropLoader(loader);
                registerLoader(adKey, loader);
                return;
            }

            // First success with every earlier loader failed: cancel the timeout and dispatch it
            // right away.
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = true;
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getPositionId(), loading);
            dispatchSucceed(loader);
            resultDispatched = true;
            return;
        }

        // A failure can unblock a held success; it is put back at the front of the chain before
        // dispatch.
        if (bestLoader != null && !resultDispatched && allPrecedingFailed(bestLoader)) {
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = true;
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + bestLoader.getIndex() + StringDecoder.decode("") + bestLoader.getPositionId() + StringDecoder.decode("") + bestLoader.getPositionId(), loading);
            prependLoader(bestLoader);
            dispatchSucceed(bestLoader);
            resultDispatched = true;
            return;
        }

        // All failed and nothing held: loaders are released, and unless a timeout already fired,
        // loading moves to the next chain.
        if (isAllLoadFailed() && bestLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = false;
            releaseLoaders(true);
            if (!cancelled) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
                startNextChain();
            }
        }
    }

    protected void startNextChain() {
        if (parentGroup != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
            parentGroup.startLoad();
            return;
        }

        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        // resultDispatched is set after finishLoading, so nothing later in this group dispatches
        // again.
        finishLoading();
        resultDispatched = true;
    }

    // Called when the load delay elapses before a result was dispatched
    private void onLoadTimeout() {
        // Marks the group cancelled so later loader results return early, then asks createLoader
        // for a loader under adKey to dispatch instead.
        cancelled = true;
        loadStarted = false;
        AdLoader adLoader = createLoader(adKey);
        if (adLoader != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + adLoader.getPositionId(), loading);
            prependLoader(adLoader);
            loadStarted = true;
            dispatchSucceed(adLoader);
            advanceChain();
            return;
        }

        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        // The root records the end before startNextChain finishes, since it has no parent to do
        // it.
        if (parentGroup == null) {
            advanceChain();
        }
        startNextChain();
    }

    // Walks the loaders that already have a result and updates which loader comes next
    private void updateLoaderState() {
        // Stops at the first loader with no result yet; firstLoader moves on while it has not
        // succeeded. Example: A failed, B succeeded, C pending gives A, then B, and stops at C.
        for (AdLoader loader = headLoader; loader != null && loader.mHasLoadResult; loader = loader.getNextLoader()) {
            if (state.firstLoader != null) {
                if (!state.firstLoader.loadSucceed) {
                    state.firstLoader = loader;
                }
            } else {
                state.firstLoader = loader;
            }
        }

        // The next loader is the held best if there is one, else the one after firstLoader, else
        // the parent's head.
        if (state.firstLoader != null) {
            if (bestLoader != null) {
                state.currentLoader = bestLoader;
            } else {
                AdLoader nextLoader = state.firstLoader.getNextLoader();
                if (nextLoader != null) {
                    state.currentLoader = nextLoader;
                } else if (parentGroup != null && parentGroup.headLoader != null) {
                    state.currentLoader = parentGroup.headLoader;
                }
            }
        }
    }

    private LoaderState resolveState() {
        if (parentGroup != null && parentGroup instanceof AbstractAdLoader) {
            // The recursion reaches the outermost group first, so an outer state with a
            // firstLoader beats any inner one.
            LoaderState parentState = ((AbstractAdLoader) parentGroup).resolveState();
            if (parentState.firstLoader != null) {
                return parentState;
            }
        }
        return state;
    }

    private void dispatchAdLoaded() {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    private void dispatchAdFailed() {
        if (worker != null) {
            worker.addLoadInfo(StringDecoder.decode(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    private void dispatchLoadedLoader(AdLoader adLoader) {
        if (worker != null) {
            // Records the source type, slot type, weight, worker status and position id before the
            // listener is told.
            worker.addLoadInfo(StringDecoder.decode("") + adLoader.getSource().getSourceType());
            worker.addLoadInfo(StringDecoder.decode("") + slotType);
            worker.addLoadInfo(StringDecoder.decode("") + adLoader.getWeightL());
            worker.addLoadInfo(StringDecoder.decode("") + worker.getLoadStatus());
            worker.addLoadInfo(StringDecoder.decode("") + adLoader.getPositionId());
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public AdLoader findSucceedLoader() {
        // Nothing is reported until loading has been marked as started.
        if (loadStarted) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }

            // With no head loader, a loader from obtainLoader is put at the front and the lookup
            // runs again through it.
            AdLoader loader = obtainLoader(false);
            if (loader != null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getPositionId(), loading);
                prependLoader(loader);
                return findSucceedLoader();
            }
        }
        return null;
    }
}
