/*
 * Handles a JSON launch command by opening the WeChat app when its type field matches a decoded
 * constant and it carries a param object, and leaves every other command unhandled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that opens WeChat. */
public class WechatLaunchHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            // The type key, the expected type and the param key all come from StringDecoder rather
            // than literals.
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    // The param object is only checked for presence, and none of its contents are
                    // read before WeChat opens with the SDK's app id.
                    WXAPIFactory.createWXAPI(context, SceneAdSdk.getWxAppId()).openWXApp();
                    return true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON lands here, and the method then answers false.
            e.printStackTrace();
        }
        return false;
    }
}
