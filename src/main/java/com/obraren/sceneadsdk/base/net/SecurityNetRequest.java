/*
 * Builds Volley requests whose JSON body is encoded with EncodeUtils before sending and whose
 * response is decoded with EncodeUtils before parsing. Callers get a SecurityBuilder from
 * requestBuilder, which supplies an empty JSON body when none was set and insists on a URL.
 * createRequest wraps the caller's listeners with optional verbose logging and creates a
 * SecurityJsonObjectRequest. That inner request sends the header JSON as one header value and
 * decodes the reply. It then compares the reply's code field with the success code and hands
 * either one field of the reply or a QuavafenServerError to the listeners.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体加密、响应体解密的网络请求。
 */
public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Fixes the success code at 0, the value deliverResponse compares against the code field
        // of each decoded reply.
        mSuccessCode = 0;
    }

    /**
     * The builder shares the RequestQueue that NetWorker returns for this context.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String requestType, JSONObject realRequestData) {
        // Logs the request's method, URL, data and type together with the response, then forwards
        // the response unchanged.
        Response.Listener<JSONObject> listener = response -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString(): ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestType);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            if (mListener != null) {
                mListener.onResponse(response);
            }
        };

        // Mirrors the success listener, logging the error message instead of the response before
        // forwarding the error.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestType);
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() :""));
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };

        // Typed as Request<String> because the inner request carries the decoded string, then
        // turns it into a JSONObject for the listener.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, realRequestData, requestType, listener, errorListener, mSuccessCode);
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // Default: 30000 ms timeout, one retry, backoff multiplier 1.0. Volley adds timeout ×
            // multiplier per retry, so the second attempt waits 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
            // Logs the JSON array when one is set; otherwise it logs the JSON object data, or an
            // empty string if there is none.
            if(mRequestArray != null)
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestArray.toString());
            else
                LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString(): ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + requestType);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return request;
    }

    /**
     * 内置的builder，主要是为了重写build方法，并且在build时重写返回值
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject>{

        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // 如果没有设置提交数据，则设置一个默认值
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            // Without a URL the request cannot be built, so construction fails early here.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            SecurityNetRequest request = new SecurityNetRequest(this);
            return request;
        }
    }


    /**
     * 重写请求信息的返回体
     */
    private static class SecurityJsonObjectRequest extends JsonRequest<String> {
        /**
         * Header JSON text that getHeaders sends as the value of a single header.
         */
        private String mHeaderStr;
        public static final int STATUS_SUCCESS = 0;
        /**
         * Code a reply must carry to count as success; replaced by the constructor argument.
         */
        private int mSuccessCode = 0;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headerStr,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
            // The body sent is EncodeUtils.encode of the JSON text. The adapter listener parses
            // the delivered string into a JSONObject and routes any JSONException to errorListener
            // instead. When listener is null, the result is dropped.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()), response -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorListener);
            if(LogUtils.isLogEnable()){
                LogUtils.logv(StringDecoder.decode(""),  StringDecoder.decode("") + EncodeUtils.encode(jsonRequest.toString()));
            }
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // 从请求头 JSON 中移除指定字段
            try {
                // When headerStr is not valid JSON, the catch leaves mHeaderStr as passed; the
                // field is removed only if present.
                JSONObject headerObj = new JSONObject(headerStr);
                if(headerObj.has(StringDecoder.decode(""))){
                    headerObj.remove(StringDecoder.decode(""));
                    mHeaderStr = headerObj.toString();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string replaces the parent's headers entirely with a one-entry
            // map.
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(StringDecoder.decode(""), mHeaderStr);
                return headerMap;
            } else {
                return super.getHeaders();
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes the raw bytes with the platform default charset, then
                // EncodeUtils.decode. Any failure becomes a ParseError and never reaches
                // deliverResponse.
                String jsonString = new String(response.data);
                return Response.success(EncodeUtils.decode(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response);
            try {
                JSONObject res = new JSONObject(response);
                // optInt returns 0 for a missing or non-numeric code. With the success code at 0,
                // such a reply takes the success branch.
                int code = res.optInt(StringDecoder.decode(""));
                if(code == mSuccessCode){
                    // 成功
                    super.deliverResponse(res.optString(StringDecoder.decode("")));
                }else{
                    // 失败
                    String message = res.optString(StringDecoder.decode(""));
                    // Carries the server's non-success code and message to the error listener.
                    QuavafenServerError sse = new QuavafenServerError();
                    sse.setErrorCode(code);
                    sse.setMessage(message);
                    deliverError(sse);
                }
            } catch (Exception e) {
                if(LogUtils.isLogEnable()){
                    e.printStackTrace();
                }
                // Covers replies that are not JSON objects; the original stack trace is copied so
                // the ParseError points at the real failure.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }
}
