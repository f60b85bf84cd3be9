package com.mbridge.msdk.out;

/** Stand-in for the Mintegral banner listener. */
public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String error);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
