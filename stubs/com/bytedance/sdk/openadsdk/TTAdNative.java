package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAds;

/** Stand-in for the CSJ ad loader: fills each request with a stand-in ad (see standin.StandInAds). */
public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is ignored and onTimeout never comes, unlike CSJ, which calls it when no splash
     * loads in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(slot.getCodeId())) {
                listener.onError(StandInAds.NO_CODE_ID, "no code id");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, slot));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(slot.getCodeId())) {
                listener.onError(StandInAds.NO_CODE_ID, "no code id");
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /**
     * One ad always comes back here, whatever the ad count; CSJ can return up to the count asked.
     */
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(slot.getCodeId())) {
                listener.onError(StandInAds.NO_CODE_ID, "no code id");
            } else {
                List<TTDrawFeedAd> ads = Collections.singletonList(new TTDrawFeedAd(context, slot));
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }
}
