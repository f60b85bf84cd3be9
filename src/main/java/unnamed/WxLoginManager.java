/*
 * Implements IUserService for the account system. It fetches the login result through
 * CommerceNetController, keeps that result in memory, tracks the WeChat and Alipay bind flags, and
 * stores the login time and an override effective time in MMKV. fetchUserInfo merges calls that
 * overlap: the first call sends the request and later calls only queue their listeners, and
 * handleLoginResponse or handleLoginError then notifies every queued listener and clears both
 * lists. Once userLoginResult is set, fetchUserInfo answers from it, and postWithUserToken and
 * postWithAccount require it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.controller.AdStatController;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.net.NetUtil;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户系统登录
 */
public class WxLoginManager implements IUserService {

    /**
     * Copy-on-write lists let fetchUserInfo add listeners while a callback loop is walking the
     * list, without a ConcurrentModificationException.
     */
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;

    /**
     * Stays null until a login or bind response has been parsed; fetchUserInfo uses it as a cache,
     * and the post methods use it as a login check.
     */
    private WxUserLoginResult userLoginResult;

    private final CommerceNetController loginApi;
    private static final String mmkvId = StringDecoder.decode("");
    private static final String loginTimeKey = StringDecoder.decode("");
    private static final String effectiveTimeKey = StringDecoder.decode("");
    /**
     * Loaded from MMKV in the constructor and updated by saveLoginTime. A value of 0 means no
     * ctime has been recorded.
     */
    private long loginTime;

    /**
     * 有效期起始时间
     */
    private long overrideTime;

    private boolean weixinBound;
    private boolean aliBound;


    private final Context appContext;

    public WxLoginManager(Context context) {
        // Only the application context is kept, so this long-lived manager does not hold an
        // Activity.
        appContext = context.getApplicationContext();
        loginApi = new CommerceNetController(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // Both times are restored here, so getLoginTime and getEffectiveTime work before any
        // network call. MMKV's decodeLong gives 0 for a missing key.
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        loginTime = mmkv.decodeLong(StringDecoder.decode(""));
        overrideTime = mmkv.decodeLong(StringDecoder.decode(""));
    }

    /**
     * 用户登陆接口
     */
    private void handleLoginResponse(JSONObject response) {
        // The flags and times below are read only when parsing produced an object.
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);

        if (null != userLoginResult) {
            // 用户登录成功
            DeviceActivateManager.getInstance().onPermissionResult(true);
            weixinBound = userLoginResult.isBindWeixinFlag();
            aliBound = userLoginResult.isBindAliFlag();
            // The server's current timestamp is handed to TimeCompat so later time checks can use
            // server time.
            TimeCompat.updateCurrentTime(userLoginResult.getCurrentTimeStamp());
            saveLoginTime(userLoginResult.getCtime());
        }

        // Listeners are notified even when parsing returned null; in that case they receive null.
        for (Response.Listener<WxUserLoginResult> successListener : successListeners) {
            if (null != successListener) {
                successListener.onResponse(userLoginResult);
            }
        }

        //清空监听
        successListeners.clear();
        // With both lists empty, the next fetchUserInfo that finds no cached result sends a new
        // request instead of waiting for this one.
        errorListeners.clear();
    }

    /**
     * 绑定微信请求返回
     */
    private void handleBindResponse(Response.Listener<WxUserLoginResult> listener, JSONObject response) {
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveLoginTime(userLoginResult.getCtime());
        // A bind response can only set weixinBound to true, never back to false.
        if (null != userLoginResult && userLoginResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
        if (listener != null) {
            // The caller's listener gets the newly parsed result, which has also replaced the
            // cached login result.
            listener.onResponse(userLoginResult);
        }
    }

    /**
     * 执行一次的绑定微信请求返回
     */
    private void refreshBindState(JSONObject response) {
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveLoginTime(userLoginResult.getCtime());
        if (null != userLoginResult && userLoginResult.isBindWeixinFlag()) {
            // Behaves like handleBindResponse but has no listener to notify; it only refreshes the
            // cache and the flag.
            weixinBound = true;
        }
    }

    /**
     * 用户登陆接口失败
     */
    private void handleLoginError(VolleyError error) {

        // The failure is passed to DeviceActivateManager, just as a successful login passes true.
        DeviceActivateManager.getInstance().onPermissionResult(false);

        for (Response.ErrorListener listener : errorListeners) {
            if (null != listener) {
                listener.onErrorResponse(error);
            }
        }
        // Clearing the lists after a failure lets a later fetchUserInfo start a new attempt.
        successListeners.clear();
        errorListeners.clear();
        reportError(error);
    }

    public static void reportError(VolleyError error) {
        int errorCode;
        String message;
        // Server errors carry their own code and message; any other Volley error is reported as
        // code 500 with its own message.
        if (error instanceof QuavafenServerError) {
            QuavafenServerError quavafenServerError = ((QuavafenServerError) error);
            errorCode = quavafenServerError.getErrorCode();
            message = quavafenServerError.getMessage();
        } else {
            errorCode = 500;
            message = error.getMessage();
        }

        // The report holds four values, the code, the message, whether the network is up and
        // whether a VPN is active, and is sent through AdStatController.
        JSONObject response = new JSONObject();
        try {
            response.put(StringDecoder.decode(""), errorCode);
            response.put(StringDecoder.decode(""), message);
            response.put(StringDecoder.decode(""), Machine.isNetworkOK(SceneAdSdk.getApplication()));
            response.put(StringDecoder.decode(""), NetUtil.isVPN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdStatController.getInstance(SceneAdSdk.getApplication()).reportData(StringDecoder.decode(""), response);
    }

    private void saveLoginTime(long ctime) {
        // A zero ctime is ignored, so a response without ctime does not erase the stored login
        // time.
        if (0L == ctime) return;
        loginTime = ctime;
        MMKVUtils.mmkvWithID(mmkvId).encode(loginTimeKey, loginTime);
    }


    /**
     * 绑定微信
     */
    public void bindWeixin(WxLoginResult wxResult,
                           Response.Listener<WxUserLoginResult> listener,
                           Response.ErrorListener errorListener) {
        // A null result is reported to the error listener, and no request is sent.
        if (null == wxResult) {
            if (null != errorListener) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }

            return;
        }

        WxLoginResult.UserInfo userInfo = wxResult.getUserInfo();

        // When user info is missing, empty strings are sent for the nickname and the avatar.
        String nickname = null != userInfo ? userInfo.getNickName() : "";
        String headimgurl = null != userInfo ? userInfo.getIconUrl() : "";
        loginApi.bindWx(headimgurl, nickname, wxResult.getOpenId(), wxResult.getUnionId(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleBindResponse(listener, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }

    /**
     * 该方法不会产生失败的回调
     */
    public void bindWeixinOnce(String headImg, String username, String openId, String unionId) {
        // Once weixinBound is true, no request is sent. Request failures below are only logged.
        if (weixinBound) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        loginApi.bindWx(headImg, username, openId, unionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                refreshBindState(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            }
        });
    }

    public void fetchUserInfo(Response.Listener<WxUserLoginResult> listener,
                              Response.ErrorListener errorListener) {
        // A cached result is delivered right away, inside this call.
        if (null != userLoginResult) {
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
            return;
        }

        // Both lists are empty only when no login request is in flight. For example, if two calls
        // arrive before the response, the first sends the request and the second only queues, and
        // one response then notifies both.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            if (listener != null) {
                this.successListeners.add(listener);
            }

            if (errorListener != null) {
                this.errorListeners.add(errorListener);
            }

            loginApi.requestUnbind((response) -> handleLoginResponse(response),
                    (error) -> handleLoginError(error));
        } else {
            if (listener != null) {
                this.successListeners.add(listener);
            }

            if (errorListener != null) {
                this.errorListeners.add(errorListener);
            }

            LogUtils.logi(null, StringDecoder.decode(""));
        }
    }

    public WxUserLoginResult getUserLoginResult() {
        return userLoginResult;
    }

    public void fetchLoginInfo(Response.Listener<WxUserLoginResult> listener,
                               Response.ErrorListener errorListener) {
        // The status response is parsed and passed to the listener but not cached, unlike the
        // result of fetchUserInfo.
        loginApi.requestStatus((response) -> {
            if (listener != null) {
                listener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, (error) -> {
            // A failure is logged only when an error listener was given.
            if (errorListener != null) {
                LogUtils.logw(StringDecoder.decode(""),
                        StringDecoder.decode("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
    }


    /**
     * 返回最近一次登录的时间戳
     * 返回 0 表示未登录过
     */
    public long getLoginTime() {
        return loginTime;
    }

    public boolean isWeixinBound() {
        return weixinBound;
    }

    public long getEffectiveTime() {
        // A positive override time wins; otherwise the login time is returned. For example, with
        // override 0 and login time 500, the result is 500.
        if (overrideTime > 0L) {
            return overrideTime;
        }
        return loginTime;
    }

    /**
     * 设置有效期起始时间
     */
    public void setOverrideTime(long time) {
        // Zero is ignored, so a missing time does not replace a stored override.
        if (0L == time) return;
        overrideTime = time;
        MMKVUtils.mmkvWithID(mmkvId).encode(effectiveTimeKey, overrideTime);
    }

    public void postWithUserToken(String requestData,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        // Without a cached login result, the call fails here and nothing is sent. errorListener
        // must not be null on this path.
        if (null == userLoginResult) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), requestData);
        loginApi.bindBatch(params, listener, errorListener);
    }

    public void postWithAccount(String requestData,
                                Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        // Follows the same rule as postWithUserToken: a cached login result is required before
        // bindBatch is called.
        if (null == userLoginResult) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), requestData);
        loginApi.bindBatch(params, listener, errorListener);
    }


    public boolean isAliBound() {
        return aliBound;
    }

    public void bindAli(String alipayUserId) {
        // Changes only the cached result and the in-memory flag. The call is ignored when the id
        // is empty or no login result is cached.
        if (!TextUtils.isEmpty(alipayUserId) && userLoginResult != null) {
            userLoginResult.setAliUserId(alipayUserId);
            userLoginResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    /** The SDK account's login, by the ad request header. */
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // Shares fetchUserInfo's cache and its merging of in-flight requests.
        fetchUserInfo(listener, errorListener);
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return getUserLoginResult();
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike the post methods, this sends even when no login result is cached.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), cdid);
        loginApi.bindBatch(params, listener, errorListener);
    }

    /** A second attribution starts the account's effective time anew. */
    @Override
    public void saveUserSecondAttributionTime(long reCallTime) {
        // Stored as the override time, so getUserAttributionTime returns this value from now on.
        setOverrideTime(reCallTime);
    }

    @Override
    public long getUserAttributionTime() {
        return getEffectiveTime();
    }

    @Override
    public void addJddFirstCoin(SceneAdPath path) {
        Map<String, String> params = new HashMap<>();
        // A null path sends a null value for the parameter.
        params.put(StringDecoder.decode(""), path == null ? null : path.getActivityEntrance());
        // Success is only logged; a failure goes to reportError, the same as a failed login.
        loginApi.bindBatch(params, response -> LogUtils.logi(null, String.valueOf(response)), WxLoginManager::reportError);
    }

    @Override
    public Context getApplicationContext() {
        return appContext;
    }
}
