/*
 * Launch command that works like the dialer handler but shows a single toast with text from the
 * parameter object. It returns true only when it showed the toast; a wrong type, missing
 * parameters or bad JSON give false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/** Launch command that shows a toast. */
public class ToastLaunchHandler extends ChainedLauncher {

    @Override
    public boolean canHandle(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject param = object.optJSONObject(StringDecoder.decode(""));
                if (param != null) {
                    // optString gives an empty string when the text field is missing, so an empty
                    // toast can appear.
                    ToastUtils.showSingleToast(context, param.optString(StringDecoder.decode("")));
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
