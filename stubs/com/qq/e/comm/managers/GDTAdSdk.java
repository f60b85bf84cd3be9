package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT SDK entry: keeps the app id and gives the buyer id for bids (see standin.StandInAds). */
public final class GDTAdSdk {

    private static final GDTAdManager MANAGER = new GDTAdManager();

    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
        MANAGER.appId = appId;
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static final class GDTAdManager {

        private String appId;

        /** The id the server bid request names this buyer by: the app id the SDK was set up with. */
        public String getBuyerId() {
            return appId == null ? "" : appId;
        }
    }
}
