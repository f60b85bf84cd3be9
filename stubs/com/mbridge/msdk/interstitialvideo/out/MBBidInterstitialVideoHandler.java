package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

/** Stand-in for the Mintegral interstitial video loaded from a bid token. */
public class MBBidInterstitialVideoHandler extends MBInterstitialVideoHandler {

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
