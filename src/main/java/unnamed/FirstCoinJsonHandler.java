/*
 * A step in a ChainedLauncher chain that parses the schema string as JSON. When one field matches
 * a fixed action, it builds a SceneAdPath from an optional nested object and reports it through
 * IUserService.addJddFirstCoin. It returns false even after acting, and any parse or service
 * exception is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class FirstCoinJsonHandler extends ChainedLauncher {
    @Override
    public boolean canHandle(Context context, String schemaUrl) {
        try {
            JSONObject jsonObject = new JSONObject(schemaUrl);
            String action = jsonObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                JSONObject operate = jsonObject.optJSONObject(StringDecoder.decode(""));
                SceneAdPath path = new SceneAdPath();
                if (operate != null) {
                    // Missing keys fall back to empty strings; with no nested object, the path
                    // stays as newly constructed.
                    path.setActivityEntrance(operate.optString(StringDecoder.decode(""), ""));
                    path.setActivitySource(operate.optString(StringDecoder.decode(""), ""));
                }

                // The service is used without a null check, so any failure there lands in the
                // catch block below.
                IUserService userService = ModuleService.getService(IUserService.class);
                userService.addJddFirstCoin(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
