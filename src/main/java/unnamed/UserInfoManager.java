/*
 * Process-wide singleton holding the latest UserInfoBean from the server. Most requests post a
 * start UserEvent on EventBus, send the request through AppDataController, and parse the JSON
 * reply into UserInfoBean with fastjson. The bean is stored through saveUserInfo, and the request
 * then posts a completion event or notifies the caller; failures post an error event. Event codes
 * come in groups: 1/2/3 for refresh, 11/12/13 for award and callback requests, and 21/22/23 for
 * record posts. fetchUserInfo posts no events and reports only to its listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserEvent;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {


    /**
     * Uses double-checked locking, so only the first caller's context is used and later contexts
     * are ignored.
     */
    public static UserInfoManager getInstance(Context context) {

        if (instance != null) {
            return instance;
        }
        synchronized (UserInfoManager.class) {
            if (instance == null) {
                instance = new UserInfoManager(context);
            }
        }
        return instance;
    }

    private UserInfoManager(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        mAppContext = context.getApplicationContext();
        networkRequester = new AppDataController(mAppContext);
    }


    /**
     * A null bean leaves the stored info unchanged, although callers still pass that null on in
     * events and callbacks.
     */
    private void saveUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        // Writes take a lock on CoinBean.class, shared with any other code that synchronises on
        // that class.
        synchronized (CoinBean.class) {
            this.userInfo = userInfo;
        }
    }


    private void onUserInfoFetched(JSONObject object) {
        UserInfoBean bean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(2, bean));
    }


    /**
     * 请求金币奖励接口
     */
    public void requestAward(SceneAdPath sceneAdPath) {
        // Event 11 is posted before the request; success goes to onAwardResponse, and failure
        // posts 13 with no message.
        EventBus.getDefault().post(new UserEvent(11));
        networkRequester.postWithOptionalValue(10036, 0, StringDecoder.decode(""),
                object -> onAwardResponse(sceneAdPath, object),
                volleyError -> EventBus.getDefault().post(new UserEvent(13)));
    }

    private void onAwardResponse(SceneAdPath sceneAdPath, JSONObject object) {
        UserInfoBean bean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(12, bean));

        // The dialog opens only for a positive award, so for example an awardCoin of 0 shows
        // nothing.
        if (bean != null && bean.getAwardCoin() > 0) {
            ISupportService supportService = ModuleService.getService(ISupportService.class);
            supportService.openJddDialog(mAppContext, bean.getAwardCoin(), bean.getAwarDtime(), sceneAdPath);
        }
    }


    /**
     * 获取用户信息
     */
    public void fetchUserInfo(final ICommonRequestListener<UserInfoBean> listener) {
        // Errors reach the listener through NetRequestNotify with the error message.
        networkRequester.fetchData(object -> onUserInfoResponse(listener, object),
                volleyError -> NetRequestNotify.error(listener, volleyError.getMessage()));
    }

    private void onUserInfoResponse(ICommonRequestListener<UserInfoBean> listener, JSONObject object) {
        UserInfoBean bean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(bean);
        // The listener receives the bean, null included.
        NetRequestNotify.success(listener, bean);
    }


    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        EventBus.getDefault().post(new UserEvent(1));
        networkRequester.fetchData(object -> onUserInfoFetched(object),
                volleyError -> EventBus.getDefault().post(new UserEvent(3)));
    }

    /**
     * 提交请求，并通过回调返回最新的用户信息
     */
    public void requestWithCallback(int type, int cash, String shooseId, final UserInfoCallback callback) {
        EventBus.getDefault().post(new UserEvent(11));
        // On failure, event 13 carries the error message and onFail is then called on the UI
        // thread.
        networkRequester.postWithOptionalValue(type, cash, shooseId, object -> onRequestSuccess(callback, object), volleyError -> {
            EventBus.getDefault().post(new UserEvent(13, volleyError.getMessage()));
            if (callback != null) {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(volleyError.getMessage());
                    }
                });
            }
        });
    }

    private void onRequestSuccess(final UserInfoCallback callback, JSONObject object) {
        UserInfoBean bean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(bean);
        EventBus.getDefault().post(new UserEvent(12, bean));

        if (callback != null) {
            // Only the callback is moved to the UI thread; the EventBus post above stays on the
            // response thread.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(bean);
                }
            });
        }
    }


    private void onUserInfoUpdated(JSONObject object) {
        UserInfoBean bean = JSON.parseObject(object.toString(), UserInfoBean.class);
        saveUserInfo(bean);
        // Code 22 marks a completed record post, separate from the award and refresh completions.
        EventBus.getDefault().post(new UserEvent(22, bean));
    }

    /**
     * 提交记录并更新用户信息
     */
    public void requestUserCoins(int type, int coins, String from) {
        EventBus.getDefault().post(new UserEvent(21));
        networkRequester.postRecord(type, coins, from, object -> onUserInfoUpdated(object),
                volleyError -> EventBus.getDefault().post(new UserEvent(23)));
    }

    /**
     * volatile, so a write under the lock is visible to readers that do not lock.
     */
    private volatile UserInfoBean userInfo;

    /**
     * Assigned lazily in getInstance and never reset.
     */
    private static UserInfoManager instance;

    private Context mAppContext;

    private AppDataController networkRequester;

}
