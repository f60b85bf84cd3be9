/*
 * Singleton network client that posts a configuration request and hands back the parsed
 * ConfigResponse through a callback. sharedInstance returns one instance bound to the SDK's
 * application context. requestConfig turns its arguments into a ConfigRequestBean, serializes it
 * with fastjson and sends it as a POST through SecurityNetRequest; success, network failure and
 * JSON errors all end in the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>配置相关的接口</p>
 */
public class ConfigNetController extends BaseNetController {

    /**
     * The JVM initializes the holder only when sharedInstance first touches it, so the instance is
     * created lazily and once.
     */
    private static class InstanceHolder {
        private static final ConfigNetController instance = new ConfigNetController();
    }

    protected ConfigNetController() {
        super(SceneAdSdk.getApplication());
    }

    public static ConfigNetController sharedInstance() {
        return InstanceHolder.instance;
    }

    public final void requestConfig(String hzBid, String type, ICommonRequestListener<ConfigResponse> sdaResultBeanCallback) {
        try {
            String url = getUrl(StringDecoder.decode(""));
            ConfigRequestBean requestBean = new ConfigRequestBean();
            requestBean.hzBid = hzBid;
            ConfigRequestBean.Item item = new ConfigRequestBean.Item();
            item.type = type;
            List<ConfigRequestBean.Item> items = new ArrayList<>();
            items.add(item);
            requestBean.list = items;
            // fastjson writes the bean to a string, which org.json parses again; a JSONException
            // here goes to onFail instead of being thrown.
            JSONObject jsonRequest = new JSONObject(JSON.toJSONString(requestBean));

            // On success the response text is parsed into ConfigResponse; on a network error only
            // the error's message reaches onFail.
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonRequest).Method(Request.Method.POST)
                    .Success(response -> sdaResultBeanCallback.onSuccess(JSON.parseObject(response.toString(), ConfigResponse.class)))
                    .Fail(error -> sdaResultBeanCallback.onFail(error.getMessage())).build().request();
        } catch (JSONException e) {
            sdaResultBeanCallback.onFail(e.getMessage());
        }
    }

    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }
}
