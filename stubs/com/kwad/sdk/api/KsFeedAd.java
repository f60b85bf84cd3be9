package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.core.response.model.AdInfo;

/** Stand-in for a Kuaishou feed ad: its view is shown when on screen and clicked when tapped. */
public class KsFeedAd {

    private final AdInfo adInfo = new AdInfo();
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(long posId) {
        adInfo.adBaseInfo.productName = "Ad " + posId;
        adInfo.adBaseInfo.adDescription = "Stand-in ad of position " + posId;
    }

    /**
     * Sound is not switched here, since this view plays no video; in Kuaishou this turns the ad
     * video's sound on or off.
     */
    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            };
            feedView.setBackgroundColor(Color.rgb(255, 90, 40));
            feedView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
        return feedView;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
