/*
 * Fetches install-reminder configuration from the server. A process-wide singleton issues a GET to
 * the base host plus a fixed path, parses the JSON reply into ConfigData with fastjson, and
 * reports success or the error message to the caller's listener through NetRequestNotify.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class ConfigRequester {

    private static volatile ConfigRequester instance;

    private final Context appContext;

    private static final String requestPath = StringDecoder.decode("");

    private ConfigRequester(Context context) {
        // Keeps only the application context, so the singleton never holds on to an Activity
        // passed in by the first caller.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads. Only the first caller's context is used; later contexts are ignored.
     */
    public static ConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRequester.class) {
                if (instance == null) {
                    instance = new ConfigRequester(context);
                }
            }
        }
        return instance;
    }

    public void fetchConfig(ICommonRequestListener<ConfigData> listener) {
        // The host is read on each call, so a changed base host applies to the next fetch.
        String url = NetSeverUtils.getBaseHost() + requestPath;

        NetRequest.requestBuilder(appContext)
                .Url(url)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Re-serialises the org.json object to a string so fastjson can bind it to
                        // ConfigData.
                        ConfigData configData = JSON.parseObject(response.toString(), ConfigData.class);
                        NetRequestNotify.success(listener, configData);
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetRequestNotify.error(listener, error.getMessage());
                    }
                })
                // GET
                .Method(0)
                .build().request();
    }
}
