/*
 * Network controller that sends one POST request for configuration to the URL returned by
 * getHostCommerceNew, using the request builder from BaseNetController. It overrides getFunName
 * for the base class, and requestConfig passes the reply or the error to the listeners it is
 * given.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CommerceConfigController extends BaseNetController {

    private final String hintText = StringDecoder.decode("");

    protected CommerceConfigController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * The request is fired right after build, and the result arrives only through the two
     * listeners.
     */
    protected void requestConfig(Response.Listener<JSONObject> success, Response.ErrorListener fail){
        String url = getHostCommerceNew(StringDecoder.decode(""));
        requestBuilder()
                .Url(url)
                .Success(success)
                .Fail(fail)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

}
