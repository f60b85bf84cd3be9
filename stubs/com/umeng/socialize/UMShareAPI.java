/* Stand-in for Umeng's share SDK (com.umeng.socialize): one share API per app, holding its settings. */
package com.umeng.socialize;

import android.content.Context;

public final class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        config = shareConfig;
    }
}
