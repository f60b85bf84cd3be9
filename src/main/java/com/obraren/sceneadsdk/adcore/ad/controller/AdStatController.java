/*
 * Single shared entry point for ad statistics. submitAction sends an action name through
 * AdReportNetController.postJson and reports progress on the default EventBus: CodedEvent 1 before
 * sending, 2 on success and 3 on failure. reportData forwards to the same controller's
 * DataReporter path.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CodedEvent;

/**
 * 广告统计控制器
 */

public class AdStatController {
    
    public static final String TAG = StringDecoder.decode("");
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile AdStatController instance;
    
    private Context appContext;
    
    private AdReportNetController netController;
    
    private AdStatController(Context context) {
        this.appContext = context.getApplicationContext();
        this.netController = new AdReportNetController(context);
    }
    
    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static AdStatController getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatController.class) {
                if (instance == null) {
                    instance = new AdStatController(context);
                }
            }
        }
        return instance;
    }
    
    public void submitAction(String action) {
        EventBus.getDefault().post(new CodedEvent(1));
        // If this body or the wrapper in postJson fails to build, event 1 has already been posted
        // but neither 2 nor 3 follows.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), action);
            netController.postJson(jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    EventBus.getDefault().post(new CodedEvent(2));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    EventBus.getDefault().post(new CodedEvent(3));
                }
            });
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }
    
    
    public void reportData(String poid, JSONObject jsonObject) {
        netController.reportData(poid, jsonObject);
    }
    
}
