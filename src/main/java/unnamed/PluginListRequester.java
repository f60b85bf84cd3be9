/*
 * Sends a GET request for the plug-in list and hands the JSON reply or the error to the caller's
 * listeners. The URL is the base controller's URL for a fixed path, then a fixed piece, then the
 * load type. getContext exposes the context held by the base controller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Asks the server for the plug-ins to load. */
public class PluginListRequester extends BaseNetController {

    public PluginListRequester(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public Context getContext() {
        return mContext;
    }

    public void request(int loadType, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        // The load type is added as decimal text at the very end; for example, loadType 2 makes
        // the URL end in "2".
        String url = getUrl(StringDecoder.decode("")) + StringDecoder.decode("") + loadType;
        requestBuilder()
                .Url(url)
                .Success(listener)
                .Fail(error)
                .Method(Request.Method.GET)
                .build().request();
    }
}
