/*
 * Sends a plain Volley GET StringRequest to the builder's URL and passes the response or error on
 * to the caller's listeners. requestBuilder gives a builder bound to NetWorker's queue for the
 * context, and its build() requires a URL. When logging is enabled, the wrapper listeners log the
 * method, URL, request JSON, header and outcome, then forward to the stored callbacks if they are
 * set.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest,String>{

	protected GETNetRequest(com.obraren.sceneadsdk.base.net.AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> netRequestBuilder) {
		super(netRequestBuilder);
	}

	/**
	 * This builder is private, so it can only be reached through requestBuilder, which returns it
	 * typed as the base builder.
	 */
	private static class GETNetBuilder extends AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest,String>{
		protected GETNetBuilder(Context context, RequestQueue requestQueue){
			super(context,requestQueue);
		}
		
		@Override
		public GETNetRequest build(){
			// Only the URL is checked. A missing body or missing callbacks are allowed, because
			// the wrappers below null-check the callbacks.
			if (mRequestUrl == null) {
				throw new IllegalArgumentException(StringDecoder.decode(""));
			}
			return new GETNetRequest(this);
		}}
	
	public static AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest,String> requestBuilder(Context context){
		return  new GETNetBuilder(context, NetWorker.getRequestQueue(context));
	}

	@Override
	protected Request<?> createRequest(final String head,final JSONObject json) {
		// Both lambdas read this request's fields when Volley calls them, not when they are
		// created.
		Response.Listener<String> listener = response -> {
			/*log请求数据*/
			if (LogUtils.isLogEnable()) {
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString(): ""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + head);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response : ""));
				LogUtils.logv(StringDecoder.decode(""),StringDecoder.decode(""));
			}
			
			// With no success listener set, the response is at most logged and then dropped.
			if (mListener != null) {
				mListener.onResponse(response);
			}
		};
		Response.ErrorListener errorListener = e -> {

			/*log请求数据*/
			if (LogUtils.isLogEnable()) {
				LogUtils.logv(StringDecoder.decode(""),
						StringDecoder.decode(""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mMethod);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + mRequestUrl);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString(): ""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + head);
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode("") + (e != null ? e.getMessage() : ""));
				LogUtils.logv(StringDecoder.decode(""), StringDecoder.decode(""));
			}
			// With no error listener set, the error ends here after optional logging.
			if(mErrorListener != null){
				mErrorListener.onErrorResponse(e);
			}
		};
		
		// The method is GET here whatever mMethod holds, and only the URL and the two wrappers are
		// passed; head appears only in the log output above.
		return new StringRequest(Request.Method.GET,mRequestUrl,listener,errorListener);
	}
}
