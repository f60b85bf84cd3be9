/*
 * Launcher step that parses a JSON command and, when its action field matches a decoded action
 * name, shows the sign-in dialog built from the command's action data. canHandle returns false in
 * every case, including after the dialog was shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignDialogHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String cmd) {
        try {
            // A cmd that is not valid JSON throws here; the catch below prints it and false is
            // returned with nothing shown.
            JSONObject jsonObject = new JSONObject(cmd);

            String action = jsonObject.optString(StringDecoder.decode(""));
            JSONObject jsonActionDataObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            // The action must be non-empty and equal the decoded value; a missing data object
            // skips the dialog without error.
            if (!TextUtils.isEmpty(action) && action.equals(StringDecoder.decode(""))) {
                if (jsonActionDataObj != null) {

                    // The same data object is read twice: fastjson maps it onto
                    // QzxSignInDialogBean, and two more fields give the origin and ad position for
                    // the SceneAdPath.
                    QzxSignInDialogBean bean = JSON.parseObject(jsonActionDataObj.toString(), QzxSignInDialogBean.class);
                    String origin = jsonActionDataObj.optString(StringDecoder.decode(""));
                    String adPosition = jsonActionDataObj.optString(StringDecoder.decode(""));

                    //显示弹框
                    SceneAdPath sceneAdPath = new SceneAdPath(origin, adPosition);
                    SceneAdSdk.showQzxSignInDialog2(bean, sceneAdPath);
                }
            }
        } catch (Exception e) {
            // Any parse or display exception is only printed and does not change the result.
            e.printStackTrace();
        }
        return false;
    }

}
