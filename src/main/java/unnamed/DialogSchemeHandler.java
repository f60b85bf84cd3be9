/*
 * Routes a JSON command string to a general dialog. The string is parsed as JSON, and the command
 * field must be non-empty and equal a fixed decoded value. It must also carry a data object, which
 * provides the dialog type, its parameters and the ad worker types and position id used to build a
 * SceneAdPath. These go to the ISupportService's LaunchGeneralDialog. The method returns true only
 * after that launch; every other case returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 弹窗的路由处理
 */
public class DialogSchemeHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String url) {
        // Any failure, such as a url that is not JSON or an exception from the service lookup or
        // launch, is printed and falls through to false.
        try {
            JSONObject jsonObject = new JSONObject(url);
            String command = jsonObject.optString(com.obraren.step_obraren.StringDecoder.decode(""));
            if (!TextUtils.isEmpty(command) && command.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                JSONObject data = jsonObject.optJSONObject(com.obraren.step_obraren.StringDecoder.decode(""));
                if (data != null) {
                    // Missing fields do not stop the launch; they fall back to optInt's 0 and
                    // optString's empty string.
                    int dialogType = data.optInt(com.obraren.step_obraren.StringDecoder.decode(""));
                    String jsonParams = data.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    String adWorkerTypes = data.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    String positionId = data.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    SceneAdPath adPath = new SceneAdPath(adWorkerTypes, positionId);
                    ModuleService.getService(ISupportService.class)
                            .LaunchGeneralDialog(context, dialogType, jsonParams, adPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
