/*
 * Decides whether the privacy agreement dialog must be shown before the host app continues, and
 * stores the user's acceptance in preferences so later calls skip it. ensurePrivacyAgreed is the
 * entry point. It hands off to DeviceOperationManager when the device is stopped. Otherwise it
 * reads the prejudge result from DeviceActivateManager, fetching it first when no channel is
 * known, and either accepts silently or shows the dialog. Showing the dialog first waits for
 * DeviceOperationManager's verdict through an OperationListener. Declining the back dialog clears
 * stored state and ends the process, and a persisted session id is also handed out here.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.DeviceOperationManager;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.sceneadsdk.sensorsdata.SensorsEventTracker;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

public class DeviceActivateManager2 {

    /**
     * Singleton DeviceActivateManager that supplies the channel and the nature prejudge used by
     * ensurePrivacyAgreed.
     */
    private DeviceActivateManager prejudgeManager;

    /**
     * Kept in memory only: it starts false and changes only through updatePrivacyState.
     * DeviceOperationManager reads it to decide whether to queue a listener.
     */
    private boolean privacyMode = false;

    private SharePrefenceUtils prefs;
    /**
     * Cached acceptance flag; once true, ensurePrivacyAgreed reports agreement at once without any
     * dialog.
     */
    private boolean privacyAccepted;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile DeviceActivateManager2 instance;

    private String sessionId;
    private String savedSessionId;

    /**
     * The acceptance flag is loaded here once; afterwards only markPrivacyAccepted changes the
     * field.
     */
    private DeviceActivateManager2() {
        prejudgeManager = DeviceActivateManager.getInstance();
        Application app = SceneAdSdk.getApplication();
        prefs = new SharePrefenceUtils(app, StringDecoder.decode(""));
        privacyAccepted = prefs.getBoolean(StringDecoder.decode(""), false);
        this.savedSessionId = prefs.getString(StringDecoder.decode(""));
    }

    /**
     * Writes both the field and the stored flag, so acceptance survives a process restart.
     */
    private void markPrivacyAccepted() {
        privacyAccepted = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    public static DeviceActivateManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager2.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the stored acceptance flag and a stored string, runs the logout hint handling, then
     * resets the operation manager and closes the app.
     */
    private void logout(final Activity activity) {
        prefs.putBoolean(StringDecoder.decode(""), false);
        prefs.putString(StringDecoder.decode(""), null);
        LogoutHintActivity.logoutOperating(activity);
        // setStopOperating(false) followed by dispatchPending(false) drops any parked activity,
        // callback and cancel listeners without replaying the privacy flow or sending skip
        // notices.
        DeviceOperationManager.getInstance().setStopOperating(false);
        DeviceOperationManager.getInstance().dispatchPending(false);
        ActivityUtils.finishAllActivities();
        // The exit is posted 100 ms later on the UI thread, after all activities were asked to
        // finish.
        ThreadUtils.runInUIThreadDelayed(() -> System.exit(0), 100);
    }

    /**
     * The listener may fire at once or later, when the activation result arrives; pending
     * listeners are cleared after notifying, so this dialog logic runs at most once per call from
     * that list.
     */
    private void showPrivacyDialog(Activity activity, PrivacyCallback callback) {
        DeviceOperationManager.getInstance().addListener(new OperationListener() {
            @Override
            public void onOperationResult(boolean isStopOperating) {
                if (isStopOperating) {
                    // A stopped device shows no dialog; the activity and callback are parked so
                    // dispatchPending(true) can rerun ensurePrivacyAgreed, though registerActivity
                    // keeps them only while cancellation is allowed and no notice is shown.
                    DeviceOperationManager.getInstance().registerActivity(activity, callback);
                } else {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    // Result codes the callback sees: 0 just before the dialog shows, 1 after the
                    // first action, 2 after the other action.
                    callback.onPrivacyResult(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            markPrivacyAccepted();
                            // This has effect only when privacyMode was true before, because
                            // updatePrivacyState acts on the true-to-false change alone.
                            updatePrivacyState(false, true);
                            callback.onPrivacyResult(1);
                            callback.onPrivacyAgreed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callback.onPrivacyResult(2);
                        }
                    });
                }
            }

            // Skip notices are ignored here, so a listener kept in cancelListeners gets no further
            // action through this path.
            @Override
            public void onOperationSkipped() {
            }
        });
    }

    /**
     * Only a change from true to false does work. For example, (true → false, allowed, not
     * activated) starts the event tracker, flushes queued statistics, then requests a prejudge
     * whose result is discarded here; false → false or any → true just stores the value.
     */
    public void updatePrivacyState(boolean privacyMode, boolean isAllowRequest) {
        boolean wasPrivacyMode = this.privacyMode;
        this.privacyMode = privacyMode;
        if (wasPrivacyMode && !privacyMode) {
            SensorsEventTracker.getInstance().initialize(privacyMode);
            StatisticsTracker.getInstance(SceneAdSdk.getApplication()).flushPending(privacyMode);
            // 未激活时请求预判结果
            if (isAllowRequest && !DeviceActivateManager.getInstance().hasActivated()) {
                DeviceActivateManager.getInstance().requestPrejudgeResult(new PrejudgeCallback() {
                    @Override
                    public void onResult(PrejudgeNatureBean result) {

                    }
                }, true);
            }
        }
    }

    /**
     * 获取隐私弹窗样式
     *
     * @return int
     */
    public int getPrivacyDialogStyle2() {
        // Falls back to style 0 when the SDK has no params.
        SceneAdParams params = SceneAdSdk.getSceneAdParams();
        if (params != null) {
            return params.getPrivacyDialogStyle();
        }
        return 0;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }

    /**
     * 显示关闭隐私弹窗
     *
     * @param activity Activity
     */
    public void showBackPrivacyDialog(final Activity activity) {
        // The first action does nothing; the second notifies the host's privacy policy listener if
        // one is set, then calls logout, which ends the process.
        BackPrivacyAgreementAuthorizeDialog.show(activity, () -> {}, new Runnable() {
            @Override
            public void run() {
                SceneAdParams csjAdParams = SceneAdSdk.getSceneAdParams();
                if (csjAdParams != null && csjAdParams.getPrivacyPolicyListener() != null) {
                    csjAdParams.getPrivacyPolicyListener().onDone();
                }
                logout(activity);
            }
        });
    }

    /**
     * 确保隐私政策同意
     */
    public void ensurePrivacyAgreed(final Activity activity, final PrivacyCallback callback) {
        // 停止操作直接处理
        if (DeviceOperationManager.getInstance().isStopOperating()) {
            // The callback is not invoked now; it runs only if dispatchPending(true) later replays
            // this method.
            DeviceOperationManager.getInstance().registerActivity(activity, callback);
            return;
        }

        // Stored acceptance overrides everything except the stop state checked above.
        if (privacyAccepted) {
            callback.onPrivacyAgreed();
            return;
        }

        // With no channel yet, the decision is made in the prejudge callback; otherwise the cached
        // nature flag is used directly. Both branches apply the same rule: in default mode only
        // nature results see the dialog and others are accepted silently, while any other mode
        // always shows the dialog.
        if (TextUtils.isEmpty(prejudgeManager.getActivityChannel())) {
            prejudgeManager.requestPrejudgeResult(new PrejudgeCallback() {
                @Override
                public void onResult(PrejudgeNatureBean result) {
                    if (isDefaultPrivacyMode()) {
                        if (result.isNature()) {
                            showPrivacyDialog(activity, callback);
                        } else {
                            // Silent acceptance stores the flag but, unlike the dialog path, does
                            // not call updatePrivacyState.
                            markPrivacyAccepted();
                            callback.onPrivacyAgreed();
                        }
                    } else {
                        showPrivacyDialog(activity, callback);
                    }
                }
            }, false);
        } else {
            if (isDefaultPrivacyMode()) {
                if (prejudgeManager.isNature()) {
                    showPrivacyDialog(activity, callback);
                } else {
                    markPrivacyAccepted();
                    callback.onPrivacyAgreed();
                }
            } else {
                showPrivacyDialog(activity, callback);
            }
        }
    }

    /**
     * 是否是默认模式
     */
    public boolean isDefaultPrivacyMode() {
        SceneAdParams csjAdParams = SceneAdSdk.getSceneAdParams();
        // Missing params count as default mode, the same as a privacy mode of 0.
        return csjAdParams == null || csjAdParams.getPrivacyMode() == 0;
    }

    /**
     * 获取sessionId
     *
     * @return sessionId
     */
    public String getSessionId() {
        // The stored id is re-read on every call; an empty or missing value makes a new id, which
        // is stored so later calls return the same one.
        sessionId = prefs.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SceneUtil.newSessionId();
            prefs.putString(StringDecoder.decode(""), sessionId);
        }
        return sessionId;
    }

}
