/*
 * Sends a request to a server with a signed common-parameter JSON carried in one header,
 * encrypting the JSON payload when one is given. It decrypts the JSON reply and hands the outcome
 * to Volley-style listeners on the UI thread. All calls go through one lazily built OkHttpClient
 * whose event listener factory comes from NetworkOkhttpListener. A reply whose code field is 0
 * delivers a nested object to the success listener. A non-zero code becomes a QuavafenServerError,
 * and a missing body or any parse or decrypt failure becomes a ParseError. Request and reply
 * details are logged only when LogUtils logging is enabled.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    protected final static String TAG = StringDecoder.decode("");

    private static OkHttpClient sOkHttpClient;

    public static OkHttpClient newOkHttpClient() {
        // Built on the first call and reused afterwards, so every request shares one client and
        // therefore its connections and listener factory. The client uses a 30-second connect
        // timeout and retries on connection failure.
        if (sOkHttpClient == null) {
                sOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .eventListenerFactory(NetworkOkhttpListener.get())
                        .retryOnConnectionFailure(true)
                        .build();

        }
        return sOkHttpClient;
    }

    /**
     * 输出错误日志
     *
     * @param call
     * @param exception
     */
    private static void printError(@NonNull Call call, String header, JSONObject data, Exception exception) {
        // All output here is skipped unless logging is on, so it costs nothing in quiet builds.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));
            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            // A request without a payload is logged as an empty string rather than the word null.
            LogUtils.logv(TAG, StringDecoder.decode("") + (data == null ? "" : data.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + header);
            LogUtils.logv(TAG, StringDecoder.decode("") + exception.getMessage());
            LogUtils.logv(TAG, StringDecoder.decode(""));
        }
    }

    private static void printSuccess(@NonNull Call call, String header, JSONObject data, JSONObject responseData) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, StringDecoder.decode(""));
            LogUtils.logv(TAG, StringDecoder.decode(""));

            Request request = call.request();
            LogUtils.logv(TAG, StringDecoder.decode("") + request.method());
            LogUtils.logv(TAG, StringDecoder.decode("") + request.url());
            LogUtils.logv(TAG, StringDecoder.decode("") + (data == null ? "" : data.toString()));
            LogUtils.logv(TAG, StringDecoder.decode("") + header);
            LogUtils.logv(TAG, StringDecoder.decode("") + responseData);
            LogUtils.logv(TAG, StringDecoder.decode(""));

        }
    }


    /**
     * post请求加密请求
     *
     * @param url           请求地址
     * @param dataObject    请求数据
     * @param listener      成功回调
     * @param errorListener 失败回调
     */
    public static void request(Context context, String url, final JSONObject dataObject, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        // The returned JSON is used without a null check, so this method relies on getPheadJson
        // always returning an object.
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {

            // The timestamp is added before signing so the signature covers it. The signature is
            // stored in the same object afterwards, so it is not part of the signed content.
            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            String sign = EncodeUtils.sign(pheadJson);
            pheadJson.put(StringDecoder.decode(""), sign);
        } catch (JSONException e) {
        }

        // Captured by the callbacks below so that success and error logs show the exact header
        // value that was sent.
        String hearerStr = pheadJson.toString();
        Headers.Builder header = new Headers.Builder();
        // addUnsafeNonAscii lets the header value carry non-ASCII characters, which the plain add
        // method would reject with an exception.
        header.addUnsafeNonAscii(StringDecoder.decode(""), hearerStr);

        // No method is set here, so OkHttp's default of GET applies unless a body is attached
        // below.
        Request.Builder requestBuilder = new Request.Builder().url(url)
                .headers(header.build());


        // Only a non-null payload turns the request into a POST; with null data it goes out as a
        // bodyless GET.
        if (dataObject != null) {

            JSONObject paramJson = new JSONObject();

            try {
                // The payload is nested under a single key. If that put throws, the error is
                // printed and an encrypted wrapper without the payload is still sent.
                paramJson.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole wrapper JSON is encrypted as one string and sent as the body with the
            // decoded media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringDecoder.decode("")), EncodeUtils.encrypt(paramJson.toString()));
            requestBuilder.post(requestBody);
        }

        Request request = requestBuilder.build();

        // enqueue returns at once and invokes the callback on an OkHttp worker thread, which is
        // why every listener call below is posted to the UI thread.
        newOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // With no error listener, a transport failure is neither logged nor reported.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, hearerStr, dataObject, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }


            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body. Decrypt errors and malformed JSON surface
                        // as exceptions handled by the catch below.
                        JSONObject responseJson = new JSONObject(EncodeUtils.decrypt(body.string()));
                        // optInt yields 0 when the field is missing or not numeric, so a reply
                        // without this field counts as success.
                        int errorCode = responseJson.optInt(StringDecoder.decode(""));
                        if (errorCode == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, dataObject, responseJson);
                                    // optJSONObject yields null when the key is absent or not an
                                    // object, so the success listener can receive null.
                                    listener.onResponse(responseJson.optJSONObject(StringDecoder.decode("")));
                                });
                            }
                        } else {
                            // optString gives an empty message when the field is missing.
                            String errorMsg = responseJson.optString(StringDecoder.decode(""));

                            QuavafenServerError error = new QuavafenServerError();
                            error.setErrorCode(errorCode);
                            error.setMessage(errorMsg);

                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    // The success logger is used here because the transport worked
                                    // and a decrypted reply exists, even though the server
                                    // reported an error.
                                    printSuccess(call, hearerStr, dataObject, responseJson);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. Its stack trace is copied so logs point at this
                        // spot.
                        NullPointerException nullPointerException = new NullPointerException(StringDecoder.decode(""));
                        VolleyError error = new ParseError(nullPointerException);
                        error.setStackTrace(nullPointerException.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, dataObject, nullPointerException);
                                errorListener.onErrorResponse(error);
                            });
                        }
                    }
                } catch (Exception e) {
                    // Catches IOException from reading the body, decrypt failures and
                    // JSONException, and turns each into a ParseError for the error listener.
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    VolleyError error = new ParseError(e);
                    error.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, dataObject, e);
                            errorListener.onErrorResponse(error);
                        });
                    }
                }
            }
        });

    }
}
