/*
 * Handles a launch command given as JSON: when its type field matches this handler's decoded type,
 * it starts an activity for the action named in the parameter object, passes that object along,
 * and reports the command as taken.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that starts an intent action, with the given JSON as extra. */
public class IntentActionHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    // Here the parameter value names an intent action rather than a URI; no data
                    // or component is set on the intent.
                    Intent intent = new Intent(param.optString(StringDecoder.decode("")));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole parameter object rides along as an extra, so the started screen
                    // can read its other fields.
                    LaunchUtils.putJsonExtra(intent, param);
                    // NEW_TASK, added above, lets the start work from a context that is not an
                    // activity.
                    AppUtils.startActivitySafely(context, intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bad JSON, another type or a missing parameter object return false without starting
        // anything.
        return false;
    }
}
