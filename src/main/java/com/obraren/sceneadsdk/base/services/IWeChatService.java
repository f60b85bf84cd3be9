package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;

/** WeChat login for the SDK account. */
public interface IWeChatService {

    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);
}
