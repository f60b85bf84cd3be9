package com.mcto.sspsdk;

import android.view.View;

/** Stand-in for an iQiyi splash. */
public interface IQySplash {

    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdTimeOver();
    }
}
