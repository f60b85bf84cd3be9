/*
 * Reads a launch command as JSON and, when its type matches, loads the ad of the position its
 * parameter object names and shows it on the app's top activity as soon as it loads.
 */
package unnamed;

import android.content.Context;
import android.app.Activity;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that loads the ad of a position and shows it on the top page once loaded. */
public class AdJumpHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    // True is returned even when showAd gives up because no activity is on top.
                    showAd(param.optString(StringDecoder.decode("")));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void showAd(String positionId) {
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity == null) {
            return;
        }
        // A one-element array lets the listener reach the worker, which does not exist yet when
        // the listener is created.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, new SceneAdRequest(positionId), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows on the activity that was on top when loading began, not whatever is on top
                // later.
                worker[0].show(activity);
            }
        });
        worker[0].load();
    }
}
