/*
 * Registers as ad source type SIGMOB. During init it copies the Sigmob app id and key from the SDK
 * parameters, then lets the base AdSource init run. The getters return null until init has been
 * called.
 */
package com.obraren.sceneadsdk.sigmobcore;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The Sigmob ad network: its app id and app key from the SDK settings. */
public class SigmobSource extends AdSource {

    private String appId;
    private String appKey;

    @Override
    public String getSourceType() {
        return "SIGMOB";
    }

    @Override
    public void init(Application application, SceneAdParams params) {
        // Both fields are set before super.init, so anything the base init triggers already sees
        // them.
        appId = params.getSigmobAppId();
        appKey = params.getSigmobAppKey();
        super.init(application, params);
    }

    public String getAppId() {
        return appId;
    }

    public String getSigmobAppKey() {
        return appKey;
    }
}
