/*
 * Declares the user module's account operations: logging in, reading the cached WeChat user,
 * updating the cdid, and attribution times. The network calls report back through Volley's
 * listener or error listener instead of returning a value. ModuleService registers WxLoginManager
 * under this interface.
 */
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

import org.json.JSONObject;

/** The user module: the SDK account. */
public interface IUserService {

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    WxUserLoginResult getWxUserInfo();

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void saveUserSecondAttributionTime(long reCallTime);

    long getUserAttributionTime();

    void addJddFirstCoin(SceneAdPath path);

    Context getApplicationContext();
}
