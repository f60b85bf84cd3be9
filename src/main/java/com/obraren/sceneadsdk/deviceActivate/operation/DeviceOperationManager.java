/*
 * Tracks the device's operating status from the activation response and tells privacy-flow
 * listeners whether the app must stop. onActivateResult stores the response, persists the notice
 * and cancellation flags, may start the stop-operation or logout-hint screen, and then releases
 * listeners queued by addListener. addListener answers at once from stored state when it can, and
 * queues only while no response has arrived and privacy mode is off. Listeners for an account
 * whose cancellation is still allowed, plus an activity and callback from registerActivity, are
 * kept until dispatchPending replays the privacy flow or reports a skip.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.controller.AdSwitchManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceOperationManager {
    private static DeviceOperationManager instance;
    private static final String TAG = StringDecoder.decode("");

    /**
     * Last response with code 200; saveNotice reads its notice text, and once it is set
     * addListener stops queuing.
     */
    private DeviceActivateBean activateBean;
    /**
     * Loaded from preferences at construction and rewritten by saveNotice; true makes addListener
     * start the stop screen and registerActivity ignore calls.
     */
    private boolean noticeShown = false;
    /**
     * Set true when either stop screen starts, and reset only through setStopOperating.
     */
    private boolean stopOperating = false;
    /**
     * Listeners waiting for the first activation response; emptied after each notify.
     */
    private List<OperationListener> pendingListeners;
    /**
     * Listeners kept while cancellation is allowed; emptied by dispatchPending.
     */
    private List<OperationListener> cancelListeners;

    //用户是否已经申请账号注销
    private boolean cancelAccount;
    //账号注销是否可操作
    private boolean canCancel;

    /**
     * Saved by registerActivity so dispatchPending(true) can rerun ensurePrivacyAgreed with the
     * same callback.
     */
    private Activity currentActivity;
    private PrivacyCallback pendingCallback;


    private DeviceOperationManager() {
        noticeShown = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);
        SharePrefenceUtils utils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        cancelAccount = utils.getBoolean(StringDecoder.decode(""), false);
        canCancel = utils.getBoolean(StringDecoder.decode(""), false);
        // Synchronized wrappers, since listeners may be added from more than one thread.
        pendingListeners = Collections.synchronizedList(new ArrayList<>());
        cancelListeners = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Every listener gets the same verdict, and the list is then emptied, so none is notified
     * twice from it.
     */
    private void notifyPendingListeners(boolean isStopOperating) {
        for (OperationListener l : pendingListeners) {
            l.onOperationResult(isStopOperating);
        }
        pendingListeners.clear();
    }

    private void applyCancelInfo(DeviceActivateBean bean) {
        // A null applyCancelTime is stored as 0.
        saveCancelState(bean.isCancelAccount, bean.isCanCancel, bean.applyCancelTime != null ? bean.applyCancelTime : 0);
    }

    public static DeviceOperationManager getInstance() {
        if (instance == null) {
            synchronized (DeviceOperationManager.class) {
                if (instance == null) {
                    instance = new DeviceOperationManager();
                }
            }
        }
        return instance;
    }

    private void startAppStopOperation() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // Setting the flag before the screen starts makes ensurePrivacyAgreed calls made meanwhile
        // park through registerActivity.
        stopOperating = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    private void saveNotice(boolean isShowNotice) {
        noticeShown = isShowNotice;
        SharePrefenceUtils utils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        utils.putBoolean(StringDecoder.decode(""), isShowNotice);
        utils.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        utils.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    private void startLogoutHint() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        stopOperating = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    public void onActivateResult(DeviceActivateBean bean) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // Only code 200 counts as success; a null bean or any other code releases queued listeners
        // with false (keep operating) and leaves activateBean unchanged.
        if (bean != null && bean.code == 200) {
            activateBean = bean;
            saveNotice(bean.isShowNotice);
            applyCancelInfo(bean);
            // Screens start only when a listener is waiting; otherwise the flags are just stored,
            // and addListener acts on them later.
            if (pendingListeners != null && pendingListeners.size() > 0) {
                // The notice takes priority over cancellation. For example, with no notice,
                // cancelAccount true and canCancel true, listeners are copied to cancelListeners,
                // the logout hint starts, and each pending listener then receives true.
                if (bean.isShowNotice) {
                    startAppStopOperation();
                } else if (bean.isCancelAccount) {
                    // 可取消注销时保留监听
                    if (canCancel) {
                        for (OperationListener listener : pendingListeners) {
                            cancelListeners.add(listener);
                        }
                    }
                    startLogoutHint();
                }
                notifyPendingListeners(bean.isShowNotice || bean.isCancelAccount);
            }
        } else {
            notifyPendingListeners(false);
            LogUtils.logi(TAG, StringDecoder.decode("") + (bean != null ? bean.code : null));
        }
    }

    /**
     * With permission, a parked activity replays ensurePrivacyAgreed; without one, every kept
     * cancel listener is told it was skipped. In all cases the kept listeners, activity and
     * callback are dropped, so each dispatch acts once.
     */
    public void dispatchPending(boolean hasPrivacyPermission) {
        if (hasPrivacyPermission) {
            if (currentActivity != null) {
                DeviceActivateManager2.getInstance().ensurePrivacyAgreed(currentActivity, pendingCallback);
            } else {
                for (OperationListener listener : cancelListeners) {
                    listener.onOperationSkipped();
                }
            }
        }
        cancelListeners.clear();
        currentActivity = null;
        pendingCallback = null;
    }

    public boolean isStopOperating() {
        return stopOperating;
    }

    /**
     * Ignored when a notice was shown or cancellation is not allowed; otherwise it replaces any
     * earlier registration, so only the latest one is replayed.
     */
    public void registerActivity(Activity activity, PrivacyCallback callback) {
        if (noticeShown) {
            return;
        }
        if (!canCancel) {
            return;
        }
        currentActivity = activity;
        pendingCallback = callback;
    }

    public void setStopOperating(boolean stopOperating) {
        this.stopOperating = stopOperating;
    }

    /**
     * Checks run in priority order: shown notice, account cancellation, already activated, no
     * response yet with privacy mode off (queued until onActivateResult), and otherwise an
     * immediate false. For example, a fresh, not yet activated device is queued, but the same
     * device in privacy mode gets false at once.
     */
    public void addListener(OperationListener listener) {
        LogUtils.logi(TAG, StringDecoder.decode("") + noticeShown);
        if (noticeShown) {
            startAppStopOperation();
            listener.onOperationResult(true);
        } else if (cancelAccount) {
            if (canCancel) {
                cancelListeners.add(listener);
            }
            startLogoutHint();
            listener.onOperationResult(true);
        } else if (DeviceActivateManager.getInstance().hasActivated()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            listener.onOperationResult(false);
        } else if (activateBean == null && !DeviceActivateManager2.getInstance().isPrivacyMode()) {
            pendingListeners.add(listener);
            LogUtils.logi(TAG, StringDecoder.decode(""));
        } else {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            listener.onOperationResult(false);
        }
    }

    /**
     * Updates the in-memory flags read by addListener and registerActivity, and passes all three
     * values to AdSwitchManager.saveSettings.
     */
    public void saveCancelState(boolean cancelAccount, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancelAccount;
        this.canCancel = canCancel;
        AdSwitchManager.getInstance(SceneAdSdk.getApplication()).saveSettings(cancelAccount, canCancel, applyCancelTime);
    }
}
