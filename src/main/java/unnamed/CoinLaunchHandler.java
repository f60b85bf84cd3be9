/*
 * Parses the launch command as JSON. When its type matches and it carries a parameter object,
 * builds a SceneAdPath from two of that object's strings, then opens the dialog through the
 * support service with an int and a long from the same object. Returns true once the dialog is
 * requested; another type, a missing parameter object or any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that shows the coin award dialog. */
public class CoinLaunchHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    SceneAdPath path = new SceneAdPath(param.optString(StringDecoder.decode("")), param.optString(StringDecoder.decode("")));
                    ModuleService.getService(ISupportService.class).openJddDialog(context,
                            param.optInt(StringDecoder.decode("")), param.optLong(StringDecoder.decode("")), path);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the command counts as not handled.
            e.printStackTrace();
        }
        return false;
    }
}
