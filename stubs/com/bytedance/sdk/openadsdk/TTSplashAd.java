package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandInAds;

/**
 * Stand-in for a CSJ splash: its view tells the listener it is shown when it comes on screen, and
 * that its time is over three seconds later. This stand-in has no click eye.
 */
public class TTSplashAd extends TTAd {

    private static final long SHOW_MILLIS = 3000;

    private final FrameLayout splashView;
    private AdInteractionListener interactionListener;
    private ISplashClickEyeListener clickEyeListener;

    TTSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (interactionListener != null) {
                    interactionListener.onAdShow(this, 0);
                    StandInAds.postDelayed(() -> interactionListener.onAdTimeOver(), SHOW_MILLIS);
                }
            }
        };
        // A plain coloured frame stands for the splash, which in CSJ shows the ad's picture or
        // video with a skip button.
        splashView.setBackgroundColor(Color.rgb(30, 110, 200));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        this.clickEyeListener = listener;
        listener.isSupportSplashClickEye(false);
    }

    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
