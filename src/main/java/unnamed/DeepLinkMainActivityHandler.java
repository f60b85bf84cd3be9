/*
 * Claims JSON launch links whose type field has one expected value and opens the SDK's configured
 * main activity in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DeepLinkMainActivityHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String link) {
        try {
            JSONObject jsonLink = new JSONObject(link);
            String type = jsonLink.optString(StringDecoder.decode(""));
            // A missing or different type returns false, so the link is not claimed here.
            if (TextUtils.isEmpty(type) || !type.equals(StringDecoder.decode(""))) {
                return false;
            }
            if (SceneAdSdk.getSceneAdParams() != null
                    && SceneAdSdk.getSceneAdParams().getMainActivityClass() != null) {
                Intent intent = new Intent(context, SceneAdSdk.getSceneAdParams().getMainActivityClass());
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // The link counts as handled even when no main activity is configured.
            return true;
        } catch (Exception e) {
            // Text that is not a JSON object throws during parsing and is reported as not handled.
            return false;
        }
    }

}
