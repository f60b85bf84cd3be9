/*
 * Network controller built on BaseNetController whose stored path and reported function name both
 * come from StringDecoder.decode; requestData takes an action id, coin and currency types, URL,
 * method and Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ApiRequest extends BaseNetController {

    private final String path = StringDecoder.decode("");

    protected ApiRequest(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // The name is decoded again on each call rather than read from the path field, so the two
        // values are computed separately.
        return StringDecoder.decode("");
    }

    protected void requestData(int actionId, String coinType, String curType, String reqUrl, String method,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

    }
}
