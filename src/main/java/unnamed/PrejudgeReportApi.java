/*
 * Makes two calls under the "activate" function name. One asks the "prejudge" endpoint and passes
 * the JSON reply or the error to the caller. The other sends a code and a value to the "customize"
 * endpoint.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;

import org.json.JSONObject;

/** Asks the server whether the device is a natural user, and reports custom activation events. */
public class PrejudgeReportApi extends BaseNetController {

    public PrejudgeReportApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return "activate";
    }

    public void requestPrejudgeNature(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SecurityNetRequest.requestBuilder(mContext)
                .Url(getUrl("prejudge"))
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }

    public void reportCustomizeEvent(int code, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("value", value);
        } catch (Exception ignored) {
        }
        // No success or failure listener is set here, so the caller never learns whether the event
        // arrived.
        SecurityNetRequest.requestBuilder(mContext)
                .Url(getUrl("customize"))
                .Json(json)
                .build()
                .request();
    }
}
