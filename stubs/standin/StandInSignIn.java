/*
 * Stand-in for the SDK's WeChat and Alipay login modules (sign-in services, not rebuilt here). It
 * answers as a device on which neither app is installed: WeChat's login gives no result, Alipay's
 * authorisation fails.
 */
package standin;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.services.IAliLoginService;
import com.obraren.sceneadsdk.base.services.IWeChatService;

public final class StandInSignIn implements IWeChatService, IAliLoginService {

    @Override
    public void callWxLoginAuthorize(Context context, int type, IWxCallback callback) {
        if (callback != null) {
            callback.loginCallback(null);
        }
    }

    @Override
    public void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        if (callback != null) {
            callback.onFail("Alipay is not installed");
        }
    }
}
