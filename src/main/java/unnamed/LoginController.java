/*
 * Starts the SDK's WeChat login and, in its callback, converts the result object to org.json by
 * way of fastjson text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs the SDK's WeChat login and hands its result on as JSON. */
public class LoginController {

    public void login(ResultListener<JSONObject> listener) {
        SceneAdSdk.loginWx(SceneAdSdk.getApplication(), result -> {
            // A null result and a result that cannot be re-parsed both end in onError, which
            // carries no reason.
            if (result == null) {
                listener.onError();
                return;
            }
            try {
                listener.onSuccess(new JSONObject(JSON.toJSONString(result)));
            } catch (JSONException e) {
                listener.onError();
            }
        });
    }
}
