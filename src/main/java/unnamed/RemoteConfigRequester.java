/*
 * Fetches a remote config JSON by GET, with the version appended to the URL. It forwards the
 * response to the caller's listener and saves its text in RemoteConfigCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class RemoteConfigRequester extends BaseNetController implements Response.Listener<JSONObject> {
    private final String logTag = RemoteConfigRequester.class.getSimpleName();

    /**
     * Holds the listener of the latest requestConfig call; a second request made before the first
     * answers replaces it, so both responses reach the newest listener.
     */
    private Response.Listener<JSONObject> listener;

    public RemoteConfigRequester(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return com.obraren.step_obraren.StringDecoder.decode("");
    }

    public void requestConfig(int version, Response.Listener<JSONObject> listener, Response.ErrorListener error) {
        this.listener = listener;
        String url = getUrl(com.obraren.step_obraren.StringDecoder.decode(""))
                + com.obraren.step_obraren.StringDecoder.decode("") + version;
        // Exceptions from building or sending the request are logged here instead of being thrown
        // to the caller.
        try {
            requestBuilder()
                    .Url(url)
                    .Json(new JSONObject())
                    .Success(this)
                    .Fail(error)
                    .Method(Request.Method.GET)
                    .build().request();
        } catch (Exception e) {
            LogUtils.loge(com.obraren.step_obraren.StringDecoder.decode(""), e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null response is still forwarded to the listener, but only a non-empty body is cached.
        if (listener != null) {
            listener.onResponse(response);
        }

        String content = "";
        if (response != null) {
            content = response.toString();
        }

        if (!TextUtils.isEmpty(content)) {
            RemoteConfigCache.getInstance(mContext).save(content);
        }
    }

}
