/*
 * Sends configuration and device-data requests to the server on host 3. Each public method builds
 * a URL and a JSON body, then sends a POST SecurityNetRequest with the same retry policy. The
 * parsed JSON reply or the failure goes to the listeners the caller supplies. Most methods build
 * their URL through getNewUrl, but fetchConfig and fetchDeviceInfo pass their own path to
 * NetSeverUtils.getUrl. Several methods read the group-package flag from the SDK parameters on
 * every call and use it to pick one of two function names.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoProvider;

/**
 * 网络接口类
 */

public class AdConfigNetController extends BaseNetController {

    private static final String TAG = StringDecoder.decode("");


    public AdConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getNewUrl(String functionName) {
        // Joins host 3, this controller's getFunName and the per-call functionName into one
        // endpoint URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), functionName);
    }


    public void fetchConfig(final Response.Listener<JSONObject> success, final Response.ErrorListener error) {
        // The path is built here rather than through getNewUrl, and no Json parameters are set on
        // this request.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        // Volley's DefaultRetryPolicy here starts with a 30000 ms timeout and allows 3 retries.
        // With multiplier 1.0 each retry adds the current timeout to itself, so the attempts wait
        // 30000, 60000, 120000 and 240000 ms.
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Success(success)
                .Fail(error)
                .Method(Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build();
        request.request();
    }


    public void fetchSupportInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        boolean isSupportGroupPackage = SceneAdSdk.getSceneAdParams().isSupportGroupPackages();
        // The flag is read at call time, so changing it in the SDK parameters moves later requests
        // to the other endpoint.
        String url = isSupportGroupPackage ? getNewUrl(StringDecoder.decode("")) : getNewUrl(StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(params)
                .Success(success)
                .Fail(error)
                .Method(Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build();
        request.request();
    }

    public void fetchDeviceInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Here the group-package flag goes into the body, not into the choice of endpoint.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject params = null;
        // A failed put is ignored. params already exists by then, so the request is still sent
        // with whatever keys were added before the failure.
        try {
            params = new JSONObject();
            params.put(StringDecoder.decode(""), SceneAdSdk.getSceneAdParams().isSupportGroupPackages());
            params.put(StringDecoder.decode(""), DeviceInfoProvider.getInstance().getDeviceInfo());
        } catch (JSONException ignore) {
        }

        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(params)
                .Success(success)
                .Fail(error)
                .Method(Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build();
        request.request();
    }


    public void submitInfo(String inputSupportInfo, Response.Listener<JSONObject> success, Response.ErrorListener error) {

        boolean isSupportGroupPackage = SceneAdSdk.getSceneAdParams().isSupportGroupPackages();
        String url = isSupportGroupPackage ? getNewUrl(StringDecoder.decode("")) : getNewUrl(StringDecoder.decode(""));
        JSONObject params;
        // Any exception while building or sending, not only JSONException, is wrapped in a
        // VolleyError and passed to the error listener on the calling thread. The caller can
        // therefore receive its failure before this method returns.
        try {
            params = new JSONObject();
            params.put(StringDecoder.decode(""), inputSupportInfo);
            params.put(StringDecoder.decode(""), DeviceInfoProvider.getInstance().getDeviceInfo());

            AdVersionRegistry.VersionInfo info = AdVersionRegistry.loadVersionInfo(StringDecoder.decode(""));
            // The extra boolean is added only when version info is found for that key and its code
            // is 220 or higher. A null result, or for example a code of 219, leaves it out.
            if (info != null && info.code >= 220) {
                params.put(StringDecoder.decode(""), true);
            }


            SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(error)
                    .Method(Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                    .build();
            request.request();
        } catch (Exception e) {
            error.onErrorResponse(new VolleyError(e));
        }
    }


    public void fetchStatus(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        String url = getNewUrl(StringDecoder.decode(""));
        // params stays null, so the builder gets null rather than the empty object that
        // fetchSupportInfo and fetchBasic send.
        JSONObject params = null;
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(params)
                .Success(success)
                .Fail(error)
                .Method(Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build();
        request.request();
    }

    public void uploadDeviceInfo(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        boolean isSupport = SceneAdSdk.getSceneAdParams().isSupportGroupPackages();
        String url = isSupport ? getNewUrl(StringDecoder.decode("")) : getNewUrl(StringDecoder.decode(""));

        JSONObject params = new JSONObject();
        // As in submitInfo, failures are reported through the error listener at once instead of
        // being thrown to the caller.
        try {
            params.put(StringDecoder.decode(""), DeviceInfoProvider.getInstance().getDeviceInfo());
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(error)
                    .Method(Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                    .build();
            request.request();
        } catch (Exception e) {
            error.onErrorResponse(new VolleyError(e));
        }
    }


    public void fetchBasic(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        boolean isSupport = SceneAdSdk.getSceneAdParams().isSupportGroupPackages();
        String url = isSupport ? getNewUrl(StringDecoder.decode("")) : getNewUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        SecurityNetRequest request = SecurityNetRequest.requestBuilder(SceneAdSdk.getApplication())
                .Url(url)
                .Json(params)
                .Success(success)
                .Fail(error)
                .Method(Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1.0f))
                .build();
        request.request();
    }
}
