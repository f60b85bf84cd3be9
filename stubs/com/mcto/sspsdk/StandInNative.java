package com.mcto.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAds;

/**
 * The iQiyi stand-in's loader: a reward video plays to its end when shown; a splash view counts as
 * shown when on screen and ends three seconds later.
 */
final class StandInNative implements IQYNative {

    private static final int NO_CODE_ID = 10001;

    private final Context context;

    StandInNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(slot.getCodeId())) {
                listener.onError(NO_CODE_ID);
                return;
            }
            listener.onRewardVideoAdLoad(new IQyRewardVideoAd() {
                private IAdInteractionListener interaction;

                @Override
                public void setRewardVideoAdInteractionListener(IAdInteractionListener l) {
                    interaction = l;
                }

                // The activity is ignored and nothing is drawn; the iQiyi ad plays its video in a
                // full-screen page over the given activity.
                @Override
                public void showRewardVideoAd(Activity activity) {
                    if (interaction == null) {
                        return;
                    }
                    interaction.onAdShow();
                    StandInAds.post(() -> {
                        interaction.onVideoComplete();
                        interaction.onAdClose();
                    });
                }

                @Override
                public void destroy() {
                    interaction = null;
                }
            });
        });
    }

    /**
     * onTimeout is never called here, whatever timeout the slot was given.
     */
    @Override
    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        StandInAds.post(() -> {
            if (!StandInAds.fills(slot.getCodeId())) {
                listener.onError(NO_CODE_ID);
                return;
            }
            listener.onSplashAdLoad(new IQySplash() {
                private IAdInteractionListener interaction;
                private final View view = new FrameLayout(context) {
                    @Override
                    protected void onAttachedToWindow() {
                        super.onAttachedToWindow();
                        if (interaction != null) {
                            interaction.onAdShow();
                            StandInAds.postDelayed(() -> interaction.onAdTimeOver(), 3000);
                        }
                    }
                };

                {
                    view.setBackgroundColor(Color.rgb(0, 160, 80));
                }

                @Override
                public View getSplashView() {
                    return view;
                }

                @Override
                public void setSplashInteractionListener(IAdInteractionListener l) {
                    interaction = l;
                }
            });
        });
    }
}
