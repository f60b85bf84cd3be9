package com.mcto.sspsdk;

/** Stand-in for the iQiyi ad loader interface. */
public interface IQYNative {

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }

    interface SplashAdListener {
        void onError(int code);

        void onSplashAdLoad(IQySplash splash);

        void onTimeout();
    }
}
