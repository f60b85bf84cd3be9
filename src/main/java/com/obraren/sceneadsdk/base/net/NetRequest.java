/*
 * Plain JSON request type, created through NetRequestBuilder. requestBuilder takes the shared
 * Volley queue, and build fills in an empty body when none was set and requires a URL.
 * createRequest wraps everything in a QuavafenJsonObjectRequest, which forwards replies and errors
 * to whichever listeners were set and checks the server's code against the configured success
 * code.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** The SDK's plain request: JSON body and reply, the envelope unwrapped, no encoding. */
public class NetRequest extends AbstractNetRequest<NetRequest, JSONObject> {

    protected NetRequest(AbstractNetRequestBuilder<NetRequest, JSONObject> builder) {
        super(builder);
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        return new NetRequestBuilder(context, NetWorker.getRequestQueue(context));
    }

    @Override
    protected Request<?> createRequest(String head, JSONObject json) {
        QuavafenJsonObjectRequest request = new QuavafenJsonObjectRequest(mMethod, mRequestUrl, json, head,
                response -> {
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                }, error -> {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(error);
                    }
                }, mSuccessCode);
        // When no policy is set, the default is a 30000 ms timeout, 1 retry and backoff 1.0. The
        // retry therefore waits up to 30000 + 30000 = 60000 ms.
        request.setRetryPolicy(mDefaultRetryPolicy != null ? mDefaultRetryPolicy : new DefaultRetryPolicy(30000, 1, 1.0F));
        return request;
    }

    public static class NetRequestBuilder extends AbstractNetRequestBuilder<NetRequest, JSONObject> {

        protected NetRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public NetRequest build() {
            // An empty body object is sent rather than no body at all.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            return new NetRequest(this);
        }
    }
}
