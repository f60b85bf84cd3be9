/*
 * Runs user login. prepareLoginParams builds the request body and either logs in directly or, on
 * the sixth channel, first checks whether the mobile number has several accounts. A successful
 * login stores the token and ids in UserPrefs and posts a ValueEvent on EventBus before telling
 * the LoginListener, while failures pass the server message to loginFail. loginByAccount is a
 * separate path that logs in with an existing access token. After destroy the view is null and the
 * destroyed flag keeps callbacks from touching it, but preference saves and event posts still run.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.event.ValueEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.business.utils.ChannelChecker;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.LifecycleAware;
import unnamed.LoginApi;
import unnamed.LoginListener;
import unnamed.UserPrefs;

/**
 * @description: business:用户登录
 **/
public class LoginPresenter implements LifecycleAware {

    /**
     * Set to null by destroy, so every use must first check destroyed.
     */
    private LoginListener view;
    /**
     * loginParams, accountId and thirdPartyId are filled by prepareLoginParams and read later by
     * loginWithParams, which may run from the many-user check's callback.
     */
    private JSONObject loginParams;
    private boolean destroyed;

    private String accountId;
    private String thirdPartyId;

    public LoginPresenter(Context context, LoginListener view) {
        this.view = view;
    }

    /**
     * An empty or null type gives 0, the first decoded name gives 1, the second gives 2, and any
     * other text falls back to 0.
     */
    private int parseLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return 0;
        } else if (loginType.equals(StringDecoder.decode(""))) {
            return 1;
        } else if (loginType.equals(StringDecoder.decode(""))) {
            return 2;
        }
        return 0;
    }

    private void checkManyUser(String mobile, String openId) {
        LoginApi.requestCheckManyUser(mobile, new IResponse<CheckManyUserDto>() {
            @Override
            public void onSuccess(CheckManyUserDto successResult) {
                int isManyUser = successResult.getIsManyUser();
                // A zero flag continues straight to login with the stored loginParams; any other
                // value hands the account list, openId and mobile to the view so a device can be
                // chosen, and no login request is sent.
                if (isManyUser == 0) {
                    loginWithParams();
                } else {
                    SelectDeviceBean selectDeviceBean = new SelectDeviceBean(successResult.getUserMessageDtos(), openId, mobile);
                    if (!destroyed) {
                        view.exitManyUser(selectDeviceBean);
                    }
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!destroyed) {
                    view.loginFail(StringDecoder.decode("") + errMsg);
                }
            }
        });
    }

    private void loginWithParams() {
        LoginApi.requestLogin(loginParams, new IResponse<LoginResultBean>() {
            @Override
            public void onSuccess(LoginResultBean result) {
                // The token and ids are saved before the event is posted and whether or not the
                // presenter was destroyed.
                UserPrefs.saveLogin(result.getToken(), thirdPartyId, accountId);
                EventBus.getDefault().post(new ValueEvent(3, result));
                if (!destroyed) {
                    view.loginSuccess();
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!destroyed) {
                    view.loginFail(StringDecoder.decode("") + errMsg);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        view = null;
    }

    public void loginByAccount(String accessToken, String userName) {
        // The reply body is ignored; on success, a LoginResultBean is built from the same access
        // token, with 0 as its first argument.
        LoginApi.requestAccountLogin(accessToken, userName, new IResponse() {
            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!destroyed) {
                    view.loginFail(StringDecoder.decode("") + errMsg);
                }
            }

            @Override
            public void onSuccess(Object successResult) {
                UserPrefs.setAccessToken(accessToken);
                LoginResultBean result = new LoginResultBean(0, accessToken);
                EventBus.getDefault().post(new ValueEvent(3, result));
                if (!destroyed) {
                    view.loginSuccess();
                }
            }
        });
    }

    public void prepareLoginParams(String mobile, String smsCode, String accountId, String openId, String loginType) {
        try {
            // A fresh object is built on each call, so fields from an earlier attempt never carry
            // over.
            loginParams = new JSONObject();
            // On the sixth channel a fixed 1 is sent under an extra decoded key and no parsed
            // login type is included; other channels send the parsed type instead.
            if (ChannelChecker.isSixthChannel()) {
                loginParams.put(StringDecoder.decode(""), 1);
                loginParams.put(StringDecoder.decode(""), accountId);
                loginParams.put(StringDecoder.decode(""), openId);
                loginParams.put(StringDecoder.decode(""), mobile);
                loginParams.put(StringDecoder.decode(""), smsCode);
            } else {
                loginParams.put(StringDecoder.decode(""), accountId);
                loginParams.put(StringDecoder.decode(""), openId);
                loginParams.put(StringDecoder.decode(""), mobile);
                loginParams.put(StringDecoder.decode(""), smsCode);
                loginParams.put(StringDecoder.decode(""), parseLoginType(loginType));
            }
            // These ids are stored before any request starts, because the success handler in
            // loginWithParams saves them to UserPrefs.
            this.accountId = accountId;
            this.thirdPartyId = openId;
            if (ChannelChecker.isSixthChannel()) {
                checkManyUser(mobile, openId);
            } else {
                loginWithParams();
            }
        } catch (JSONException e) {
            // A JSON failure is only printed: no request is sent and the view is not told.
            e.printStackTrace();
        }
    }
}
