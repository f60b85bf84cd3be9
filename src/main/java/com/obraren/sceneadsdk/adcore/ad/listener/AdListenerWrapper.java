/*
 * Fans each IAdListener2 event out to two listeners in a fixed order, the delegate first and then
 * the second. Either listener may be null and is then skipped. For the onAdShowFailed that carries
 * an ErrorInfo, only listeners that implement IAdListener2 receive the ErrorInfo. The others get
 * the plain onAdShowFailed instead, so listeners that know only IAdListener still hear of the
 * failure.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/** Hands every event on to a delegate, then to a second listener if there is one. */
public class AdListenerWrapper implements IAdListener2 {

    /**
     * Both listeners are final, so the set of receivers is fixed at construction.
     */
    protected final IAdListener delegate;
    protected final IAdListener second;

    public AdListenerWrapper(IAdListener delegate, IAdListener second) {
        this.delegate = delegate;
        this.second = second;
    }

    @Override
    public void onAdLoaded() {
        // The delegate always runs first; if it throws, the second listener does not hear of the
        // event.
        if (delegate != null) {
            delegate.onAdLoaded();
        }
        if (second != null) {
            second.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String message) {
        if (delegate != null) {
            delegate.onAdFailed(message);
        }
        if (second != null) {
            second.onAdFailed(message);
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }
        if (second != null) {
            second.onAdClicked();
        }
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) {
            delegate.onAdShowed();
        }
        if (second != null) {
            second.onAdShowed();
        }
    }

    @Override
    public void onAdShowFailed() {
        if (delegate != null) {
            delegate.onAdShowFailed();
        }
        if (second != null) {
            second.onAdShowFailed();
        }
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        // instanceof is false for null, so a null delegate falls to the else-if, which also skips
        // it.
        if (delegate instanceof IAdListener2) {
            ((IAdListener2) delegate).onAdShowFailed(errorInfo);
        } else if (delegate != null) {
            delegate.onAdShowFailed();
        }
        if (second instanceof IAdListener2) {
            ((IAdListener2) second).onAdShowFailed(errorInfo);
        } else if (second != null) {
            second.onAdShowFailed();
        }
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
        if (second != null) {
            second.onAdClosed();
        }
    }

    /**
     * The reward and video events follow the same pattern, so their order matches the other events
     * for both listeners.
     */
    @Override
    public void onRewardFinish() {
        if (delegate != null) {
            delegate.onRewardFinish();
        }
        if (second != null) {
            second.onRewardFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) {
            delegate.onSkippedVideo();
        }
        if (second != null) {
            second.onSkippedVideo();
        }
    }

    @Override
    public void onStimulateSuccess() {
        if (delegate != null) {
            delegate.onStimulateSuccess();
        }
        if (second != null) {
            second.onStimulateSuccess();
        }
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) {
            delegate.onVideoFinish();
        }
        if (second != null) {
            second.onVideoFinish();
        }
    }
}
