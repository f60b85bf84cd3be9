package com.obraren.sceneadsdk.base.beans.wx;

/** Result of a WeChat login; null when it failed. */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);
}
