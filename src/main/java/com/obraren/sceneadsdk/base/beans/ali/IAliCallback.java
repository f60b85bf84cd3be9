package com.obraren.sceneadsdk.base.beans.ali;

/** Result of an Alipay login authorisation. */
public interface IAliCallback {

    void onSuccess(String authCode);

    void onFail(String message);
}
