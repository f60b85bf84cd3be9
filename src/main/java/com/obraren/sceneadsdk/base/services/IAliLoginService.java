package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;

/** Alipay login for the SDK account. */
public interface IAliLoginService {

    void callAliLoginAuthorize(Activity activity, IAliCallback callback);
}
