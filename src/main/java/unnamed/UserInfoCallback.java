package unnamed;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/** The user's info after a request that changed it, or why the request failed. */
public interface UserInfoCallback {

    void onSuccess(UserInfoBean userInfo);

    void onFail(String message);
}
