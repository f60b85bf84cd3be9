/*
 * Static entry point of an ad SDK that sets up shared process-wide state (application, parameters,
 * ad loader, device ids) and starts background work. `init` runs on the main thread. It registers
 * ad-source keys and marks the SDK initialized, then in the package-named process starts config
 * refresh, OAID, IMEI, login and plugin loading on worker threads. `initLite` is a lighter path
 * that can run first; the `mainProcess` flag makes sure `initSdkComponents` runs once across both.
 * Two latches link the async steps: a keyed latch waits for login (key 1) and the device-id query
 * (key 2) before uploading a cdid, and `loginLatch` holds plugin start-up until login succeeds or
 * 30 seconds pass. Calls that use `checkInitialized`, or that read `params` directly, need `init`
 * to have finished first.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obraren.sceneadsdk.adcore.ad.controller.AdStatController;
import com.obraren.sceneadsdk.adcore.ad.loader.PreLoadManager;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.config.ConfigManager;
import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.obraren.sceneadsdk.adcore.global.IProcess;
import com.obraren.sceneadsdk.adcore.utils.launchtime.LaunchTimeStore;
import com.obraren.sceneadsdk.adcore.utils.common.KeyedCountDownLatch;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.beans.ali.IAliCallback;
import com.obraren.sceneadsdk.base.beans.qzxsign.QzxSignInDialogBean;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogManagement;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecureVerifier;
import com.obraren.sceneadsdk.base.net.imageLoader.ImageOptionUtils;
import com.obraren.sceneadsdk.base.sdk.SceneStatusUtils;
import com.obraren.sceneadsdk.base.services.IAliLoginService;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.IWeChatService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.wx.IWxLoginCallback;
import com.obraren.sceneadsdk.debug.ADLogPageDebug;
import com.obraren.sceneadsdk.debug.DebugPanel;
import com.obraren.sceneadsdk.debug.PropertiesStore;
import com.obraren.sceneadsdk.debug.check.DebugCheckChain;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateCallback;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager2;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeCallback;
import com.obraren.sceneadsdk.deviceActivate.operation.DeviceOperationManager;
import com.obraren.sceneadsdk.deviceActivate.operation.OperationListener;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyCallback;
import com.obraren.sceneadsdk.sensorsdata.AppLifecycleTracker;
import com.obraren.sceneadsdk.sensorsdata.SensorsEventTracker;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.standard.StandardManager;
import com.obraren.sceneadsdk.standard.StoragePermissionHelper;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import com.quavafen.stepaward.base.utils.ChannelUtils;
import unnamed.AdPreloadManager;
import unnamed.DebugFlags;
import unnamed.EventMessage;
import unnamed.IdentifyEvent;
import unnamed.InstallStatisticsManager;
import unnamed.OaidHelper;
import unnamed.PluginHelper;
import unnamed.ShumeiManager;
import unnamed.ShumengInitListener;
import unnamed.StartupHelper;
import unnamed.StringHelper;
import unnamed.StringPair;

public class SceneAdSdk {
    /**
     * Lazily filled by `getCurProcessName`. An empty result is not cached, so the lookup is
     * retried on the next call.
     */
    private static String processName;
    
    /**
     * Set true by `initLite` just before it runs `initSdkComponents`, and reset to false at the
     * end of `init`. While it is true, `init` skips `initSdkComponents`, so components are not set
     * up twice when `initLite` ran first.
     */
    private static boolean mainProcess;

    private static boolean ready;
    
    /**
     * Stored by `init`, `initLite` and `initWithFlags`. `getApplication` falls back to
     * `Utils.getApp()` while this is still null.
     */
    private static Application application;

    /**
     * Created on the first `init` and reused on later calls. It is notified when the OAID is ready
     * and when login succeeds.
     */
    private static AdLoader adLoader;

    /**
     * Null until `init` or `initLite` runs. Some getters guard against null, but others
     * (`getWxAppId`, `getUserIdentify`, `initOaid`, `requestImei`) dereference it directly, so
     * they need one of those calls first.
     */
    private static SceneAdParams params;

    private static PluginHandler pluginHandler;

    /**
     * Set true only near the end of `init`, after the ignored-process check. In an ignored process
     * it stays false.
     */
    private static boolean initialized;

    /**
     * Holds a channel passed to `setActivityChannel` before `init`. `applyPendingChannel` applies
     * it at the end of `init` and then clears it.
     */
    private static String pendingChannel = null;

    /**
     * When non-null, receives the ad-head login result on success, or null on failure.
     */
    private static IWxCallback wxCallback;

    /**
     * Read only by `getChannelOverride`. `getChannel` uses its own local debug override instead.
     */
    private static String channelOverride;

    private static IWxLoginCallback wxLoginCallback;

    public static IWxLoginCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    /**
     * Single shared holder for device identifiers. Each `update*` method mutates this same
     * instance and returns it, so callers holding it earlier see the new values.
     */
    private static MdidInfo deviceIdInfo = new MdidInfo();

    /**
     * 等待登录（key 1）与数盟查询（key 2）的结果
     */
    private final static KeyedCountDownLatch channelLatch = new KeyedCountDownLatch(2);

    /**
     * Counted down only in the success branch of the ad-head login. The plugin-init thread in
     * `initInBackground` waits on it for at most 30 seconds.
     */
    private final static CountDownLatch loginLatch = new CountDownLatch(1);

    /**
     * Makes `registerInstallReceiver` register its receiver at most once per process.
     */
    private static boolean receiverRegistered;
    
    public interface OnResultCallback {
    
        void onResult();
    
    }

    public interface OnRequestCallback {

        void onResult();

    }
    
    /**
     * Only static members are used, so no instances are created.
     */
    private SceneAdSdk() {
    }
    
    public static boolean isReady() {
        return ready;
    }

    /**
     * If neither `initLite` nor `init` has run, this logs a warning but still continues. It marks
     * standard item 0 as done and adds the listener to the device operation manager.
     */
    public static void startDeviceActivate(Activity activity,OperationListener operationListener) {
        if (!isMainProcess()&&!isInitialized()){
            LogUtils.logw(null,StringDecoder.decode(""));
        }
        StandardManager.markItemDone(0);
        DeviceOperationManager.getInstance().addListener(operationListener);
    }


    /**
     * Delegates to `StringHelper.lookupString` and returns its result unchanged.
     */
    public static String hashString(String str){
        return StringHelper.lookupString(str);
    }
    
    /**
     * Does nothing below API 28. The two try blocks are independent, so a failure in the first
     * does not stop the second. The first makes a one-`String` constructor of a class loaded by
     * name accessible. The second gets an instance from a static no-argument method and sets one
     * of its boolean fields to true. Exceptions are printed and swallowed.
     */
    private static void setupReflectiveAccess(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class.forName(StringDecoder.decode("")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            Method instanceGetter = clazz.getDeclaredMethod(StringDecoder.decode(""));
            instanceGetter.setAccessible(true);
            Object instance = instanceGetter.invoke(null);
            Field flagField = clazz.getDeclaredField(StringDecoder.decode(""));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Throws `IllegalStateException` when the parameters do not ask for OAID. When the helper
     * reports the OAID, the loader's `onOaidReady` is called, but only if the loader exists.
     */
    public static void initOaid(){
        if (!params.isNeedInitOaid()){
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        OaidHelper.getInstance(application).requestOaid(application, new Runnable() {
            @Override
            public void run() {
                if (adLoader != null) {
                    adLoader.onOaidReady(params);
                }
            }
        });
    }
    
    public static PluginHandler getPluginHandler() {
        return pluginHandler;
    }
    
    public static boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * 更新cdid
     */
    public static MdidInfo updateCdid(String cdid) {
        // Called with null from the device-id query when the result is rejected, which clears a
        // previous cdid.
        deviceIdInfo.setCdid(cdid);
        return deviceIdInfo;
    }

    public static void showGeneralWinningDialog3(String productId, @NonNull SceneAdPath path){
        // The service returned by `ModuleService` is used without a null check.
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(productId,path);
    }

    /**
     * Returns 0 when there is no user service or no WeChat user info yet. For example, this
     * happens before login completes.
     */
    public static int getMustangUserNum(){
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
            if (wxUserInfo != null){
                return wxUserInfo.getMustangUserNum();
            }
        }
        return 0;
    }


    /**
     * 更新deviceid，并且返回最新的对象
     *
     * @param deviceid 设备号
     * @return 最新的 {@link MdidInfo} 对象
     */
    public static MdidInfo updateDeviceId(String deviceid) {
        // Mutates the shared holder, so this is the same object that `getDeviceIdInfo` returns.
        deviceIdInfo.setDeviceid(deviceid);
        return deviceIdInfo;
    }

    @MainThread
    public static void init(Application app, SceneAdParams sdkParams) {
        // A repeat call returns here only after a full `init`. In an ignored process `initialized`
        // stays false, so the steps up to the process check run again on each call.
        if (initialized) {
            return;
        }
        if (sdkParams.isDebug()) {
            String activityChannel = sdkParams.getChannel();
            // 调试模式下 channel 必须是数字，否则直接抛出异常
            if (!TextUtils.isEmpty(activityChannel)) {
                // The parsed value is discarded; only the exception matters. For example, channel
                // "12a" makes `init` throw before any state is stored.
                Integer.parseInt(activityChannel);
            }
        }
        
        // Runs first so that `Utils.getApp()`, the fallback in `getApplication`, is available from
        // here on.
        Utils.init(app);
        application = app;
        LogUtils.setDebug(sdkParams.isDebug());
        params = sdkParams;
        BaseApplicationProxy.init(app);
        // The install time is written only when it is not already saved, so it keeps the first
        // launch time.
        LaunchTimeStore.saveInstallTimeIfAbsent(app);
        SystemClock.currentThreadTimeMillis();
        // Runs before the process filter, so the device-id query and its upload thread start in
        // every process, including ignored ones.
        initShuMeng(application, sdkParams);
        
        // Ignored processes stop here, without ad setup and without setting `initialized`.
        if (!isNotIgnoredProcess(app)) {
            return;
        }
        setupReflectiveAccess();
        DeviceActivateManager.getInstance().loadPrefs();
        
        // When `initLite` already ran, `mainProcess` is true and component setup is not repeated.
        if (!mainProcess) {
            initSdkComponents();
        }

        AdConfigManager.getInstance().refreshConfig();
        
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        // The same loader gets `initialize` on every call that reaches this point.
        adLoader.initialize(application, sdkParams);

        PluginHelper.setPluginEnabled(sdkParams.isEnablePlugin());
        // Each non-empty per-network app id is registered under that network's source key.
        if (!TextUtils.isEmpty(sdkParams.getCsjAppId())) {
            sdkParams.setAppKeysByAdSource(StringDecoder.decode(""), sdkParams.getCsjAppId());
        }
        if (!TextUtils.isEmpty(sdkParams.getGdtAppId())) {
            sdkParams.setAppKeysByAdSource(StringDecoder.decode(""), sdkParams.getGdtAppId());
        }
        if (!TextUtils.isEmpty(sdkParams.getKuaiShouAppId())) {
            sdkParams.setAppKeysByAdSource(StringDecoder.decode(""), sdkParams.getKuaiShouAppId());
        }
        // Unlike the ids above, this network is registered when either its id or its key is
        // present, and both values are passed even if one is empty.
        if (!TextUtils.isEmpty(sdkParams.getMobvistaAppId()) || !TextUtils.isEmpty(sdkParams.getMobvistaAppKey())) {
            sdkParams.setAppKeysByAdSource(StringDecoder.decode(""), sdkParams.getMobvistaAppId(), sdkParams.getMobvistaAppKey());
        }
        // Runs after the explicit registrations above, so this call sees them already in place.
        sdkParams.loadPairsFromSP();
        ImageOptionUtils.initImageLoaderConfig(application);
        AdSourceManager.initInstance(sdkParams);
        // The flag is set before the steps below, so `setActivityChannel` (via
        // `applyPendingChannel`) and `checkInitialized` treat the SDK as ready.
        initialized = true;
        // Reset so that a later `initLite` call runs `initSdkComponents` only if `initialized` is
        // false, which it no longer is.
        mainProcess = false;
        
        // The startup report and background work happen only in the process whose name equals the
        // package name.
        if (isMainPackage(application)) {
            StatisticsTracker.getInstance(app).reportStartup();
            initInBackground(app);
        }
        // A negative value leaves the preload cache duration unchanged. Zero and positive values
        // are passed through.
        if (sdkParams.getMaxAdCacheMinute() >= 0) {
            AdPreloadManager.getInstance().setCacheDurationMinutes(sdkParams.getMaxAdCacheMinute());
        }
        // The reflective plugin initializer runs only when a game app id is configured; otherwise
        // only a warning is logged.
        if (!TextUtils.isEmpty(sdkParams.getCsjGameAppId())) {
            initPluginIfNeeded();
        } else {
            LogUtils.logw(null,StringDecoder.decode(""));
        }
        // Must come after `initialized = true`; otherwise `setActivityChannel` would buffer the
        // channel again instead of applying it.
        applyPendingChannel();
        InstallStatisticsManager.getInstance().triggerReport();
        
        if (isDebug()) {
            DebugCheckChain.create().check(app);
        }
    }

    /**
     * Codes 5, 6, 7, 10, 10029 and 10030 are dropped. Every other code is forwarded. For example,
     * 10029 does nothing, while 4 is passed to `reportCustomizeEvent`.
     */
    public static void reportCustomizeEvent(int code ,String msg){
        // 以下状态码不上报
        switch (code){
            case 5:
            case 6:
            case 7:
            case 10:
            case 10029:
            case 10030:
	            break;
            default:
                DeviceActivateManager.getInstance().reportCustomizeEvent(code,msg);
        }
    }

    /**
     * Throws `NullPointerException` if called before `params` is set.
     */
    public static String getWxAppId() {
        return params.getWxAppId();
    }

    public static void showGeneralWinningDialogBean(GeneralWinningDialogBean data, @NonNull SceneAdPath path){
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(data,path);
    }
    public static void showGeneralWinningDialog22(GeneralWinningDialogBean data,@NonNull SceneAdPath path){
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog2(data,path);
    }

    public static void showQzxSignInDialog2(QzxSignInDialogBean data , SceneAdPath path){
        ModuleService.getService(ISupportService.class).showQzxSignInDialog(data,path);
    }

    /**
     * All steps run in order on one global worker thread: config refresh, optional OAID and IMEI
     * requests, login, and an optional second device-service init. Plugin start-up then waits on
     * `loginLatch` in a separate thread. When login fails, or is skipped in privacy mode, the
     * latch is not counted down, so plugins start only after the full 30-second wait.
     */
    private static void initInBackground(Application app) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            ConfigManager.getInstance(app).refresh(null);
            if (params != null && params.isNeedInitOaid()){
                initOaid();
            }
            if (params != null && params.isNeedRequestIMEI()){
                requestImei();
            }
            if (params != null){
                loginByAdHead2();
            }
            if (params != null && !TextUtils.isEmpty(params.getShumeiAppId())){
                ShumeiManager.getInstance().init(app,params.getShumeiAppId());
            }

            StartupHelper.init();
            PluginHelper.attachPluginContext(app);
            PluginHelper.loadPlugins(app);
            // 等待登录完成（最多 30 秒）后再初始化插件
            CommonCachedExecutors.runInThread(() -> {
                try {
                    loginLatch.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PluginHelper.initPluginsThrottled(application);
            });
        });
    }

    /**
     * Triggers a fresh config fetch with no callback.
     */
    public static void resetAdConfig() {
        ConfigManager.getInstance(getApplication()).refresh(null);
    }

    /**
     * Runs only in the process named after the package, or one whose name starts with the package
     * plus a decoded suffix. It loads an `AppInitializer` by class name. If loading fails, it logs
     * an error and skips the initializer.
     */
    private static void initPluginIfNeeded() {
        StringDecoder.decode("");
        String pkgName = application.getPackageName();
        String processPrefix = pkgName + StringDecoder.decode("");
        String procName = getProcessName();

        boolean match = procName.equals(pkgName) || procName.startsWith(processPrefix);
        if (!match) {
            LogUtils.logw(null, StringDecoder.decode("") + procName);
            return;
        }
        LogUtils.logi(null, StringDecoder.decode("") + procName);

        AppInitializer initializer=null;
        try {
            initializer = (AppInitializer) Class.forName(StringDecoder.decode(""))
                    .newInstance();
        } catch (Exception e) {
            LogUtils.loge(null, StringDecoder.decode(""));
        }

        if (initializer != null) {
            initializer.init(application);
        }
    }

    /**
     * Sets up key-value storage, the module registry, logging, lifecycle tracking, flags, the
     * downloader, the user agent and the ad config, in that order. `ModuleService.init` comes
     * before any `getService` calls elsewhere in this class. When no log config is given, the
     * debug page's enabled logs are used.
     */
    private static void initSdkComponents() {
        MMKV.initialize(application);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        //初始化Module管理器
        ModuleService.init(application);
        LogConfigE[] logConfig = params.getLogConfig();
        if (logConfig == null) {
            logConfig = ADLogPageDebug.getEnabledLogs();
            LogManagement.getInstance().initEnableLog(logConfig);
        } else {
            LogManagement.getInstance().initEnableLog(logConfig);
        }
        boolean isMainPackage = isMainPackage(application);
        // Lifecycle callbacks are registered only in the package-named process, so
        // `getTopActivity` is fed only there.
        if (isMainPackage) {
            AppLifecycleCallback callback = new AppLifecycleCallback(params);
            application.registerActivityLifecycleCallbacks(callback);
        }
        PluginHelper.reportPlugins(application);
        StatisticsTracker.getInstance(application).flushPendingLogs();
        if (isMainPackage){
            // Inner tracking needs both the package-named process and the `isEnableInnerTrack`
            // parameter.
            if (params != null && params.isEnableInnerTrack()){
                application.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
                StatisticsDataAUtils.init();
                StatisticsDataAUtils.start();
            }
        }
        //初始化标识管理器
        if (params != null) {
            // Copies the debug setting into the global flag and passes the parameter flags to the
            // flag manager.
            DebugFlags.enabled = params.isDebug();
            FlagManager.getInstance().setFlags(params.getFlags());
        }
        com.liulishuo.filedownloader.FileDownloader.setup(application);
        Machine.initUserAgent(application);
        AdConfigManager.getInstance().init();
    }

    public static void loginAli(Activity activity, IAliCallback callback) {
        // The service from `ModuleService` is used without a null check.
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(activity, callback);
    }


    /**
     * Throws `IllegalStateException` unless the parameters enable IMEI requests. It only starts
     * the storage-permission request.
     */
    public static void requestImei(){
        if (!params.isNeedRequestIMEI()){
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        StoragePermissionHelper.getInstance().requestPermission(application);
    }

    @MainThread
    public static void initLite(Application app, SceneAdParams sdkParams) {
        // `application` is stored before the process check, but `params` is stored after it. In an
        // ignored process only `application` changes.
        application = app;
        if (!isNotIgnoredProcess(app)) {
            return;
        }
        params = sdkParams;
        LogUtils.setDebug(sdkParams.isDebug());
        BaseApplicationProxy.init(app);
        DeviceActivateManager.getInstance().loadPrefs();
        
        // When `init` has already completed, components are not set up again and `mainProcess`
        // stays false. `initialized` is never set here.
        if (!initialized){
            mainProcess = true;
            initSdkComponents();
        }
        // OAID and login start directly on the calling thread, and only in the package-named
        // process.
        if (isMainPackage(application)) {
            if (sdkParams.isNeedInitOaid()){
                initOaid();
            }
            loginByAdHead2();
        }
    }


    /**
     * Returns at once in privacy mode. On success it notifies the WeChat callback and starts push
     * if `init` finished. It then tells the loader and counts down both the login key of
     * `channelLatch` and `loginLatch`. On error it only passes null to the WeChat callback, and
     * the latches are left as they are.
     */
    private static void loginByAdHead2() {
        if (DeviceActivateManager2.getInstance().isPrivacyMode()) {
            return;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        // `userService` is used without a null check, so `ModuleService` must have been
        // initialized.
        userService.loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult response) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                if (wxCallback!=null){
                    wxCallback.loginCallback(response);
                }
                if (isInitialized()){
                    ModuleService.getService(IJPushService.class).initJPush(application,SceneAdSdk.params.isDebug());
                }
                if (adLoader != null) {
                    adLoader.onLoginReady();
                }
                channelLatch.countDown(1);
                loginLatch.countDown();
                
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (wxCallback!=null){
                    wxCallback.loginCallback(null);
                }
            }
        });
    }

    /**
     * 微信登录
     * */
    public static void loginWx(Context activity, IWxCallback callback){
        IWeChatService service = ModuleService.getService(IWeChatService.class);
        // Type 1 is passed to the authorize call.
        service.callWxLoginAuthorize(activity,1,callback);
    }
    
    /**
     * Mode 1 means disabled. With no `params`, `getNetMode` returns 1, so this returns false.
     */
    public static boolean isNetModeEnabled() {
        return getNetMode()!=1;
    }

    /**
     * Returns 1 until `params` is set.
     */
    public static int getNetMode() {
        return params == null ? 1 : params.getNetMode();
    }

    public static String getCurProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = AppUtils.getCurProcessName(context);
        }
        return processName;
    }
    
    /**
     * The process name is normalized by a decoded `replaceAll`, then looked up in
     * `IProcess.processNames`. A null name or any exception counts as not ignored, so the method
     * returns true.
     */
    private static boolean isNotIgnoredProcess(Application app) {
        boolean isNotIgnore = true;
        try {
            String curProcessName = getProcessName();
            if (curProcessName != null) {
                String currentProcessName = curProcessName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                if (IProcess.processNames.contains(currentProcessName)) {
                    isNotIgnore = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNotIgnore;
    }
    
    public static String getProcessName() {
        // Before `application` is set, this passes null to the process-name lookup.
        return getCurProcessName(application);
    }
    /**
     * @return 当前进程是否是应用的主进程
     */
    public static boolean isMainPackage(Context context) {
        // Uses the cached process name, so it compares the caller's package with the current
        // process.
        return TextUtils.equals(getProcessName(), context.getPackageName());
    }

    public static MdidInfo getDeviceIdInfo() {
        return deviceIdInfo;
    }
    
    public static String getChannelFromApp() {
        return getChannel(application);
    }

    public static String getPrdid(){
        // Returns an empty string before `params` is set.
        if (params!=null){
            return params.getPrdid();
        }
        return "";
    }

    public static String getUserIdentify() {
        // Throws `NullPointerException` before `params` is set.
        return params.getUserIdentify();
    }
    
    /**
     * 是否已经设置过user identify
     *
     * @return true 已设置，false 未设置
     */
    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(params.getUserIdentify());
    }
    
    public static void setUserIdentify(String userIdentify) {
        // Throws unless `init` finished. An `IdentifyEvent` of type 1 is posted only when the
        // value actually changes. For example, setting "a" twice posts once.
        checkInitialized();
        String oldUserIdentify = params.getUserIdentify();
        params.setUserIdentify(userIdentify);
        if (!TextUtils.equals(oldUserIdentify, userIdentify)){
            EventBus.getDefault().post(new IdentifyEvent(1,userIdentify));
        }
    }

    public static void setChannelOverride(String channel) {
        channelOverride = channel;
    }

    public static String getChannelOverride() {
        return channelOverride;
    }

    public static void setActivityChannel(String channel){
        // Before `init`, any value, even an empty one, replaces the buffered channel. Empty values
        // are then ignored when it is applied.
        if (!initialized) {
            //在sdk初始化前调用该方法的特殊逻辑， 等sdk初始化的时候，延时写入
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        // After `init`, an empty channel is ignored. A non-empty one is stored in `params` and
        // submitted to the ad stat controller.
        if (!TextUtils.isEmpty(channel)) {
            if (params != null) {
                params.setActivityChannel(channel);
            }
            AdStatController.getInstance(application).submitAction(channel);
        }
        
    }

    private static void applyPendingChannel(){
        // Cleared after use, so a second `init` path does not apply it again.
        if (!TextUtils.isEmpty(pendingChannel)){
            setActivityChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    public static void gotoLogin(){
        // Requires a finished `init` and a login handler set in `params`.
        checkInitialized();
        params.getGotoLoginHandler().onResult();
    }

    /**
     * 获取渠道
     *
     * @param context
     * @return
     */
    public static String getChannel(Context context) {
        // The channel is resolved in this order: the `params` channel; then, in debug mode, a
        // value stored in `PropertiesStore` replaces it; then `ChannelUtils` is used if it is
        // still empty; finally a decoded default. For example, an empty `params` channel outside
        // debug mode falls through to `ChannelUtils`.
        String channel = null;
        if (params != null) {
            channel = params.getChannel();
        }
    
        if (application != null) {
            // 调试模式下允许用本地保存的渠道覆盖
            if (isDebug()) {
                String channelOverride = PropertiesStore.getInstance().read(StringDecoder.decode(""), null);
                if (channelOverride != null) {
                    channel = channelOverride;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelUtils.getChannel(application);
            }
        }
    
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecoder.decode("");
        }
        return channel;
    }

    /**
     * 获取平台活动号
     * */
    public static String getActivityChannel() {
        // Returns an empty string before `params` is set.
        return params!=null?params.getActivityChannel():"";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static SceneAdParams getSceneAdParams(){
        return params;
    }

    private static void checkInitialized(){
        // Guards the calls that need a finished `init`. `initLite` alone does not satisfy it.
        if (!initialized) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }
    
    private static void initShuMeng(Application application, SceneAdParams params) {
        String appKeyShuMeng = params.getShuMengAppKey();
        // Without a key, the listener gets `(false, null)` and the method returns. Key 2 of
        // `channelLatch` is not counted down, and no upload thread is started.
        if (TextUtils.isEmpty(appKeyShuMeng)) {
            ShumengInitListener shumengInitListener = params.getShumengInitListener();
            if (null != shumengInitListener) {
                shumengInitListener.onResult(false, null);
            }
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        SharePrefenceUtils spSM = new SharePrefenceUtils(application, StringDecoder.decode(""));
        // The previously uploaded cdid is read before the query, so the upload thread can skip an
        // unchanged value.
        String oldCDID = spSM.getString(StringDecoder.decode(""));
        Main.init(application, appKeyShuMeng);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        int pageType = 1;
        Main.getQueryID(application, params.getActivityChannel(), null, pageType, ShumengQueryIdRsp -> {
            boolean isShuMengOn = false;

            // 结果全为 '0' 时视为无效
            if (!TextUtils.isEmpty(ShumengQueryIdRsp)){
                // The result is valid only if it has at least one character other than '0' after
                // trimming. For example, "000" is rejected and "0a0" is accepted.
                char[] chars = ShumengQueryIdRsp.trim().toCharArray();
                for (char c : chars){
                    if (c != '0'){
                        isShuMengOn = true;
                        break;
                    }
                }
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ShumengQueryIdRsp);
            if (isShuMengOn){
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                updateCdid(ShumengQueryIdRsp);
                StatisticsTracker.getInstance(application).reportStatPackage();
            }else {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                updateCdid(null);
            }
            // Counted down on both valid and rejected results, so the upload thread is released
            // either way.
            channelLatch.countDown(2);
            ShumengInitListener shumengInitListener = params.getShumengInitListener();
            if (null != shumengInitListener){
                shumengInitListener.onResult(isShuMengOn, getDeviceIdInfo().getCdid());
            }
        });
        
        // Waits at most 20 seconds for the login and query keys, then proceeds even if one is
        // missing. A cdid is uploaded only when it is non-empty and differs from the stored one.
        // On success it is saved, so the next launch with the same value skips the upload.
        CommonCachedExecutors.runInThread(() -> {
            try {
                channelLatch.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
               LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            MdidInfo mdidInfo = deviceIdInfo;
            if (!(mdidInfo == null || TextUtils.isEmpty(mdidInfo.getCdid()))){
                String s = deviceIdInfo.getCdid();
                if (!s.equals(oldCDID)) {
                    //防止多次上报
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    IUserService iUserService = ModuleService.getService(IUserService.class);
                    iUserService.updateUserCdid(s, response -> {
                        SharePrefenceUtils sp = new SharePrefenceUtils(application, StringDecoder.decode(""));
                        sp.putString(StringDecoder.decode(""), s);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }, error -> {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + error.networkResponse);
                    });
                } else {
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        });
    }

    public static Application getApplication() {
        // Lets callers get an `Application` even before `init` stores one.
        return application == null ? Utils.getApp() : application;
    }

    public static void launchPage(Context cxt, String jsonString) {
        LaunchUtils.launchFromJson(cxt, jsonString);
    }

    public static void postEvent(String key, String value) {
        // Posts an `EventMessage` of type 0 that wraps the key/value pair.
        EventBus.getDefault().post(new EventMessage(0, new StringPair(key, value)));
    }

    public static void showBackPrivacyDialog(Activity activity) {
        DeviceActivateManager2.getInstance().showBackPrivacyDialog(activity);
    }

    public static void registerActivateListener(PrejudgeCallback listener) {
        // The `false` flag is passed through to the prejudge request unchanged.
        DeviceActivateManager.getInstance().requestPrejudgeResult(listener,false);
    }

    
    public static void registerActivateCallback(int type, DeviceActivateCallback callback) {
        DeviceActivateManager.getInstance().fetchActivateResult(type, callback);
    }

    public static void preloadAd() {
        // Before `init`, this only logs a warning and no preload is requested.
        if (!isInitialized()) {
            LogUtils.logw(null, StringDecoder.decode(""));
        } else {
            PreLoadManager.getInstance().requestPreLoad();
        }
    }

    public static void showWheelDialog(String wheelId,SceneAdPath path){
        checkInitialized();
        ISupportService service = ModuleService.getService(ISupportService.class);
        service.openWheel(wheelId,path);
    }

    public static boolean hasPluginHandler() {
        if (pluginHandler != null) {
            throw null;
        }
        return false;
    }

    public static void showPrivacyAgreement(Activity activity, PrivacyCallback callback) {
        DeviceActivateManager2.getInstance().ensurePrivacyAgreed(activity,callback);
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        // Events are dropped when neither `initLite` nor `init` has run.
        if (!isMainProcess() && !isInitialized()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        SensorsEventTracker.getInstance().track(eventName, properties);
    }

    public static void setEnableFlags(boolean enableFlags){
        FlagManager.getInstance().setEnabled(enableFlags);
    }

    public static void initWithFlags(Application application, boolean privacy, boolean status) {
        // Only stores the application and updates the privacy state; no SDK setup runs here.
        SceneAdSdk.application = application;
        DeviceActivateManager2.getInstance().updatePrivacyState(privacy,status);
    }

    public static void initWithFlag(Application application, boolean privacy) {
        // Same as `initWithFlags` with the status argument fixed to true.
        initWithFlags(application,privacy,true);
    }

    public static boolean isDebug() {
        // Returns false until `params` is set.
        if (params == null){
            return false;
        }     
        return params.isDebug();
    }

    public static void openLaunchPage(Activity activity){
        // Opens the debug menu panel, but only after `initLite` or `init`.
        if (!isMainProcess() && !isInitialized()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        DebugPanel panel  = new DebugPanel(activity);
        panel.showDebugMenu();
    }

    public static String getCommonStatusJson(Context context){
        return SceneStatusUtils.getCommonStatusJson(context);
    }

    public static Activity getTopActivity() {
        return AppLifecycleCallback.getTopActivity();
    }

    public static String signRequestBody(@NonNull String body) {
        return EncodeUtils.signRequestBody(body);
    }

    public static MdidInfo updateOaid(String oaid) {
        // Mutates the shared holder and returns it, like the other update methods.
        deviceIdInfo.setOaid(oaid);
        return deviceIdInfo;
    }

    public static void launchWebPage(Activity activity) {
        if (!isInitialized()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // Builds an outer JSON object with one value and a nested page object. The page object
        // holds a URL made from `getHost2()`, a decoded path and the app name, plus a boolean set
        // to true. The object is handed to `LaunchUtils`, and exceptions are swallowed.
        try {
            JSONObject launchParams = new JSONObject();
            launchParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject pageParams = new JSONObject();
            pageParams.put(StringDecoder.decode(""),
                    NetSeverUtils.getHost2() + StringDecoder.decode("") + com.blankj.utilcode.util.AppUtils.getAppName());
            pageParams.put(StringDecoder.decode(""), true);
            launchParams.put(StringDecoder.decode(""), pageParams);
            LaunchUtils.launchFromJson(activity, launchParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceIdOrAndroidId(Context context) {
        String deviceid = getDeviceIdInfo().getDeviceid();
        // Falls back to the Android ID when no device id has been recorded.
        return TextUtils.isEmpty(deviceid) ? Machine.getAndroidId(context) : deviceid;
    }

    /**
     * 判断是否登录成功
     */
    public static boolean isLoggedIn(){
        return DeviceActivateManager2.getInstance().isPrivacyMode();
    }

    public static JSONObject getRequestHeader2(){
        // With a header handler, its header is used, and two Android ID fields are added only if
        // missing: one encoded and one AES-encrypted. An empty Android ID is stored as an empty
        // string.
        if (params != null && params.getRequestHeaderHandler() != null) {
            JSONObject jsonObject = params.getRequestHeaderHandler().getRequestHeader();
            String android_id=Machine.getAndroidId(application);
    
            try {
                if (!jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.put(StringDecoder.decode(""), TextUtils.isEmpty(android_id) ? "" : EncodeUtils.encode(android_id));
                }
                //请求头部添加AndroidId 同时 加密
                if (!jsonObject.has(StringDecoder.decode(""))) {
                    jsonObject.put(StringDecoder.decode(""), TextUtils.isEmpty(android_id) ? "" : AESUtils.encrypt(android_id));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return jsonObject;
        }
        // Without a handler, a new header is built from the product id and a decoded constant. A
        // `JSONException` there returns the partly built header without the Android ID fields.
        JSONObject header = new JSONObject();
        String android_id;
        try {
            android_id=Machine.getAndroidId(application);
            header.put(StringDecoder.decode(""), params.getPrdid());
            header.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }catch (JSONException e){
            e.printStackTrace();
            return header;
        }
        try {
            header.put(StringDecoder.decode(""), TextUtils.isEmpty(android_id) ? "" :  AESUtils.encrypt(android_id));
            header.put(StringDecoder.decode(""), TextUtils.isEmpty(android_id) ? "" :  EncodeUtils.encode(android_id));
        }catch (Exception e){
            e.printStackTrace();
        }
        return header;
    }
    
    
    public static void requestXmoss () {
        // Does nothing unless `params` has a handler set.
        if (params != null && params.getRequestXmossHandler() != null) {
            params.getRequestXmossHandler().onResult();
        }
    }

    public static void registerInstallReceiver() {
        // A broadcast receiver for one decoded action and data scheme is registered on the
        // application at priority 1000, once per process.
        if (!receiverRegistered) {
            AppInstallReceiver receiver = new AppInstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            filter.addDataScheme(StringDecoder.decode(""));
            filter.setPriority(1000);
            application.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }


    public static String buildHeadJson(Context context){
        // The timestamp is added before signing, so the signature covers it. The signature is
        // inserted after it is computed, so it does not cover itself. On a `JSONException` the
        // partly filled header is still returned.
        JSONObject data = NetSeverUtils.getPheadJson(context);
        try {
            long timeMillis = System.currentTimeMillis();
            data.put(StringDecoder.decode(""),timeMillis);
            String s9 = EncodeUtils.sign(data);
            data.put(StringDecoder.decode(""),s9);
            SecureVerifier.SecureVerifyAdHead(data);
        } catch (JSONException ignored) {
        }
        return data.toString();
    }
}
