/*
 * Sends ad report data. postJson wraps a caller's JSON under one key and POSTs it, through the
 * base class request builder, to a URL from getHostXmsensors. reportData hands a record to the
 * DataReporter instance for this controller's context.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReporter;

/**
 * 广告数据上报
 */

public class AdReportNetController extends BaseNetController {

    private final String TAG = StringDecoder.decode("");

    /**
     * The constructor is protected, so instances come from this package or from subclasses;
     * AdStatController creates one.
     */
    protected AdReportNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected void postJson(final JSONObject json, final Response.Listener<JSONObject> success, final Response.ErrorListener error) {
        String url = getHostXmsensors(StringDecoder.decode(""));
        // A JSONException is only logged. Neither listener is called, so a caller waiting on a
        // response gets no callback.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), json);
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(success)
                    .Fail(error)
                    .Method(Method.POST)
                    .build()
                    .request();
        } catch (JSONException e) {
            LogUtils.loge(TAG,e);
            e.printStackTrace();
        }
    }

    public void reportData(String poid, JSONObject jsonObject) {
        DataReporter.getInstance(mContext).report(poid,jsonObject);
    }
}
