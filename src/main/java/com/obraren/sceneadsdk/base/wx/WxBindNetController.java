package com.obraren.sceneadsdk.base.wx;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class WxBindNetController extends BaseNetController {

    private static final String API_BIND = StringDecoder.decode("");

    @Override
    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), funName, path);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected WxBindNetController(Context context) {
        super(context);
    }

    public void bindWx(String icon, String nickName, String openId, String unionId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), icon);
            jsonObject.put(StringDecoder.decode(""), nickName);
            jsonObject.put(StringDecoder.decode(""), openId);
            jsonObject.put(StringDecoder.decode(""), unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder()
                .Url(getUrl(API_BIND))
                .Json(jsonObject)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build().request();
    }
}
