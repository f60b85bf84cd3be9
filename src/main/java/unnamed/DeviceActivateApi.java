/*
 * Sends the device activation request through the SDK's SecurityNetRequest builder and hands the
 * reply, or the failure, straight to the caller's listeners without parsing anything.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;

import org.json.JSONObject;

/** Asks the server to activate the device; the reply is the activation result. */
public class DeviceActivateApi extends BaseNetController {

    public DeviceActivateApi(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Returned to BaseNetController as this controller's function name; the request URL itself
        // comes from getUrl with the "device" path.
        return "activate";
    }

    public void request(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SecurityNetRequest.requestBuilder(mContext)
                .Url(getUrl("device"))
                .Success(listener)
                .Fail(errorListener)
                .build()
                .request();
    }
}
