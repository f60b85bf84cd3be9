/*
 * Runs one bidding round over a chain of ad loaders that starts at headLoader and weighs the
 * result against an optional parent controller. startLoad starts every loader and posts a deadline
 * on the main-thread handler. Each success or failure goes through onLoaderResult, which moves the
 * highest-priced ready loader to the front of the chain. Once all parents are processed, a
 * deadline fires or the controller reports in, refreshLoaders runs on the UI thread: it checks the
 * winner against the controller's loaders, the worker's eCPM floor and the fallback loader,
 * reports wins and losses, rebuilds the chain and notifies the listener. Shared flags and delayed
 * handler tasks keep a settled round from being decided a second time.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Observable;
import java.util.Observer;

public abstract class BiddingStratifyGroup extends AdLoaderStratifyGroup implements Observer {

    /**
     * Supplied through setParentController; startLoad starts it and release releases it, and
     * refreshLoaders reads its LoaderState while the controller has not yet reported.
     */
    protected AbstractAdLoader parentController;

    /**
     * Set only by onLoadTimeout; after that onLoaderResult ignores ordinary results, and
     * refreshLoaders no longer waits for all parents.
     */
    protected boolean biddingFinished;

    /**
     * True once the round is settled or a delayed S2S load is under way; refreshLoaders then only
     * hands the fallback back to its own group. Only resetAndLoad clears it.
     */
    protected boolean loadingPending;

    /**
     * Set by the delayed-load timeouts; later results from pendingBiddingLoader are then ignored,
     * and refreshLoaders may settle the round.
     */
    protected boolean loadCallbackDone;

    /**
     * Delivered through an update event to onControllerChanged; tryFinishLoad waits until this
     * controller has processed all its parents.
     */
    protected AbstractAdLoader controller;

    /**
     * The controller's best loader, which the group's best must match or beat; it is moved into
     * this group when it wins.
     */
    protected AdLoader fallbackLoader;

    /**
     * True when there is no controller, or the controller has no best loader, so the group's own
     * result stands alone.
     */
    protected boolean noParentController;

    protected boolean controllerReady;

    /**
     * Set when the chosen winner is an S2S bidder; tryFinishLoad then waits for that bidder's real
     * load, or for the fallback mode.
     */
    private boolean s2sBiddingWon;

    /**
     * Set by resetAndLoad; refreshLoaders then picks no in-group winner, so it takes the fallback
     * path or the no-winner path.
     */
    private boolean fallbackDone;

    /**
     * Lets finishBiddingLoss report losses once at most; it is set only after a winner was found.
     */
    private boolean timeoutReached = false;

    /**
     * S2S winner whose real load was started after it passed the floor. While this is set,
     * onLoaderResult takes every incoming result as the answer to that load and returns early.
     */
    private AdLoader delayedLoader;

    /**
     * S2S winner whose real load was started at the end of refreshLoaders; onLoaderResult and
     * onDelayedBiddingTimeout resolve it.
     */
    private AdLoader pendingBiddingLoader;

    /**
     * Carries every deadline; removeCallbacksAndMessages(null) cancels all pending tasks at once,
     * the overall deadline and the delayed-load timeouts alike.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BiddingStratifyGroup(AdLoadRequest request) {
        super(request);
    }

    /**
     * Returns true only if every loader has a load result that did not succeed and no S2S bidder
     * holds a fetched price. An empty chain also gives true.
     */
    private boolean allLoadersFailed() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Records the failure on the worker, logs it and tells the listener. refreshLoaders posts it
     * to the UI thread when neither side has a winner.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.addLoadInfo(StringDecoder.decode(""));
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), loading);
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Walks the chain and keeps the ready loader with the strictly highest price, so ties keep the
     * earlier one. For example, with prices 3.0, 5.0, 5.0 the second loader wins.
     */
    private AdLoader findHighestEcpmLoader() {
        if (headLoader == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (isLoaderReady(loader)) {
                // Loaders without a price are never picked
                if (loader.curADSourceEcpmPrice != null
                        && (best == null || loader.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                    best = loader;
                }
            }
        }
        return best;
    }

    private boolean hasBestLoader() {
        return findHighestEcpmLoader() != null;
    }

    /**
     * Tells every bidding loader other than the winner that it lost to the winner. S2S bidders are
     * told in any state, and client bidders only if they loaded. Non-bidding loaders are not told.
     */
    private void finishBiddingLoss() {
        if (timeoutReached) {
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
        if (headLoader == null) {
            return;
        }
        AdLoader winner = getBestLoaderConsideringS2s();
        // With no winner the flag stays false, so a later call can still report the losses.
        if (winner == null) {
            return;
        }
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == winner || !loader.isBiddingMode()) {
                continue;
            }
            if (loader.isBiddingModeS2s()) {
                loader.biddingECPMLoss(winner);
            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                loader.biddingECPMLoss(winner);
            }
        }
        // The chain is cleared first and the winner put back as its only head, so getBestLoader
        // resolves to it afterwards.
        releaseLoaders(false);
        prependLoader(winner);
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
        timeoutReached = true;
    }

    /**
     * Records the controller's answer and takes its best loader as the fallback. If all parents
     * are already processed the round is settled now; otherwise onLoaderResult triggers it later.
     */
    private void onControllerChanged(AbstractAdLoader newController) {
        controller = newController;
        controllerReady = true;
        if (controller == null) {
            noParentController = true;
        } else {
            fallbackLoader = controller.getBestLoader();
            noParentController = (fallbackLoader == null);
        }
        if (isAllParentProcessed()) {
            scheduleRefresh();
        } else {
            LogUtils.logi(logTag,
                    logPrefix + StringDecoder.decode(""), loading);
        }
    }

    /**
     * Settles the round in one of three modes. If loadingPending is set, it only returns the
     * fallback to its own group. If nothing has yet allowed settling, it waits. Otherwise it picks
     * the winner, reports prices and notifies the listener.
     */
    private void refreshLoaders() {
        boolean hasFallbackCandidate = false;
        if (loadingPending) {
            if (fallbackLoader != null) {
                AdLoader best = getBestLoader();
                // The fallback was not taken as this group's best, so it is registered back with
                // its own group and that worker is marked complete.
                if (best == null || best != fallbackLoader) {
                    if (fallbackLoader.getParentAdLoaderStratifyGroup() != null) {
                        fallbackLoader.getParentAdLoaderStratifyGroup().registerLoader(adKey, fallbackLoader);
                        if (fallbackLoader.getTargetWorker() != null) {
                            fallbackLoader.getTargetWorker().markLoadComplete(adKey);
                        }
                    }
                }
            }
        } else if (!biddingFinished && !loadCallbackDone && !isAllParentProcessed()) {
            // None of the overall deadline, a delayed-load timeout or all parents processed has
            // happened yet; a later scheduleRefresh will try again.
            LogUtils.logi(logTag,
                    logPrefix + StringDecoder.decode(""), loading);
        } else {
            LogUtils.logi(logTag,
                    logPrefix + StringDecoder.decode(""));
            // After resetAndLoad, best is forced to null so the fallback or no-winner path runs
            // instead of bidding again.
            AdLoader best = fallbackDone ? null : findHighestEcpmLoader();
            if (best == null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
            } else {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode("")
                                + best.getPositionId() + StringDecoder.decode("") + best.getEcpmByProperty());
            }

            AdLoader controllerBest = null;
            // The controller has not reported, so its live LoaderState is used instead: first the
            // controller's first loader, then its current loader when the first one has not
            // loaded.
            if (!controllerReady) {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
                if (best != null && parentController != null) {
                    AbstractAdLoader.LoaderState state = parentController.getLoaderState();
                    AdLoader mergedController = state.firstLoader;
                    AdLoader currentController = state.currentLoader;
                    double bestEcpm = best.getEcpm();
                    if (mergedController != null) {
                        double ecpm = mergedController.getEcpm();
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("")
                                        + mergedController.getPositionId() + StringDecoder.decode("") + ecpm);
                        // The group wins ties. For example, best 8.0 against a first loader at 6.0
                        // makes the controller's loader the runner-up price.
                        if (bestEcpm >= ecpm) {
                            LogUtils.logi(logTag,
                                    logPrefix + StringDecoder.decode(""));
                            hasFallbackCandidate = true;
                            controllerBest = mergedController;
                        } else if (!mergedController.loadSucceed) {
                            // The controller's first loader outbid the group but has not loaded,
                            // so the group is checked against the current loader instead; with no
                            // current loader the group wins with no controller price.
                            if (currentController == null) {
                                LogUtils.logi(logTag,
                                        logPrefix + StringDecoder.decode(""));
                                hasFallbackCandidate = true;
                            } else {
                                double currentEcpm = currentController.getEcpm();
                                LogUtils.logi(logTag,
                                        logPrefix + StringDecoder.decode("")
                                                + currentController.getPositionId() + StringDecoder.decode("") + currentEcpm);
                                if (bestEcpm >= currentEcpm) {
                                    LogUtils.logi(logTag,
                                            logPrefix + StringDecoder.decode(""));
                                    hasFallbackCandidate = true;
                                    controllerBest = currentController;
                                }
                            }
                        }
                    } else if (currentController != null) {
                        // No first loader exists, so only the controller's current loader is
                        // checked.
                        double currentEcpm = currentController.getEcpm();
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("")
                                        + currentController.getPositionId() + StringDecoder.decode("") + currentEcpm);
                        if (bestEcpm >= currentEcpm) {
                            LogUtils.logi(logTag,
                                    logPrefix + StringDecoder.decode(""));
                            hasFallbackCandidate = true;
                            controllerBest = currentController;
                        }
                    }
                }
                // The controller's loaders beat the group, so nothing is decided now; the round
                // waits for the controller event.
                if (!hasFallbackCandidate) {
                    return;
                }
            }

            if (best != null) {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""), loading);
                // With the floor off, the group's best may win at once; with it on, best must
                // first reach the floor.
                boolean canLoadDirectly = !worker.isEcpmFloorEnabled();
                boolean floorEnabled = worker.isEcpmFloorEnabled();
                Double ecpmFloor = worker.getEcpmFloor();
                if (floorEnabled) {
                    // The winner's price is under the floor. For example, with floor 10.0 and best
                    // 7.0, the bidders from best onward down the chain are told they lost, the
                    // chain is cleared and the fallback is moved in as head.
                    if (ecpmFloor != null
                            && best.getEcpmByProperty() < ecpmFloor) {
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("")
                                        + best.positionId + StringDecoder.decode("")
                                        + worker.getEcpmFloor() + StringDecoder.decode(""),
                                loading);
                        AdLoader loser = best;
                        while (loser != null) {
                            if (loser.isBiddingMode()) {
                                if (loser.isBiddingModeS2s()) {
                                    loser.biddingECPMLoss(best);
                                } else if (loser.mHasLoadResult && loser.loadSucceed) {
                                    loser.biddingECPMLoss(best);
                                }
                            }
                            loser = loser.getNextLoader();
                        }
                        releaseLoaders(false);
                        loadStarted = true;
                        s2sBiddingWon = false;
                        if (fallbackLoader != null) {
                            AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                            if (parent != null) {
                                parent.removeLoader(fallbackLoader, false);
                            }
                            prependLoader(fallbackLoader);
                        }
                    } else {
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("")
                                        + worker.getEcpmFloor(),
                                loading);
                        // The winner meets the floor, so it goes on as if no floor existed.
                        canLoadDirectly = true;
                    }
                }

                if (canLoadDirectly) {
                    // Taken when the controller gave no winning candidate, and either has not
                    // reported or has a best loader, so the winner must beat the fallback price.
                    if (!hasFallbackCandidate && (!controllerReady || !noParentController)) {
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("")
                                        + best.getEcpmByProperty() + StringDecoder.decode("")
                                        + fallbackLoader.getEcpmByProperty(),
                                loading);
                        // The winner is told the price it beat: the runner-up if that beats the
                        // fallback, else the fallback. For example, with best 9, fallback 5 and
                        // runner-up 7, it beat 7; with runner-up 4, it beat 5.
                        if (best.getEcpmByProperty() >= fallbackLoader.getEcpmByProperty()) {
                            LogUtils.logi(logTag,
                                    logPrefix + StringDecoder.decode(""),
                                    loading);
                            AdLoader runnerUp = findSecondBestLoader(best);
                            if (runnerUp != null && runnerUp.getEcpmByProperty() > fallbackLoader.getEcpmByProperty()) {
                                best.biddingECPMWin(runnerUp);
                            } else {
                                best.biddingECPMWin(fallbackLoader);
                            }
                            if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                                s2sBiddingWon = true;
                            }
                            prependLoader(best);
                        } else {
                            LogUtils.logi(logTag,
                                    logPrefix + StringDecoder.decode(""),
                                    loading);
                            // The fallback outbid the group. A floor-passing winner is still taken
                            // out of the chain and told it won with no rival price, and the
                            // fallback becomes the head.
                            loadStarted = true;
                            if (worker.isEcpmFloorEnabled() && worker.getEcpmFloor() != null
                                    && best.getEcpm() >= worker.getEcpmFloor()) {
                                LogUtils.logi(logTag,
                                        logPrefix + StringDecoder.decode("")
                                                + worker.getEcpmFloor(),
                                        loading);
                                removeLoader(best, false);
                                best.biddingECPMWin(null);
                                // An unloaded S2S winner now starts its real load. startTime is
                                // used as the delay for its timeout, and onLoaderResult waits on
                                // delayedLoader.
                                if (best.isBiddingModeS2s()) {
                                    if (!best.loadSucceed) {
                                        loadingPending = true;
                                        delayedLoader = best;
                                        AdLoader timedOutLoader = best;
                                        mainHandler.postDelayed(() -> onLoaderTimeout(timedOutLoader), startTime);
                                        ((BiddingAdLoader) best).startBidLoad();
                                    }
                                } else if (best.loadSucceed) {
                                    LogUtils.logi(logTag,
                                            logPrefix + StringDecoder.decode(""),
                                            loading);
                                    // A non-S2S winner that already loaded is registered for adKey
                                    // and its worker load cancelled, though the fallback still
                                    // takes the head.
                                    registerLoader(adKey, best);
                                    cancelWorkerLoad(best);
                                }
                            }
                            if (fallbackLoader != null) {
                                AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                                if (parent != null) {
                                    parent.removeLoader(fallbackLoader, false);
                                }
                            }
                            prependLoader(fallbackLoader);
                        }
                    } else {
                        // Taken when the controller gave a candidate, or reported with no best
                        // loader, so the group's winner stands.
                        if (hasFallbackCandidate) {
                            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                                    loading);
                        }
                        if (controllerReady && noParentController) {
                            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                                    loading);
                        }
                        AdLoader runnerUp = findSecondBestLoader(best);
                        // The controller's loader is used as the rival price only if it has a load
                        // result and beats the in-group runner-up, or no runner-up exists.
                        if (controllerBest != null && controllerBest.mHasLoadResult
                                && (runnerUp == null || controllerBest.getEcpmByProperty() > runnerUp.getEcpmByProperty())) {
                            runnerUp = controllerBest;
                        }
                        best.biddingECPMWin(runnerUp);
                        if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                            s2sBiddingWon = true;
                        }
                        prependLoader(best);
                    }
                }
            } else {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                        loading);
                // Neither side has a winner. The listener hears success if getBestLoader still
                // yields a loader after tryReplaceLoader(null), otherwise failure, and the round
                // ends here.
                if (noParentController) {
                    tryReplaceLoader(null);
                    if (getBestLoader() != null) {
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode(""),
                                loading);
                        ThreadUtils.runInUIThread(() -> notifyAdLoadedToListener());
                    } else {
                        LogUtils.logi(logTag,
                                logPrefix + StringDecoder.decode("") + groupName,
                                loading);
                        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                                loading);
                        ThreadUtils.runInUIThread(() -> notifyAdFailed());
                    }
                    tryFinishLoad();
                    loadingPending = true;
                    if (worker != null) {
                        worker.markLoadComplete(adKey);
                    }
                    return;
                }
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + groupName,
                        loading);
                // The group has no winner but the controller does, so the fallback is moved in as
                // head.
                loadStarted = true;
                if (fallbackLoader != null) {
                    AdLoaderStratifyGroup parent = fallbackLoader.getParentAdLoaderStratifyGroup();
                    if (parent != null) {
                        parent.removeLoader(fallbackLoader, false);
                    }
                }
                prependLoader(fallbackLoader);
            }

            // Losses are reported against the head chosen above before any delayed load starts.
            finishBiddingLoss();
            // An S2S winner that has not loaded starts its real load here; returning leaves the
            // round open until onLoaderResult or onDelayedBiddingTimeout resolves it.
            if (s2sBiddingWon) {
                AdLoader biddingLoser = getBestLoaderConsideringS2s();
                if (biddingLoser instanceof BiddingAdLoader
                        && biddingLoser.isBiddingMode()
                        && biddingLoser.isBiddingModeS2s()
                        && !biddingLoser.loadSucceed) {
                    pendingBiddingLoader = biddingLoser;
                    loadingPending = true;
                    mainHandler.postDelayed(() -> onDelayedBiddingTimeout(), startTime);
                    ((BiddingAdLoader) pendingBiddingLoader).startBidLoad();
                    return;
                }
            }
            // Final step: bidding or multilevel winners get applyBiddingResult against the
            // fallback. The listener is then told on the UI thread, and loadingPending turns later
            // refreshes into fallback hand-back only.
            best = getBestLoader();
            if (best != null && (best.isBiddingMode() || best.isMultilevelMode())) {
                applyBiddingResult(best, fallbackLoader);
            }
            tryFinishLoad();
            tryReplaceLoader(best);
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                    loading);
            ThreadUtils.runInUIThread(() -> reportAdLoaded());
            loadingPending = true;
            if (worker != null) {
                worker.markLoadComplete(adKey);
            }
        }
    }

    /**
     * Returns the highest-priced loader other than the excluded one, taking priced S2S bidders and
     * successful loaders; ties keep the earlier one, and it gives null if none is priced.
     */
    private AdLoader findSecondBestLoader(AdLoader exclude) {
        if (headLoader == null) {
            return null;
        }
        AdLoader best = null;
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == exclude) {
                continue;
            }
            // A priced S2S bidder counts with its price, whether or not it has loaded
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                if (loader.curADSourceEcpmPrice != null
                        && (best == null || loader.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                    best = loader;
                }
            }
            if (loader.mHasLoadResult && loader.loadSucceed
                    && loader.curADSourceEcpmPrice != null
                    && (best == null || loader.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                best = loader;
            }
        }
        return best;
    }

    /**
     * Used when the round ends without an in-group winner but getBestLoader still yields a loader.
     */
    private void notifyAdLoadedToListener() {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                loading);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * The delayed S2S winner missed its deadline, so later answers from it are ignored, it is
     * dropped and the round reruns in fallback mode.
     */
    private void onDelayedBiddingTimeout() {
        loadCallbackDone = true;
        LogUtils.logi(logTag,
                logPrefix + StringDecoder.decode(""),
                loading);
        resetAndLoad(pendingBiddingLoader);
    }

    /**
     * Same as onDelayedBiddingTimeout, but for the floor-passing winner stored in delayedLoader.
     */
    private void onLoaderTimeout(AdLoader loader) {
        loadCallbackDone = true;
        LogUtils.logi(logTag,
                logPrefix + StringDecoder.decode(""),
                loading);
        resetAndLoad(loader);
    }

    /**
     * Records the winner's source type, priority, weight, worker status and position id on the
     * worker, then tells the listener. Used when a delayed S2S load succeeds.
     */
    private void reportLoadedAndNotify() {
        if (worker != null) {
            AdLoader best = getBestLoader();
            if (best != null) {
                worker.addLoadInfo(StringDecoder.decode("") + best.getSource().getSourceType());
                worker.addLoadInfo(StringDecoder.decode("") + best.getPriorityS());
                worker.addLoadInfo(StringDecoder.decode("") + best.getWeightL());
                worker.addLoadInfo(StringDecoder.decode("") + worker.getLoadStatus());
                worker.addLoadInfo(StringDecoder.decode("") + best.getPositionId());
            }
        }
        if (adListener != null) {
            LogUtils.logi(logTag,
                    logPrefix + StringDecoder.decode(""),
                    loading);
            adListener.onAdLoaded();
        }
    }

    /**
     * Same records as reportLoadedAndNotify, sent at the end of a normal settle in refreshLoaders.
     */
    private void reportAdLoaded() {
        AdLoader best = getBestLoader();
        if (worker != null && best != null) {
            worker.addLoadInfo(StringDecoder.decode("") + best.getSource().getSourceType());
            worker.addLoadInfo(StringDecoder.decode("") + best.getPriorityS());
            worker.addLoadInfo(StringDecoder.decode("") + best.getWeightL());
            worker.addLoadInfo(StringDecoder.decode("") + worker.getLoadStatus());
            worker.addLoadInfo(StringDecoder.decode("") + best.getPositionId());
        }
        LogUtils.logi(logTag,
                logPrefix + StringDecoder.decode(""),
                loading);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Sets fallbackDone, so the next refreshLoaders picks no in-group winner. Clearing
     * loadingPending and loadStarted lets that refresh run the full settle path again.
     */
    private void resetAndLoad(AdLoader loaderToRemove) {
        if (loaderToRemove != null) {
            dropLoader(loaderToRemove);
        }
        loadingPending = false;
        loadStarted = false;
        fallbackDone = true;
        scheduleRefresh();
    }

    /**
     * The overall deadline set by startLoad. loadStarted is set only if a ready, priced loader
     * exists, so getBestLoader returns null otherwise.
     */
    private void onLoadTimeout() {
        biddingFinished = true;
        LogUtils.logi(logTag,
                logPrefix + StringDecoder.decode(""),
                loading);
        loadStarted = hasBestLoader();
        scheduleRefresh();
    }

    /**
     * The order of checks matters: the pending S2S winner first, then the delayed floor winner,
     * then the closed round, then ordinary results.
     */
    protected void onLoaderResult(AdLoader loader) {
        if (isAllLoadFailed()) return;
        if (pendingBiddingLoader != null && loader == pendingBiddingLoader) {
            // The timeout already gave up on this loader, so its late answer is dropped.
            if (loadCallbackDone) {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
                return;
            }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // Cancels every posted task, including the overall deadline, because this answer
                // settles the round.
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    cancelWorkerLoad(loader);
                    applyBiddingResult(loader, fallbackLoader);
                    tryReplaceLoader(getBestLoader());
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                            loading);
                    ThreadUtils.runInUIThread(() -> reportLoadedAndNotify());
                    loadingPending = true;
                    if (worker != null) {
                        worker.markLoadComplete(adKey);
                    }
                    return;
                } else {
                    LogUtils.logi(logTag,
                            logPrefix + StringDecoder.decode("")
                                    + pendingBiddingLoader.getPositionId());
                    LogUtils.logi(logTag,
                            logPrefix + StringDecoder.decode("") + pendingBiddingLoader.getPositionId(),
                            loading);
                    // There is no return after this reset, so the later checks still run for this
                    // result.
                    resetAndLoad(pendingBiddingLoader);
                }
            }
        }
        // While a delayed load is open, any result that succeeded is registered for adKey and
        // clears the wait; a failure leaves the timeout to resolve it.
        if (delayedLoader != null) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                registerLoader(adKey, loader);
                delayedLoader = null;
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
            } else {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
            }
            return;
        }
        if (biddingFinished) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                    loading);
            return;
        }
        // A ready result keeps the highest-priced loader at the chain head; the round settles as
        // soon as all parents are processed, and the deadline is cancelled.
        if (isLoaderReady(loader)) {
            if (loader.loadSucceed) {
                cancelWorkerLoad(loader);
            }
            AdLoader best = findHighestEcpmLoader();
            if (best != null) {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
                removeLoader(best, false);
                prependLoader(best);
            }
            if (isAllParentProcessed()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    loadStarted = true;
                    LogUtils.logi(logTag,
                            logPrefix + best.getPositionId() + StringDecoder.decode("")
                                    + best.getSource().getSourceType(),
                            loading);
                }
                scheduleRefresh();
            } else {
                LogUtils.logi(logTag,
                        logPrefix + StringDecoder.decode(""),
                        loading);
            }
        } else if (isAllParentProcessed() && hasBestLoader()) {
            // This result was not ready, but another ready loader exists and all parents are done,
            // so the round settles now.
            mainHandler.removeCallbacksAndMessages(null);
            loadStarted = true;
            scheduleRefresh();
        } else if (allLoadersFailed()) {
            // Every loader failed, so the chain is released with true and a refresh runs with
            // loadStarted cleared.
            mainHandler.removeCallbacksAndMessages(null);
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""),
                    loading);
            releaseLoaders(true);
            resetLoading();
        }
    }

    /**
     * Success and failure share onLoaderResult and then check whether the load can be recorded as
     * finished.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onLoadSucceed(AdLoader adLoader) {
        LogUtils.logi(logTag,
                String.format(StringDecoder.decode(""),
                        logPrefix, adLoader.getIndex(), adLoader.curADSourceEcpmPrice,
                        adLoader.getPositionId(), adLoader.getSource().getSourceType()),
                loading);
        onLoaderResult(adLoader);
        tryFinishLoad();
    }

    @Override
    protected void onLoadFailed(AdLoader adLoader) {
        LogUtils.logi(logTag,
                logPrefix + StringDecoder.decode("") + adLoader.getIndex()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode(""),
                loading);
        onLoaderResult(adLoader);
        tryFinishLoad();
    }

    /**
     * The parent controller is started first; with none, the group counts as ready and without a
     * fallback. Every loader is then started, and the overall deadline uses startTime as its
     * delay.
     */
    @Override
    public void startLoad() {
        if (parentController != null) {
            parentController.startLoad();
        } else {
            noParentController = true;
            controllerReady = true;
        }
        if (isAllLoadFailed()) {
            resetLoading();
            return;
        }
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            LogUtils.logi(logTag,
                    logPrefix + StringDecoder.decode("") + loader.getIndex()
                            + StringDecoder.decode("") + loader.getPositionId()
                            + StringDecoder.decode("") + loader.getSource().getSourceType()
                            + StringDecoder.decode(""),
                    loading);
            loader.load();
            getWorker().recordLoadStart(positionId);
        }
        mainHandler.postDelayed(() -> onLoadTimeout(), startTime);
    }

    @Override
    public void release() {
        super.release();
        if (parentController != null) {
            parentController.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be called before startLoad for the controller to be started and later compared.
     */
    public void setParentController(AbstractAdLoader controller) {
        parentController = controller;
    }

    public void scheduleRefresh() {
        ThreadUtils.runInUIThread(() -> refreshLoaders(), false);
    }

    public AbstractAdLoader getParentController() {
        return parentController;
    }

    /**
     * Ready means an S2S bidder with a fetched price and no load or fail callback yet, or any
     * loader that has loaded successfully.
     */
    protected boolean isLoaderReady(AdLoader loader) {
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        if (loader.mHasLoadResult && loader.loadSucceed) {
            return true;
        }
        return false;
    }

    /**
     * Returns null until loadStarted is set. With an empty chain it obtains one loader, puts it at
     * the head and retries; the chain is then non-empty, so the retry ends.
     */
    @Override
    public AdLoader getBestLoader() {
        if (loadStarted) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            } else {
                AdLoader first = obtainLoader(false);
                if (first != null) {
                    LogUtils.logi(logTag,
                            logPrefix + StringDecoder.decode("") + first.getPositionId(),
                            loading);
                    prependLoader(first);
                    return getBestLoader();
                }
            }
        }
        return null;
    }

    /**
     * Records the load end only after the controller, if any, has reported and processed its
     * parents. After an S2S win it needs a settled winner or fallbackDone; otherwise it needs all
     * parents processed.
     */
    protected void tryFinishLoad() {
        if (controller != null) {
            if (!controllerReady || !controller.isAllParentProcessed()) {
                return;
            }
        } else if (!controllerReady) {
            return;
        }
        if (s2sBiddingWon) {
            if (loadingPending && getBestLoader() != null) {
                getWorker().recordLoadEnd(positionId);
                return;
            } else if (!fallbackDone) {
                return;
            }
        }
        if (!isAllParentProcessed()) {
            return;
        }
        getWorker().recordLoadEnd(positionId);
    }

    /**
     * Marks the parent as processed before handling, so the isAllParentProcessed checks in
     * onLoaderResult can count it.
     */
    protected void onLoaderProcessed(AdLoader loader) {
        loader.markParentHasProcess();
        onLoaderResult(loader);
    }

    /**
     * Like getBestLoader but lets the head pick with S2S prices in mind; it gives null before
     * loadStarted or on an empty chain, without filling the chain.
     */
    public AdLoader getBestLoaderConsideringS2s() {
        if (loadStarted) {
            if (headLoader != null) {
                return headLoader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    /**
     * Makes getBestLoader return null, then reruns refreshLoaders on the UI thread.
     */
    protected void resetLoading() {
        loadStarted = false;
        scheduleRefresh();
    }

    /**
     * Reacts to two controller messages: the first triggers a refresh and a finish check, and the
     * second passes the event's source to onControllerChanged. Other data is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof AbstractAdLoader.AdEvent) {
            AbstractAdLoader.AdEvent event = (AbstractAdLoader.AdEvent) data;
            String message = event.message;
            if (StringDecoder.decode("").equals(message)) {
                scheduleRefresh();
                tryFinishLoad();
            } else if (StringDecoder.decode("").equals(message)) {
                onControllerChanged(event.source);
            }
        }
    }

    /**
     * Subclasses apply the winning price against the fallback; it is called at the end of a settle
     * and when a delayed S2S load succeeds.
     */
    protected abstract void applyBiddingResult(AdLoader winner, AdLoader fallback);
}
