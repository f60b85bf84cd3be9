package com.obraren.sceneadsdk.base.wx;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.web.CompletionHandlerWrapper;
import com.obraren.step_obraren.StringDecoder;

public class DefaultWxLoginListener implements IWxLoginResultCallback {
    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener(CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String msg) {
        LogUtils.loge(null, StringDecoder.decode("") + msg);
        if (mCompletionHandler != null) {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            result.setCode(-1);
            result.setMsg(msg);
            result.setData(null);
            String json = JSON.toJSONString(result);
            mCompletionHandler.complete(json);
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo userInfo) {
        if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() == null || userInfo == null) {
            return;
        }
        WxBindManager.getInstance().bindWeChatInfoToAccount(userInfo, wxBindResult -> {
            if (mCompletionHandler != null) {
                mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
            }
        });
    }
}
