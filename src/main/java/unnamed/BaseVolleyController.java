/*
 * Abstract network controller that turns each JSON result into a POST request to a URL supplied by
 * the subclass. Every request built through createRequest carries a pre-listener that passes the
 * response to one ResponseHandler2 owned by this controller. The same handler also receives track
 * and flush calls, so tracked events and server responses all go through a single handler instance
 * per controller. The success and error listeners set in onJsonResult only log.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

abstract class BaseVolleyController extends BaseNetController implements JsonResultCallback, EventTracker2 {

    /**
     * The handler is given this controller, so it can call back through the JsonResultCallback and
     * EventTracker2 methods. One handler exists per controller and lives as long as the
     * controller.
     */
    private final ResponseHandler2 dataHandler = new ResponseHandler2(this);

    protected BaseVolleyController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        dataHandler.flush();
    }

    @Override
    protected final String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        // Each result is sent as the JSON body of a POST to getBaseUrl(). Any handling of the
        // response data comes from the pre-listener added in createRequest, not from these two
        // listeners.
        createRequest().setUrl(getBaseUrl())

                .setJson(jsonObject)

                .setMethod(Request.Method.POST)

                .setListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    }
                })
                .build()
                .request();
    }

    protected abstract String getBaseUrl();

    /**
     * The builder starts from mContext and already carries the pre-listener. Requests that
     * subclasses build here therefore also pass their responses to dataHandler.
     */
    protected final NetJsonRequest.RequestBuilder2 createRequest() {
        return new NetJsonRequest.RequestBuilder2(mContext)
                .setPreListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dataHandler.handleResponse(response);
                    }
                });
    }

    @Override
    public final void track(String key, JSONObject value) {
        dataHandler.track(key, value);
    }

}
