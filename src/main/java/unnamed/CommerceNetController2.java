/*
 * Sends one kind of report to the commerce host as a POST with a JSON body, through a lazily
 * created singleton. getUrl joins the commerce host, the function name and a path segment through
 * NetSeverUtils. postInfo builds the body from its three arguments and sends it with the base
 * controller's request builder, and both success and failure are only logged.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class CommerceNetController2 extends BaseNetController {

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and JVM
     * class initialization makes that happen once.
     */
    public static CommerceNetController2 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Protected so instances come from getInstance rather than direct construction; the base
     * controller gets the SDK's application context.
     */
    protected CommerceNetController2() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String urlBody) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew()
                , getFunName()
                , urlBody
        );
    }

    public void postInfo(String api, String page, String auditStatus) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), api);
            // page is put only when it is non-empty, so a null or empty page leaves its key out of
            // the body, while api and auditStatus are put unconditionally.
            if (!TextUtils.isEmpty(page)) {
                jsonObject.put(StringDecoder.decode(""), page);
            }
            jsonObject.put(StringDecoder.decode(""), auditStatus);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(response -> LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("")))
                    .Fail(error -> LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage()))
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            // A failure while building the body or request is printed and swallowed, so the caller
            // gets no signal; a failed response goes to the Fail logger instead.
            e.printStackTrace();
        }

    }

    private static class SingletonHolder {
        private static final CommerceNetController2 instance = new CommerceNetController2();
    }
}
