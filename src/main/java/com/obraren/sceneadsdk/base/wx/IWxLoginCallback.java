package com.obraren.sceneadsdk.base.wx;

/** Set by the app to hear of WeChat logins through the SDK. */
public interface IWxLoginCallback {
}
