/*
 * Waterfall tier that applies the preload manager's auto bidding to its worker before loading. At
 * show time it binds its best loaded ad to the request's listener and shows it. It then hands
 * itself to the preload manager.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/** A waterfall tier of a request that shows what it loads (the counterpart of {@link NoCacheAdLoader}). */
public class NonPreloadChainNode extends AbstractAdLoader {

    public NonPreloadChainNode(AdLoadRequest request) {
        super(request);
        logPrefix = "[waterfall " + groupName + " " + request.getRequestTag() + " " + slotType + "] ";
    }

    @Override
    public void startLoad() {
        // Auto bidding is applied before the base load starts, so the loaders are created under
        // its settings.
        PreLoadManager.getInstance().applyAutoBidding(getWorker());
        super.startLoad();
    }

    @Override
    public boolean isLoaded() {
        return getBestLoader() != null;
    }

    @Override
    public void show(Activity activity, int index) {
        AdLoader best = getBestLoader();
        if (best == null) {
            // Clears the started mark before failing, so the tier counts as not started for a
            // later startLoad().
            loadStarted = false;
            notifyShowFailed(new ErrorInfo(-500, "no ad loaded"));
            return;
        }
        // toEntity() binds the request's worker, params and listener, so show events reach the
        // request rather than the tier.
        best.toEntity(context, getWorker(), workerParams, adListener).show(activity, index);
        // Runs after show() returns, even if the show later fails.
        PreLoadManager.getInstance().pushAd(this);
    }
}
