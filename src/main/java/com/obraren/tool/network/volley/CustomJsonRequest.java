/*
 * Volley JSON request that sends all headers as one JSON-encoded header, logs traffic, and turns
 * replies whose success flag is false into a CommonServerError. Volley calls getHeaders before
 * sending. On reply, deliverResponse either passes the JSON to the success listener or routes a
 * built error through deliverError to the error listener. Server-side failures therefore reach the
 * caller's failure path just like network errors.
 */
package com.obraren.tool.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomJsonRequest extends JsonObjectRequest {

    private final HashMap<String, String> headers;
    private JSONObject body;
    private String url;

    public CustomJsonRequest(int method, String url, JSONObject body, HashMap<String, String> header, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.headers = header;
        this.url = url;
        this.body = body;
        initRetryPolicy();
    }

    /**
     * Sets a 10 second timeout, no retries and a zero backoff multiplier, so a slow request fails
     * once instead of being resent.
     */
    private void initRetryPolicy() {
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error listener is notified first, and the log line with URL, headers and error
        // follows.
        super.deliverError(error);
        String debugLog = String.format(StringDecoder.decode(""),
                url, headers, error.toString());
        DebugLog.debugWithTag(StringDecoder.decode(""), debugLog);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Caller headers are merged into the basic parameters, overwriting any key they share. The
        // whole object is then sent as the value of a single header rather than as separate
        // headers.
        JSONObject basicParams = ApiParams.buildBasicParams(Utils.getApp());
        if (basicParams == null) {
            // 请求不发出，失败经由Volley在主线程回调
            throw new AuthFailureError(StringDecoder.decode(""));
        }
        if (headers != null) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                try {
                    // A put that fails skips only that key; the rest still go out.
                    basicParams.put(key, headers.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> mHeaders = new HashMap<String, String>();
        String jsonString = basicParams.toString();
        DebugLog.debugWithTag(StringDecoder.decode(""),
                StringDecoder.decode("") + jsonString);
        mHeaders.put(StringDecoder.decode(""), jsonString);
        return mHeaders;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + url);
        if (body != null) {
            DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + body.toString());
        }
        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());

        // A missing or false success flag counts as failure, since optBoolean returns false for
        // absent fields.
        if (response.optBoolean(StringDecoder.decode(""))) {
            super.deliverResponse(response);
        } else {
            int code = response.optInt(StringDecoder.decode(""));
            int errorCode = response.optInt(StringDecoder.decode(""));
            String errMsg = response.optString(StringDecoder.decode(""));
            CommonServerError error = new CommonServerError(response.toString());
            error.setCode(code);
            // optInt gives 0 for a missing field, so a reply with code 401 and no error code
            // yields error code 401.
            error.setErrorCode(errorCode == 0 ? code : errorCode);
            error.setToastMsg(errMsg);
            deliverError(error);
        }
    }
}
