package com.obraren.sceneadsdk.gdtcore;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.qq.e.comm.managers.GDTAdSdk;

/** The GDT (Tencent) ad network: set up with its app id from the SDK settings. */
public class GDTSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return "GDT";
    }

    @Override
    public void init(Application application, SceneAdParams params) {
        appId = params.getGdtAppId();
        GDTAdSdk.init(application, appId);
        super.init(application, params);
    }

    public String getAppId() {
        return appId;
    }
}
