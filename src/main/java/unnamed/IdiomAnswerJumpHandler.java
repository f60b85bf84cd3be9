/*
 * Claims a launch request when its JSON text has a matching type field, then opens the
 * idiom-answer screen through ISupportService with the request's extra object attached to the
 * intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class IdiomAnswerJumpHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String textAd) {
        try {
            JSONObject object = new JSONObject(textAd);
            String type = object.optString(StringDecoder.decode(""));
            // A missing or different type falls through to false without launching anything.
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                JSONObject ext = object.optJSONObject(StringDecoder.decode(""));
                LaunchUtils.putJsonExtra(intent, ext);
                LaunchUtils.putLaunchExtras(intent, StringDecoder.decode(""), null);
                ModuleService.getService(ISupportService.class).launchIdiomAnswer(context, intent);
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON or a failed launch is printed and reported as false instead of being
            // thrown.
            e.printStackTrace();
        }
        return false;
    }
}
