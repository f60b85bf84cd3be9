/*
 * Sends analytics event payloads to the commerce host as JSON through the base controller's
 * requestBuilder, in three envelope shapes: plain, encrypted with an action name, and flagged.
 * Each method builds its own body and retry policy, and results go straight to the caller's Volley
 * listeners. The class is package-private, so it is reachable only from within the sensorsdata
 * package.
 */
package com.obraren.sceneadsdk.sensorsdata;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.JSONUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SensorsDataRequest extends BaseNetController {

    private final static String TAG = StringDecoder.decode("");

    public SensorsDataRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /**
     * 投递自定义事件
     */
    public void postEvent(JSONObject eventPack, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        // The URL comes from getHostCommerceNew with a fixed path, computed on every call.
        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject postData = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the empty postData is still
            // sent.
            postData.put(StringDecoder.decode(""), eventPack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The formatted body is logged on every call, unlike postEncryptedEvent, which logs only
        // in debug mode.
        LogUtils.logd(TAG, JSONUtils.formatJson(postData.toString()));

        // Volley retry policy: an initial timeout of 2500 ms and 3 retries, with a backoff
        // multiplier of 1.0 so each retry also waits 2500 ms, for up to 4 attempts in total.
        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                1.0F);

        requestBuilder()
                .Url(url)
                .Json(postData)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(1)
                .build().request();
    }

    /**
     * 投递自定义事件
     */
    public void postEncryptedEvent(String  eventAction, JSONObject eventPack, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String url = getHostCommerceNew(StringDecoder.decode(""));
                                        JSONObject postData = new JSONObject();
        try {
            // The action is put before encryption, so it stays in the body even when the fallback
            // path runs.
            postData.put(StringDecoder.decode(""), eventAction);

            // When eventPack is null, only the action is sent, with neither a payload nor the
            // encryption flag.
            if (eventPack != null) {
                //加密数据并打开是否加密返回结果标记
                String jsonStrBase64 = AESUtils.encrypt(eventPack.toString());
                postData.put(StringDecoder.decode(""), jsonStrBase64);
                postData.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {

            // Any exception lands here, including one from encrypt. In that case the flag was
            // never set, so the plaintext pack is sent without it.
            e.printStackTrace();
            try {
                //如果加密出错了，就不进行加密情况下组装一次json（为什么这里单独try，是因为要给eventAction有值，eventAction外面已经try-catch过了），
                // 然后正常发送统计
                postData.put(StringDecoder.decode(""), eventPack);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }

        // The debug-only log shows the plaintext action and pack, since the posted body may hold
        // only ciphertext.
        if (SceneAdSdk.isDebug()){
            try {
                if (eventPack != null) {
                    JSONObject result = new JSONObject();
                    result.put(StringDecoder.decode(""), eventAction);
                    result.put(StringDecoder.decode(""), eventPack);
                    // Logging failures are swallowed so that they can never block sending the
                    // event.
                    LogUtils.logd(TAG, JSONUtils.formatJson(result.toString()));
                }
            } catch (Exception e) {
            }
        }

        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                1.0F);

        requestBuilder()
                .Url(url)
                .Json(postData)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(1)
                .build().request();
    }

    /**
     * 投递打开了事件记录标记的事件
     */
    public void postFlaggedEvent(JSONObject eventPack, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        String url = getHostCommerceNew(StringDecoder.decode(""));

        JSONObject postData = new JSONObject();
        try {
            // The true flag is placed beside the raw eventPack; no encryption is applied on this
            // path.
            postData.put(StringDecoder.decode(""), true);
            postData.put(StringDecoder.decode(""), eventPack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logd(TAG, JSONUtils.formatJson(postData.toString()));

        final DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                2500,
                3,
                1.0F);

        // The request is sent the same way as in the other two methods, with the same retry policy
        // and listeners.
        requestBuilder()
                .Url(url)
                .Json(postData)
                .retryPolicy(retryPolicy)
                .Success(listener)
                .Fail(errorListener)
                .Method(1)
                .build().request();
    }
}
