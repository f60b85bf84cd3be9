/*
 * Sends JSON requests to endpoints resolved through the inherited getUrl and the request builder
 * of BaseNetController, and passes the caller's Volley listeners straight through. Each public
 * method builds its URL, fills a JSONObject under decoded keys and starts the request. It returns
 * at once, and results arrive only through the listeners. If building the body or the request
 * throws, the exception is logged and swallowed, so neither listener is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AppDataController extends BaseNetController {

    private final String TAG = AppDataController.class.getSimpleName();

    public AppDataController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }


    /**
     * The second field is sent only when optionalValue is above zero, and the request goes out
     * with method code 1.
     */
    public void postWithOptionalValue(int type, int optionalValue, String kvList, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 链接
        String url = getUrl(StringDecoder.decode(""));
        // getUrl runs before the try, so anything it throws reaches the caller instead of being
        // logged here.
        try {
            // 封装好元素
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), type);
            // Example: optionalValue 5 adds the key with 5, while 0 or -1 leaves it out and the
            // body holds just type and kvList.
            if (optionalValue > 0) {
                jsonObject.put(StringDecoder.decode(""), optionalValue);
            }
            jsonObject.put(StringDecoder.decode(""), kvList);
            // 构建请求并去请求
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }

    /**
     * Same body as postWithOptionalValue, except that value is always sent, even when it is 0 or
     * negative, and the method code is 2.
     */
    public void postRecord(int type, int value, String kvList, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 链接
        String url = getUrl(StringDecoder.decode(""));
        try {
            // 封装好元素
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), type);
            jsonObject.put(StringDecoder.decode(""), value);
            jsonObject.put(StringDecoder.decode(""), kvList);
            // 构建请求并去请求
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(2)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty JSON body with method code 0, and the listener receives whatever the endpoint
     * returns.
     */
    public void fetchData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // 链接
        String url = getUrl(StringDecoder.decode(""));
        try {
            // 构建请求并去请求
            JSONObject jsonObject = new JSONObject();
            requestBuilder().Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(0)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            e.printStackTrace();
        }
    }


}
