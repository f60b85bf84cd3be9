/*
 * Looks up whether this device counts as natural or non-natural (attributed) traffic and keeps the
 * answer in memory and in shared preferences. Callers come in through requestPrejudgeResult,
 * fetchActivateResult and scheduleActivateCheck. Permission results and app states posted through
 * postStateChange set the readyToPrejudge, hasPermission and resumed flags that gate every network
 * call. requestAttributionIfNeeded and requestActivate both call the activation API, and
 * requestPrejudge calls the prejudge API used in privacy mode; each has its own in-flight flag and
 * a one-time retry counter. A response may go through an optional custom attribution controller
 * before it is saved, and then queued prejudge callbacks and the single pending activate callback
 * are answered.
 */
package com.obraren.sceneadsdk.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.core.AdSourceManager;
import com.obraren.sceneadsdk.adcore.core.AdStatusManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.operation.DeviceOperationManager;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceActivateApi;
import unnamed.PrejudgeApi;
import unnamed.PrejudgeReportApi;

/**
 * 单例类，
 * 负责设备激活及归因请求
 */
public class DeviceActivateManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile DeviceActivateManager instance;
    /**
     * Read once in the constructor; handleAppState sets it true for app states 1 and 2, and
     * nothing here sets it back to false. requestAttributionIfNeeded needs it.
     */
    private boolean hasPermission;
    /**
     * Becomes true on the first app state 3 or 4; until then requests are deferred through
     * pendingPrejudge and replayed by handleAppState.
     */
    private boolean resumed;
    private boolean rejected;              // 用户拒绝授权
    private boolean readyToPrejudge;       // 已获授权
    /**
     * Keeps scheduleActivateCheck from posting a second delayed retry while one is waiting;
     * onScheduledRetry clears it.
     */
    private boolean retryScheduled;        // 已安排重试
    /**
     * Set by markActivated; requestAttributionIfNeeded clears it again once lastActivateTime is on
     * an earlier day, so activation runs again each day.
     */
    private boolean activated;
    /**
     * In-flight guard for requestActivate; cleared on success, on a custom-controller failure, or
     * after the final error.
     */
    private boolean activateRequesting;
    /**
     * In-flight guard for requestPrejudge, cleared the same way as activateRequesting.
     */
    private boolean prejudgeRequesting;
    private long lastActivateTime;
    // 预判请求重试次数
    private int prejudgeRetryCount = 0;
    /**
     * Failure counters for the three request paths. Only the shown code increments them and
     * nothing resets them, so each path retries at most once for the life of the singleton.
     */
    private int activateRetries = 0;
    private int attributionRetries = 0;
    /**
     * Makes loadPrefs read shared preferences only on its first call.
     */
    private boolean prefsLoaded = false;
    /**
     * In-flight guard for requestAttributionIfNeeded. It is set before the request, so calls made
     * while one is running return at once.
     */
    private boolean activateInFlight;
    /**
     * Last parsed response of requestAttributionIfNeeded; null until one arrives.
     * fetchActivateResult returns it once activated is true.
     */
    private DeviceActivateBean activateResult;
    private String activityChannel;
    private boolean isNatureChannel;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Minute offset 0 to 9 taken from the Android ID, used to spread retries near midnight; 0 also
     * means not yet computed.
     */
    private int androidIdSlot;
    /**
     * Holds only one callback; a later fetchActivateResult replaces an earlier one that has not
     * been answered.
     */
    private DeviceActivateCallback pendingCallback;
    private boolean pendingPrejudge;
    /**
     * Copy-on-write, so callbacks can be added while dispatchPrejudge iterates without a
     * ConcurrentModificationException.
     */
    private List<PrejudgeCallback> pendingPrejudgeCallbacks;
    public int attributionType;
    public boolean attributionSuccess;
    private SharePrefenceUtils prefs;
    /**
     * Natural-traffic verdict from the custom attribution controller; when non-null it takes
     * precedence in isNature.
     */
    public Boolean natureOverride;

    /**
     * Restores cached attribution through loadPrefs so the getters answer before any network call.
     */
    private DeviceActivateManager() {
        hasPermission = ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        pendingPrejudgeCallbacks = new CopyOnWriteArrayList<>();
        loadPrefs();
    }

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断app是否已经完成激活初始化
     * @return true  已激活 <br>false  未激活
     */
    public boolean hasActivated(){
        // Reads the persisted flag written by markFirstActivated, so unlike the in-memory
        // activated field it survives process restarts.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public boolean isNature() {
        if (natureOverride != null) {
            return natureOverride;
        }
        return isNatureChannel;
    }

    /**
     * 授权结果回调
     */
    public void onPermissionResult(boolean granted) {
        // Grant: marks the device ready and replays a deferred prejudge request, but only if the
        // app has already resumed; otherwise handleAppState replays it later.
        if (granted) {
            readyToPrejudge = true;
            if (pendingPrejudge && resumed) {
                requestActivate();
            }
            requestAttributionIfNeeded();
        } else {
            // Denial: every queued prejudge callback and the pending activate callback get code
            // -2, and later non-privacy requests fail fast on rejected.
            rejected = true;
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = -2;
            dispatchPrejudge(natureBean);
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(bean);
                pendingCallback = null;
            }
        }
    }

    /**
     * 请求应用在广告平台的自然量结果
     */
    public void requestPrejudgeResult(PrejudgeCallback callback, boolean forceRequest) {
        // When inner attribution is disabled, the method returns without calling the callback at
        // all.
        if (SceneAdSdk.getSceneAdParams() != null && !SceneAdSdk.getSceneAdParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }

        // Cached result: with a non-empty channel, such as one restored by loadPrefs, and no force
        // flag, the caller gets code 200 with the cached values and no request is made.
        if (!forceRequest && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = isNatureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = attributionSuccess;
            callback.onResult(bean);
            return;
        }
        // Offline: answers code -1 right away and does not queue the callback.
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        // Privacy mode uses the prejudge API and skips the permission checks; the callback is
        // queued either way and answered by dispatchPrejudge.
        if (DeviceActivateManager2.getInstance().isPrivacyMode()) {
            addCallback(callback);
            if (resumed) {
                requestPrejudge();
            } else {
                pendingPrejudge = true;
            }
        } else {
            if (rejected) {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                bean.code = -2;
                callback.onResult(bean);
                return;
            }
            addCallback(callback);
            // Non-privacy mode needs both the grant and a resumed app before calling the
            // activation API; otherwise the request is parked in pendingPrejudge.
            if (readyToPrejudge && resumed) {
                requestActivate();
            } else {
                pendingPrejudge = true;
                if (!readyToPrejudge) {
                    // Starts a login without a grant; its response and error are ignored here. The
                    // parked request is replayed by onPermissionResult or handleAppState.
                    ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                        @Override
                        public void onResponse(WxUserLoginResult result) {
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Null callbacks are dropped; the list is recreated if it is null.
     */
    private void addCallback(PrejudgeCallback callback) {
        if (callback == null) return;
        if (pendingPrejudgeCallbacks == null) {
            pendingPrejudgeCallbacks = new ArrayList<>();
        }
        pendingPrejudgeCallbacks.add(callback);
    }

    /**
     * Clears the deferred flag first, then delivers one bean to every queued callback and empties
     * the queue, so each callback is answered at most once.
     */
    private void dispatchPrejudge(PrejudgeNatureBean bean) {
        pendingPrejudge = false;
        // A successful non-natural result moves the default privacy mode out of privacy through
        // updatePrivacyState.
        if (DeviceActivateManager2.getInstance().isDefaultPrivacyMode() && bean.code == 200 && !bean.isNature()) {
            DeviceActivateManager2.getInstance().updatePrivacyState(false, true);
        }
        if (pendingPrejudgeCallbacks != null) {
            for (PrejudgeCallback cb : pendingPrejudgeCallbacks) {
                cb.onResult(bean);
            }
            pendingPrejudgeCallbacks.clear();
        }
    }

    /**
     * Persists only for non-natural results (isActivate is !isNatureChannel); a natural result
     * updates the in-memory fields but leaves preferences unchanged.
     */
    private void applyPrejudgeResult(PrejudgeNatureBean bean, Boolean nature) {
        saveActivateResult(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, !bean.isNatureChannel, nature);
        dispatchPrejudge(bean);
        prejudgeRequesting = false;
    }

    public DeviceActivateBean getActivateResult() {
        return activateResult;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * 标记设备已激活，记录激活时间
     */
    public void markActivated() {
        // The time is stored so isSameDay can expire activation at the next calendar day.
        activated = true;
        lastActivateTime = System.currentTimeMillis();
    }

    /**
     * Checks run in order: cached success, then no network (-1), then permission denied (-2); only
     * after that is the callback stored and the state change posted.
     */
    public void fetchActivateResult(int appState, DeviceActivateCallback callback) {
        if (activated) {
            callback.onResult(activateResult);
            return;
        }
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        if (rejected) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onResult(bean);
            return;
        }
        // Answered later by handleActivateSuccess, or with code 500 after the activation request
        // fails twice.
        pendingCallback = callback;
        postStateChange(appState);
    }

    /**
     * 自定义事件上报
     */
    public void reportCustomizeEvent(int code, String value) {
        final Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        // A null or empty code list lets every code through. Example: list ["3","5"] with code 4
        // logs and drops the event; code 5 is reported.
        if (activateResult != null && activateResult.customizeCodeList != null
                && !activateResult.customizeCodeList.isEmpty() && !activateResult.customizeCodeList.contains(String.valueOf(code))) {

            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode("") + code
                            + StringDecoder.decode(""));
            return;
        }

        PrejudgeReportApi api = new PrejudgeReportApi(app);
        api.reportCustomizeEvent(code, value);
    }

    /**
     * Runs only when not activated or the last activation was on an earlier day. Between 00:00 and
     * 00:10 the call is delayed by device; at any other time it calls requestAttributionIfNeeded
     * directly.
     */
    public void scheduleActivateCheck() {
        boolean isSameDay = isSameDay(System.currentTimeMillis(), lastActivateTime);
        if (!activated || !isSameDay) {
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
                int cm = Calendar.getInstance().get(Calendar.MINUTE);
                if (cm <= 10) {
                    if (retryScheduled) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    if (androidIdSlot == 0) {
                        String androidId = Machine.getAndroidId(SceneAdSdk.getApplication());
                        // Math.abs of a remainder by 10 gives a slot from 0 to 9, whatever the
                        // sign of the hash.
                        androidIdSlot = Math.abs(androidId.hashCode() % 10);
                    }
                    int second = Calendar.getInstance().get(Calendar.SECOND);
                    // Waits until the device's slot minute, ignoring seconds. Example: slot 7 at
                    // 00:03 gives 4 minutes, 240000 ms; slot 2 at 00:05 has passed and gives 0.
                    long delay = 60L * 1000 * (androidIdSlot < cm ? 0 : (androidIdSlot - cm));
                    if (delay < 0) {
                        delay = 0;
                    }
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + cm + StringDecoder.decode("") + second);
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + delay);
                    // Posted on the main looper, so onScheduledRetry runs on the UI thread.
                    mainHandler.postDelayed(() -> onScheduledRetry(), delay);
                    retryScheduled = true;
                    return;
                }
            }
            requestAttributionIfNeeded();
        }
    }

    private void onScheduledRetry() {
        // Cleared before the request so a later scheduleActivateCheck can schedule again.
        retryScheduled = false;
        requestAttributionIfNeeded();
    }

    public void postStateChange(int appState) {
        // Moves state handling onto the UI thread, where the handler callbacks also run, so the
        // flags are changed from that thread.
        ThreadUtils.runInUIThread(()->handleAppState(appState));
    }

    /**
     * 从sp中读取归因结果
     */
    public void loadPrefs() {
        if (!prefsLoaded) {
            String channel = prefs.getString(StringDecoder.decode(""));
            // With no stored value the device counts as natural (default true) until a result says
            // otherwise.
            boolean isNature = prefs.getBoolean(StringDecoder.decode(""), true);
            activityChannel = channel;
            isNatureChannel = isNature;
            attributionType = prefs.getInt(StringDecoder.decode(""));
            attributionSuccess = prefs.getBoolean(StringDecoder.decode(""));
            // The override is restored only when the key exists, so natureOverride stays null and
            // isNature falls back to isNatureChannel.
            if (prefs.contains(StringDecoder.decode(""))) {
                natureOverride = prefs.getBoolean(StringDecoder.decode(""));
            }
            prefsLoaded = true;
        }
        // Runs on every call, not only the first, pushing the cached channel into the SDK params
        // each time.
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getSceneAdParams() != null) {
            SceneAdSdk.getSceneAdParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * 请求设备激活接口并处理激活结果
     */
    public void requestAttributionIfNeeded() {
        LogUtils.loge(StringDecoder.decode(""),StringDecoder.decode(""));
        if (SceneAdSdk.getSceneAdParams() != null && !SceneAdSdk.getSceneAdParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""),StringDecoder.decode(""));
            return;
        }
        if (activateInFlight) {
            return;
        }
        // A success from an earlier day no longer counts, so the request below runs again.
        if (activated && !isSameDay(System.currentTimeMillis(), lastActivateTime)) {
            activated = false;
        }
        // All four conditions must hold; handleAppState and onPermissionResult call this again
        // when a missing one becomes true.
        if (activated || !readyToPrejudge || !hasPermission || !resumed) {
            return;
        }
        activateInFlight = true;
        new DeviceActivateApi(SceneAdSdk.getApplication().getApplicationContext()).request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                // The HTTP body carries no status here, so code is set to 200 to mark a successful
                // response for callers.
                activateResult = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                activateResult.code = 200;
                reportActivateEvent(StringDecoder.decode(""), activateResult.activityChannel, activateResult.isNatureChannel, activateResult.attributionType, activateResult.isAttributionSuccess);

                // With a custom controller, its verdict decides. On failure only the in-flight
                // flag is cleared, and pendingCallback stays stored for a later attempt.
                if (SceneAdSdk.getSceneAdParams().getCustomAttributionController() != null) {
                    PrejudgeApi api = SceneAdSdk.getSceneAdParams().getCustomAttributionController();
                    api.requestPrejudge(activateResult,new PrejudgeApi.PrejudgeListener(){

                        @Override
                        public void onActive(boolean isSuccess, Boolean nature) {
                            if (isSuccess) {
                                handleActivateSuccess(activateResult, nature);
                            } else {
                                activateInFlight = false;
                        }
                     }
                    });

                } else {
                    handleActivateSuccess(activateResult, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportActivateError(StringDecoder.decode(""), error.getMessage());
                // The flag is cleared before the retry, or the recursive call would return at the
                // in-flight check. The first failure retries at once; later ones answer
                // pendingCallback with 500.
                activateInFlight = false;
                if (attributionRetries == 0) {
                    attributionRetries++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestAttributionIfNeeded();
                } else {
                    if (pendingCallback != null) {
                        DeviceActivateBean bean = new DeviceActivateBean();
                        bean.code = 500;
                        pendingCallback.onResult(bean);
                        pendingCallback = null;
                    }
                }
            }
        });
    }

    // ========== 私有方法 ==========

    /**
     * 内部APP状态变更处理
     */
    private void handleAppState(int appState) {
        // States 1 and 2 grant permission, and 3 and 4 mark the app resumed; both act only on the
        // first change, and other values are ignored.
        switch (appState) {
            case 1:
            case 2:
                if (!hasPermission) {
                    hasPermission = true;
                    requestAttributionIfNeeded();
                }
                break;
            case 3:
            case 4:
                if (!resumed) {
                    resumed = true;
                    // 处理等待中的预判请求
                    if (pendingPrejudge) {
                        // The replay uses the same API choice as requestPrejudgeResult: prejudge
                        // in privacy mode, otherwise activation, and only when the permission is
                        // already granted.
                        if (DeviceActivateManager2.getInstance().isPrivacyMode()) {
                            requestPrejudge();
                        } else {
                            if (readyToPrejudge) {
                                requestActivate();
                            }
                        }
                    }
                    // Resuming can complete the four-condition gate, so activation is tried here
                    // as well.
                    requestAttributionIfNeeded();
                }
                break;
        }
    }

    private boolean isSameDay(long t1, long t2) {
        // Formats both timestamps in the default time zone and compares the strings.
        // lastActivateTime 0 formats as the epoch, so it never matches today.
        SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
        return fmt.format(t1).equals(fmt.format(t2));
    }

    /**
     * 处理激活成功结果
     *
     */
    private void handleActivateSuccess(DeviceActivateBean bean, Boolean nature) {
        // Marks activation first so calls made from the callbacks below see activated as true.
        getInstance().markActivated();
        DeviceOperationManager.getInstance().onActivateResult(bean);
        // Saves with isActivate true, so this result is always persisted, natural or not.
        saveActivateResult(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, nature);
        markFirstActivated();

        // 记录二次归因时间
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null && bean.secondaryAttribution != null) {
            service.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        DeviceActivateCallback cb = pendingCallback;
        if (cb != null) {
            cb.onResult(bean);
            pendingCallback = null;
        }
        activateInFlight = false;
        // The custom controller's verdict, when given, decides whether the ad config is reset for
        // non-natural traffic; otherwise the server's isNatureChannel decides.
        if (nature != null) {
            if (!nature) SceneAdSdk.resetAdConfig();
        } else {
            if (!bean.isNatureChannel) SceneAdSdk.resetAdConfig();
        }
        AdStatusManager.getInstance().updateStatus(bean.status);
        checkAttributionInit();
        notifyAttributionChanged();
    }

    /**
     * 保存激活归因结果到SharedPreferences和内存
     */
    private void saveActivateResult(String activityChannel, boolean isNatureChannel, int attributionType, boolean attributionSuccess, boolean isActivate, Boolean nature) {
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNatureChannel;
        this.attributionType = attributionType;
        // The config refresh runs only on a change from unsuccessful to successful attribution,
        // not on repeated successes.
        if (!this.attributionSuccess && attributionSuccess) {
            AdConfigManager.getInstance().refreshConfig();
        }
        this.attributionSuccess = attributionSuccess;
        // Assigned even when null, which clears an earlier override in memory; preferences keep
        // the old value because null is not written below.
        this.natureOverride = nature;
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getSceneAdParams() != null) {
            SceneAdSdk.getSceneAdParams().setActivityChannel(activityChannel);
        }
        if (isActivate) {
            // An empty channel is not written, so a channel saved earlier stays in preferences.
            if (!TextUtils.isEmpty(activityChannel)) {
                prefs.putString(StringDecoder.decode(""), activityChannel);
            }
            prefs.putBoolean(StringDecoder.decode(""), isNatureChannel);
            prefs.putInt(StringDecoder.decode(""), attributionType);
            prefs.putBoolean(StringDecoder.decode(""), attributionSuccess);
            if (nature != null) {
                prefs.putBoolean(StringDecoder.decode(""), nature);
            }
        }
    }

    /**
     * 请求设备激活接口，结果分发给预判回调
     */
    private void requestActivate() {
        // Same activation API as requestAttributionIfNeeded, but it answers the queued prejudge
        // callbacks, does not set activated, and does not touch pendingCallback.
        if (activateRequesting) return;
        activateRequesting = true;
        new DeviceActivateApi(SceneAdSdk.getApplication().getApplicationContext()).request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                DeviceActivateBean activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                activateBean.code = 200;
                String channel = activateBean.activityChannel;
                boolean isNature = activateBean.isNatureChannel;
                reportActivateEvent(StringDecoder.decode(""), channel, isNature, activateBean.attributionType, activateBean.isAttributionSuccess);

                if (SceneAdSdk.getSceneAdParams().getCustomAttributionController() != null) {
                    PrejudgeApi api = SceneAdSdk.getSceneAdParams().getCustomAttributionController();
                    api.requestPrejudge(activateBean,new PrejudgeApi.PrejudgeListener(){

                    @Override
                    public void onActive(boolean isSuccess, Boolean nature) {
                       if (isSuccess) {
                            applyActivateResult(activateBean, nature);
                       } else {
                            activateRequesting = false;
                       }
                    }
                    });
                } else {
                    applyActivateResult(activateBean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportActivateError(StringDecoder.decode(""), error.getMessage());
                // The first failure clears the guard and retries once; after that, queued
                // callbacks get code 500.
                if (activateRetries == 0) {
                    activateRetries++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    activateRequesting = false;
                    requestActivate();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudge(bean);
                    activateRequesting = false;
                }
            }
        });
    }

    /**
     * 请求自然量预判接口
     */
    private void requestPrejudge() {
        // Used in privacy mode; the result goes to applyPrejudgeResult, which does not mark the
        // device activated.
        if (prejudgeRequesting) {
            return;
        }
        prejudgeRequesting = true;
        new PrejudgeReportApi(SceneAdSdk.getApplication().getApplicationContext()).requestPrejudgeNature(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                PrejudgeNatureBean natureBean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                natureBean.code = 200;
                String channel = natureBean.activityChannel;
                boolean isNature = natureBean.isNatureChannel;
                reportActivateEvent(StringDecoder.decode(""), channel, isNature, natureBean.attributionType, natureBean.isAttributionSuccess);

                if (SceneAdSdk.getSceneAdParams().getCustomAttributionController() != null) {
                    PrejudgeApi api = SceneAdSdk.getSceneAdParams().getCustomAttributionController();
                    api.requestPrejudge(natureBean, new PrejudgeApi.PrejudgeListener() {

                        @Override
                        public void onActive(boolean isSuccess, Boolean nature) {
                            if (isSuccess) {
                                applyPrejudgeResult(natureBean, nature);
                            } else {
                                prejudgeRequesting = false;
                            }
                        }
                    });
                } else {
                    applyPrejudgeResult(natureBean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportActivateError(StringDecoder.decode(""), error.getMessage());
                // One retry, then code 500 to the queued callbacks; the guard is cleared in both
                // branches so later calls can run.
                if (prejudgeRetryCount == 0) {
                    prejudgeRetryCount++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    prejudgeRequesting = false;
                    requestPrejudge();
                } else {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudge(bean);
                    prejudgeRequesting = false;
                }
            }
        });
    }

    /**
     * 应用激活回调结果
     * @param activateBean 激活响应数据
     * @param nature       自定义归因给出的自然量结果，可为null
     */
    private void applyActivateResult(DeviceActivateBean activateBean, Boolean nature) {
        DeviceOperationManager.getInstance().onActivateResult(activateBean);
        markFirstActivated();
        // Persists only non-natural results, the same rule as applyPrejudgeResult;
        // markFirstActivated above still records activation either way.
        saveActivateResult(activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess, !activateBean.isNatureChannel, nature);

        // 保存二次归因时间
        IUserService service = ModuleService.getService(IUserService.class);
        if (service != null && activateBean.secondaryAttribution != null) {
            service.saveUserSecondAttributionTime(activateBean.secondaryAttribution.reCallTime);
        }

        // Passing the activation bean to dispatchPrejudge means DeviceActivateBean is a
        // PrejudgeNatureBean subtype, so callers get its channel fields and code 200.
        dispatchPrejudge(activateBean);
        activateRequesting = false;
    }

    /**
     * 记录已激活标记
     */
    private void markFirstActivated() {
        // Read by hasActivated; nothing here writes it back to false.
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 自然量时不处理
     */
    private void checkAttributionInit() {
        if (isNature()) {
            return;
        }
        if (!SceneAdSdk.isMainPackage(SceneAdSdk.getApplication())) {
        }
    }

    /**
     * 非自然量时初始化广告源
     */
    private void notifyAttributionChanged() {
        // Called only from handleActivateSuccess, after the override and channel are saved, so
        // isNature reflects the new result.
        if (isNature()) {
            return;
        }
        if (SceneAdSdk.getSceneAdParams() != null) {
            AdSourceManager.initInstance(SceneAdSdk.getSceneAdParams()).initAllSources();
        }
    }

    /**
     * 上报激活事件埋点
     */
    private void reportActivateEvent(String appName, String activityChannel, boolean isNatureChannel, int attributionType, boolean attributionSuccess) {
        JSONObject eventJo = new JSONObject();
        // JSONException only stops the remaining puts; the partial event is still logged and
        // recorded below.
        try {
            eventJo.put(StringDecoder.decode(""), appName);
            eventJo.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventJo.put(StringDecoder.decode(""), activityChannel);
            eventJo.put(StringDecoder.decode(""), isNatureChannel);
            eventJo.put(StringDecoder.decode(""), attributionType);
            eventJo.put(StringDecoder.decode(""), attributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + eventJo.toString());
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(StringDecoder.decode(""), eventJo);
    }

    /**
     * 上报激活失败埋点
     */
    private void reportActivateError(String appName, String errorMsg) {
        JSONObject eventJo = new JSONObject();
        try {
            eventJo.put(StringDecoder.decode(""), appName);
            // A null Volley message is replaced by a fixed fallback string, so the field is always
            // present.
            String msg = errorMsg != null ? errorMsg : StringDecoder.decode("");
            eventJo.put(StringDecoder.decode(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + eventJo.toString());
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(StringDecoder.decode(""), eventJo);
    }
}
