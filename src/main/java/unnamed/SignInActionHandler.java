/*
 * A ChainedLauncher step that parses the url as JSON. If its action type matches a decoded
 * constant and it has an extras object, it opens a sign-in dialog through ISupportService. The
 * dialog gets the extras JSON and a SceneAdPath built from two of its fields, and the method
 * returns true. It returns false for any other input, and also when parsing or the call throws,
 * because those exceptions are caught.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignInActionHandler extends ChainedLauncher {
    @Override
    public boolean canHandle(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String actionType = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(actionType) && actionType.equals(StringDecoder.decode(""))) {
                JSONObject extras = jsonObject.optJSONObject(StringDecoder.decode(""));
                if (extras != null) {
                    String extraStr = extras.toString();
                    String page = extras.optString(StringDecoder.decode(""));
                    String source = extras.optString(StringDecoder.decode(""));
                    SceneAdPath path = new SceneAdPath(page, source);
                    // If the support service is missing, the NullPointerException is caught below
                    // and the method returns false.
                    ModuleService.getService(ISupportService.class).showSignInDialog(extraStr, path);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
