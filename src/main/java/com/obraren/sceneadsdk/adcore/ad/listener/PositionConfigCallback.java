package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;

/** The configuration of an ad position, or why there is none. */
public interface PositionConfigCallback {

    void onSuccess(PositionConfigBean bean);

    void onFail(int code, String message);
}
