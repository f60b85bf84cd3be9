/*
 * Provides the shared base for network requests sent through a Volley RequestQueue and configured
 * with a fluent builder. A subclass builder collects the URL, JSON body or array, callbacks, retry
 * policy, method and success code, and its build() passes itself to the constructor, which copies
 * every field. request() builds a signed header string and a body JSONObject, hands both to the
 * subclass's createRequest, and queues the Volley request that comes back. The header starts from
 * NetSeverUtils, gets the current time and an EncodeUtils signature, and then SecureVerifier may
 * append its own fields.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.TimeCompat;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象后的网络请求
 * 
 * 该类对于频繁请求的简化
 * GETNetRequest.requestBuilder(context)
 *         .Json(json)
 *         .Success(this)
 *         .Fail(this)
 *         .build()
 *         .request();
 *         以上是请求网络
 * @param <U> 响应数据类型,GET:String
 * @param <T> 主要是为了能够链式调用
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>,U> {
	
	protected static final String TAG = StringDecoder.decode("");
	
	/**
	 * The request constructor reads these fields directly, so each setter only stores its value
	 * and returns this for chaining; nothing is checked until a subclass build().
	 */
	public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>,U>{
		/** 请求json */
		protected JSONObject mRequestData;
		
		/** 请求jsonArray */
		protected JSONArray mRequestArray;
		
		/** 请求url */
		protected String mRequestUrl;
		
		/** 成功处理的回调 */
		protected Response.Listener<U> mListener;

		/** 失败处理的回调 */ 
		protected Response.ErrorListener mErrorListener;
		
		/** 上下文 */
		protected Context mContext;
		
		/** 请求策略 */
		protected DefaultRetryPolicy mDefaultRetryPolicy;
		
		/** 请求队列 */
		protected RequestQueue mRequestQueue;
		
		/** 请求方式 */
		protected int mMethod = Request.Method.POST;

		/** 请求成功的编码 */
		protected int mSuccessCode;
		
		
		protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue){
			this.mContext = context;
			this.mRequestQueue = requestQueue;
		}
		
		/**
		 * 设置请求json
		 */
		public AbstractNetRequestBuilder<T,U> Json(JSONObject json){
			mRequestData = json;
			return this;
		}
		
		/**
		 * 设置请求JsonArray
		 */
		public AbstractNetRequestBuilder<T,U>  JsonArray(JSONArray arrayJson){
			mRequestArray = arrayJson;
			return this;
		}
  
		/**
		 * 设置请求url
		 */
		public AbstractNetRequestBuilder<T,U> Url(String url){
			mRequestUrl = url;
			return this;
		}
		
		/**
		 * 设置请求成功的回调
		 */
		public AbstractNetRequestBuilder<T,U> Success(Response.Listener<U> listener){
			mListener = listener;
			return this;
		}
		
		/**
		 * 设置请求失败的回调
		 */
		public AbstractNetRequestBuilder<T,U> Fail(Response.ErrorListener errorListener){
			mErrorListener = errorListener;
			return this;
		}
		
		/**
		 * 设置重试策略
		 */
		public AbstractNetRequestBuilder<T,U> retryPolicy(DefaultRetryPolicy policy){
			mDefaultRetryPolicy = policy;
			return this;
		}
		
		/**
		 * Each subclass decides here which fields are required; the GET builder, for example,
		 * rejects a null URL.
		 */
		public abstract T build();
		
		public AbstractNetRequestBuilder<T,U> Method(int method) {
			mMethod = method;
			return this;
		}

		public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
			mSuccessCode = code;
			return this;
		}
	}
	
	/**
	 * 请求json
	 */
	protected JSONObject mRequestData;
	
	/**
	 * 请求jsonArray
	 */
	protected JSONArray mRequestArray;
	
	/**
	 * 请求url
	 */
	@NonNull
	protected String mRequestUrl;
	
	/**
	 * 成功回调
	 */
	protected Response.Listener<U> mListener;
	
	/**
	 * 失败回调
	 */
	protected Response.ErrorListener mErrorListener;
	
	/**
	 * 上下文
	 */
	protected Context mContext;
	
	/**
	 * 请求的策略
	 */
	protected DefaultRetryPolicy mDefaultRetryPolicy;
	
	/**
	 * 请求队列
	 */
	protected RequestQueue mRequestQueue;
	
	/**
	 * 请求方式
	 */
	protected int mMethod;

	/**
	 * 请求成功的编码
	 */
	protected int mSuccessCode;
	
	
	/**
	 * Each builder field is assigned to the matching request field, so reassigning builder fields
	 * after build leaves this request as it was. The JSON objects, listeners and queue are still
	 * the same instances.
	 */
	protected AbstractNetRequest(AbstractNetRequestBuilder<T,U> netRequestBuilder){
		mRequestData = netRequestBuilder.mRequestData;
		mRequestArray = netRequestBuilder.mRequestArray;
		mRequestUrl = netRequestBuilder.mRequestUrl;
		mListener = netRequestBuilder.mListener;
		mErrorListener = netRequestBuilder.mErrorListener;
		mContext =  netRequestBuilder.mContext;
		mDefaultRetryPolicy = netRequestBuilder.mDefaultRetryPolicy;
		mRequestQueue = netRequestBuilder.mRequestQueue;
		mMethod = netRequestBuilder.mMethod;
		mSuccessCode = netRequestBuilder.mSuccessCode;
	}
	
	/**
	 * 请求
	 */
	public final void request(){
		try {
			// If building the header throws JSONException, control goes to the catch, nothing is
			// queued and neither callback runs.
			Request<?> retryPolicy = createRequest(transformHearer(false), transformJson());
			
			mRequestQueue.add(retryPolicy);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建请求
	 * @param head head
	 * @param json json
	 */
	protected abstract Request<?> createRequest(String head,JSONObject json);

	/**
	 * 添加header
	 */
	protected String transformHearer(boolean isGetSync) throws JSONException{
		JSONObject json = NetSeverUtils.getPheadJson(mContext);
		// The time is put into the object before EncodeUtils.sign is called, so sign receives it
		// together with the fields from NetSeverUtils.
		long time = TimeCompat.currentTimeMillis();
		json.put(StringDecoder.decode(""), time);
		String signature = EncodeUtils.sign(json);
		// The signature is stored in the same object it was computed from.
		json.put(StringDecoder.decode(""), signature);

		//如果需要，将验证信息附加到请求json中
		SecureVerifier.SecureVerifyAdHead(json);

		// SecureVerifier can return without adding anything, so this string may lack its ak and
		// signature fields.
		return json.toString();
	}
	
	/**
	 * 添加json
	 */
	protected JSONObject transformJson(){
		// A non-empty array takes precedence. A null or empty array falls back to mRequestData,
		// even when that is null.
		if (mRequestArray != null && mRequestArray.length() > 0) {
			return NetSeverUtils.getParamJsonArray(mRequestArray);
		}else{
			return NetSeverUtils.getParamJsonObject(mRequestData);
		}
	}
}
