package com.obraren.sceneadsdk.adcore.ad.source;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** An ad network the SDK loads ads from; set up once with the app's ids for it. */
public abstract class AdSource {

    private boolean ready;

    /** The network's name, as position configurations and loader factories name it. */
    public abstract String getSourceType();

    public void init(Application application, SceneAdParams params) {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
