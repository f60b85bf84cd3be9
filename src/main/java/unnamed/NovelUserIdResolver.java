/*
 * Chooses the user id for novel content. It returns the id from params unless auto-account is on.
 * Otherwise it takes the WeChat login user id, then the scene ad service's mid device id if that
 * is non-empty, and finally the Android ID.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.content.novel.NovelParams;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public final class NovelUserIdResolver {

    public static String resolveUserId(NovelParams params) {
        String userId = params.getUserId();
        if (!params.isAutoAccount()) {
            return userId;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        // Without a user service, auto-account falls back to the id from params.
        if (userService == null) {
            return userId;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // A logged-in WeChat user's id is returned as is, even if it is empty.
        if (wxUserInfo != null) {
            return wxUserInfo.getUserId();
        }
        IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
        String mid = sceneAdService == null ? null : sceneAdService.getMidInfoDeviceId();
        return !TextUtils.isEmpty(mid) ? mid : Machine.getAndroidId(userService.getApplicationContext());
    }
}
