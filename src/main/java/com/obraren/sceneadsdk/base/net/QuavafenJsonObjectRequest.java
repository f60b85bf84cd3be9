/*
 * Volley request whose body is the JSON object's text and whose header map holds at most one
 * entry. The reply is parsed as JSON: a status int under a decoded key is compared with the
 * success code. A mismatch becomes a QuavafenServerError carrying that code and the message field,
 * and a match yields the object in the data field.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain JSON request of the SDK: the body as it is, the "phead" header, and the reply's
 * {code, msg, data} envelope unwrapped as {@link SecurityNetRequest} does, without its encoding.
 */
public class QuavafenJsonObjectRequest extends JsonRequest<JSONObject> {

    private final String mHeaderStr;
    private final int mSuccessCode;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerString,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // In this form the success code defaults to 0.
        this(method, url, jsonRequest, headerString, listener, errorListener, 0);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerString,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                     int successCode) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
        mHeaderStr = headerString;
        mSuccessCode = successCode;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The header is left out entirely when the string is null or empty.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            headers.put(StringDecoder.decode(""), mHeaderStr);
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The reply is always read as UTF-8, whatever charset the response declares.
            String text = new String(response.data, StandardCharsets.UTF_8);
            JSONObject res = new JSONObject(text);
            // optInt gives 0 when the field is missing, so with success code 0 such a reply counts
            // as success.
            int code = res.optInt(StringDecoder.decode(""));
            if (code != mSuccessCode) {
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(res.optString(StringDecoder.decode("")));
                return Response.error(error);
            }
            // The data field is read as a string and parsed again. If it is missing, optString
            // gives an empty string, which is not valid JSON, so the parse throws.
            JSONObject data = new JSONObject(res.optString(StringDecoder.decode("")));
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, bad JSON or otherwise, is logged and reaches the error listener as a
            // ParseError.
            LogUtils.loge(null, e);
            return Response.error(new ParseError(e));
        }
    }
}
