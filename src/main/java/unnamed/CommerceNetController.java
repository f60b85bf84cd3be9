/*
 * Sends POST requests to the commerce service through the base controller's request builder, with
 * results delivered asynchronously to the caller's Volley listeners. Each public method picks one
 * of the path constants and builds a body: a JSON object of fields, a JSON array of key/value
 * objects, or null. It then resolves the endpoint through getNewUrl. None of the methods return
 * data directly; success and failure arrive only through the listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {
    /**
     * These path constants are joined after the commerce host and getFunName() by getNewUrl to
     * form each endpoint.
     */
    private final static String bindWxPath =        com.obraren.step_obraren.StringDecoder.decode("");
    private final static String statusPath =        com.obraren.step_obraren.StringDecoder.decode("");
    private final static String unbindPath =        com.obraren.step_obraren.StringDecoder.decode("");
    private final static String bindBatchPath =     com.obraren.step_obraren.StringDecoder.decode("");



    protected CommerceNetController(Context context) {
        super(context);
    }

    /**
     * Supplies the segment that getNewUrl places between the host and the path.
     */
    @Override
    protected String getFunName() {
        return com.obraren.step_obraren.StringDecoder.decode("");
    }



    /**
     * Puts the four strings under decoded keys. A JSONException is only printed, so the request is
     * still sent with whatever fields were set before the failure. A null argument makes
     * JSONObject.put drop that key rather than fail.
     */
    public void bindWx(String type, String account, String name, String data,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject param = new JSONObject();
        try {
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), type);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), account);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), name);
            param.put(com.obraren.step_obraren.StringDecoder.decode(""), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().
                Url(getNewUrl(bindWxPath))
                .Json(param)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }

    /**
     * Every request in this class resolves its URL here, from NetSeverUtils.getHostCommerceNew(),
     * getFunName() and the given path.
     */
    @Override
    protected String getNewUrl(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    /**
     * Passes null as the JSON body; only the path distinguishes this call from requestStatus.
     */
    public void requestUnbind(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder()
                .Url(getNewUrl(unbindPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }

    /**
     * 每个键值对作为一个对象放入请求的数组中
     */
    public void bindBatch(Map<String,String> params,Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Each map entry becomes one object holding the key and value under decoded keys. For
        // example, {a=1, b=2} yields an array of two objects in the map's iteration order. An
        // empty map sends an empty array, and a null map throws NullPointerException before any
        // request.
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(com.obraren.step_obraren.StringDecoder.decode(""),entry.getKey());
                jsonObject.put(com.obraren.step_obraren.StringDecoder.decode(""),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        // Uses JsonArray instead of Json, so the body is the array built above, not an object.
        requestBuilder()
                .Url(getNewUrl(bindBatchPath))
                .JsonArray(jsonArray)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }

    /**
     * Same shape as requestUnbind: a POST with a null body and only the listeners to report the
     * outcome.
     */
    public void requestStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().
                Url(getNewUrl(statusPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build().request();
    }


}
