/*
 * Builds a network request on the base NetRequest machinery and reports a success to two callbacks
 * in order. The pre listener first gets the JSON the base class produced when transforming the
 * request body, then the success listener gets the server's response. RequestBuilder2 passes
 * method, URL, body and error listener into the base builder and keeps both callbacks itself, and
 * build() hands them to the constructor. createRequest wraps the call in a gzip JSON request, logs
 * request and response details and picks a retry policy.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenJsonObjectGzipRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class NetJsonRequest extends NetRequest {
    private final Response.Listener<JSONObject> successListener;
    private final Response.Listener<JSONObject> preListener;
    /**
     * Set by transformJson; the pre listener gets whatever is stored here when the response
     * arrives, or null if transformJson never ran.
     */
    private JSONObject transformedJson;



    protected NetJsonRequest(RequestBuilder2 builder) {
        super(builder.netBuilder);
        successListener = builder.listener;
        preListener = builder.preListener;
        // Replaces the base class's mListener so that both callbacks run on success, pre listener
        // first; errors still go to mErrorListener from the base class.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // the pre listener receives the transformed request json, the success listener the response
                if (preListener != null) {
                    preListener.onResponse(transformedJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }

            }
        };
    }

    @Override
    protected Request<?> createRequest(String cookie, JSONObject param) {
        // Each lambda logs the method, URL, request data, cookie and the response or error
        // message. It then reads mListener or mErrorListener into a local and calls it only when
        // it is non-null.
        QuavafenJsonObjectGzipRequest jsonRequest = new QuavafenJsonObjectGzipRequest(mMethod, mRequestUrl, param, cookie, response -> {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + cookie);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            Response.Listener L = mListener;
            if (L != null) {
                L.onResponse(response);
            }
        }, error -> {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + cookie);
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
            Response.ErrorListener EL = mErrorListener;
            if (EL != null) {
                EL.onErrorResponse(error);
            }
        }, mSuccessCode);
        // Without a configured policy it falls back to a 30000 ms timeout, zero retries and a
        // backoff multiplier of 1. A failed call is therefore reported once, after at most about
        // 30 seconds.
        if (mDefaultRetryPolicy != null) {
            jsonRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        }
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
        // When an array body is set, it is logged in place of the object body.
        if (mRequestArray != null) {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestArray
                    .toString());
        } else {
            LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData
                    .toString() : ""));
        }
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + cookie);
        LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
        return jsonRequest;
    }

    /**
     * Delegates to the base transform and caches the result so the success path can pass it to the
     * pre listener.
     */
    @Override
    protected JSONObject transformJson() {
        transformedJson = super.transformJson();
        return transformedJson;
    }

    /**
     * Fluent builder: method, JSON body, URL and error listener go straight into the wrapped base
     * builder, while the success and pre listeners are held here until build().
     */
    public static class RequestBuilder2 {
        private final NetRequest.NetRequestBuilder netBuilder;
        private Response.Listener<JSONObject> listener;
        private Response.Listener<JSONObject> preListener;

        public RequestBuilder2(Context mContext) {
            netBuilder = NetRequest.requestBuilder(mContext);
        }

        /**
         * Package-private, so only code in this package can attach a pre listener.
         */
        RequestBuilder2 setPreListener(Response.Listener<JSONObject> preListener) {
            this.preListener = preListener;
            return this;
        }

        public RequestBuilder2 setMethod(int method) {
            netBuilder.Method(method);
            return this;
        }

        public RequestBuilder2 setJson(JSONObject json) {
            netBuilder.Json(json);
            return this;
        }

        public RequestBuilder2 setUrl(String url) {
            netBuilder.Url(url);
            return this;
        }

        public RequestBuilder2 setListener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public NetJsonRequest build() {
            return new NetJsonRequest(this);
        }

        public RequestBuilder2 setErrorListener(Response.ErrorListener errorListener) {
            netBuilder.Fail(errorListener);
            return this;
        }
    }
}
