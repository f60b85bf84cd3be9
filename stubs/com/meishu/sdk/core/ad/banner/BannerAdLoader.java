package com.meishu.sdk.core.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.StandInAds;

/** Stand-in for the Meishu banner loader: a coloured banner, exposed when on screen, clicked when tapped. It has no price. */
public class BannerAdLoader {

    private final Activity activity;
    private final String posId;
    private BannerAdListener listener;

    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (!StandInAds.fills(posId)) {
                listener.onAdPlatformError(new AdPlatformError("no position id", StandInAds.NO_CODE_ID));
                listener.onAdError();
                return;
            }
            IBannerAd ad = new StandInBanner();
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    public String eCPM() {
        return "0";
    }

    public void destroy() {
        listener = null;
    }

    private final class StandInBanner implements IBannerAd {

        private final FrameLayout view = new FrameLayout(activity) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdExposure();
                }
            }
        };
        private InteractionListener interactionListener;

        StandInBanner() {
            view.setBackgroundColor(Color.rgb(200, 60, 120));
            view.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            });
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            this.interactionListener = listener;
        }

        /**
         * Empty: this banner has no close button and never calls onAdClosed, while Meishu's banner
         * shows or hides its close button here.
         */
        @Override
        public void setCloseButtonVisible(boolean visible) {
        }

        @Override
        public void setWidthAndHeight(int width, int height) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
