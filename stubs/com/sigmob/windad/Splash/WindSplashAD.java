package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;

import standin.StandInAds;

/** Stand-in for the Sigmob splash: shown into a container, it is presented at once and closes three seconds later. */
public class WindSplashAD {

    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        StandInAds.post(() -> {
            if (!StandInAds.fills(request.getPlacementId())) {
                listener.onSplashAdFailToLoad(new WindAdError(StandInAds.NO_CODE_ID, "no placement id"), request.getPlacementId());
                return;
            }
            ready = true;
            listener.onSplashAdSuccessLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(120, 60, 200));
        view.setOnClickListener(v -> listener.onSplashAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent();
        StandInAds.postDelayed(() -> {
            container.removeView(view);
            listener.onSplashClosed();
        }, 3000);
    }
}
