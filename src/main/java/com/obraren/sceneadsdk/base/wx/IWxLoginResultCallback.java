/*
 * Receives the outcome of a WeChat login: the user's details on success, or a message on failure.
 */
package com.obraren.sceneadsdk.base.wx;

public interface IWxLoginResultCallback {

    void onLoginSuccess(WxUserInfo userInfo);

    void onLoginFail(String message);
}
