package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the CSJ ad manager: makes ad loaders and bidding tokens. */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** A token that names the slot's code id and ad type, for the server's bid request. */
    public String getBiddingToken(AdSlot slot, boolean isSplashOrExpress, int adType) {
        return slot == null || slot.getCodeId() == null ? "" : slot.getCodeId() + ":" + adType;
    }
}
