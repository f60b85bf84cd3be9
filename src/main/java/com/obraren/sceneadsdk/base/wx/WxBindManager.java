package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 微信绑定控制器
 */
public class WxBindManager {

    private final WxBindNetController mNetController;
    private boolean mIsWxBind;
    private static WxBindManager sInstance;

    public WxBindManager(Context context) {
        mNetController = new WxBindNetController(context);
        mIsWxBind = false;
    }

    public static WxBindManager getInstance() {
        if (sInstance == null) {
            sInstance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return sInstance;
    }

    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        if (wxUserInfo == null) {
            if (listener != null) {
                WxBindResult wrongResult = new WxBindResult();
                wrongResult.setCode(-1);
                wrongResult.setMsg(StringDecoder.decode(""));
                wrongResult.setSuccess(false);
                listener.onResponse(wrongResult);
            }

            return;
        }

        if (mIsWxBind) {
            WxBindResult alreadyResult = new WxBindResult();
            alreadyResult.setCode(-1);
            alreadyResult.setMsg(StringDecoder.decode(""));
            alreadyResult.setSuccess(false);
            listener.onResponse(alreadyResult);
            return;
        }

        mNetController.bindWx(wxUserInfo.getIconUrl(), wxUserInfo.getNickName(), wxUserInfo.getOpenId(),
                                      wxUserInfo.getUnionId(), object -> {
                    LogUtils.logi(null, StringDecoder.decode("") + object);
                    WxBindResult result = JSON.parseObject(object.toString(), WxBindResult.class);
                    if (result != null && result.getCode() == 0) {
                        result.setSuccess(true);
                        mIsWxBind = true;
                    }
                     if (listener != null) {
                        listener.onResponse(result);
                    }
                }, error -> {
                    if (listener != null) {
                        WxBindResult errorResult = new WxBindResult();
                        errorResult.setSuccess(false);

                        NetworkResponse response = error.networkResponse;
                        if (response != null) {
                            errorResult.setCode(response.statusCode);
                        }

                        if (errorResult.getCode() == 0) {
                            errorResult.setCode(-1);
                        }

                        errorResult.setMsg(error.getMessage());

                        listener.onResponse(errorResult);
                    }

                    LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
                });

    }

    public boolean isWxBind() {
        return mIsWxBind;
    }
}
