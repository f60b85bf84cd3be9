/*
 * Parses the launch command as JSON. When its type field matches this handler's type and the
 * command carries a parameter object, opens that object's address with an ACTION_VIEW intent in
 * the BROWSABLE category. Returns true only after starting the activity, and false on any other
 * type, a missing parameter object or bad JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that opens a web address in the browser. */
public class BrowserLaunchHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.optString(StringDecoder.decode("")))).addCategory(Intent.CATEGORY_BROWSABLE);
                    // NEW_TASK lets the activity start from a context that need not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any parse or launch exception is printed and the command counts as not handled.
            e.printStackTrace();
        }
        return false;
    }
}
