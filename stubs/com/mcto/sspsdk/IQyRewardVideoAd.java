package com.mcto.sspsdk;

import android.app.Activity;

/** Stand-in for an iQiyi reward video. */
public interface IQyRewardVideoAd {

    void setRewardVideoAdInteractionListener(IAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onVideoError(int code);

        void onAdClose();
    }
}
