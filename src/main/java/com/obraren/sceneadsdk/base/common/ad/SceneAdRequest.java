package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/** A request for the ad of one product position. */
public class SceneAdRequest implements Serializable {

    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
