/*
 * Runs app start-up: each LaunchHandler method either sets up one outside service (analytics and
 * sharing, crash reports, push, the ad SDK) or passes a request straight to ServerApi, often after
 * a fixed delay through TaskScheduler. Provider start-up runs scheduleInit, then
 * fetchConfigAndInit, then OrderResponseCallback, which hands one server-supplied string to the
 * init and main providers and then marks the main provider ready. The launched flag lets that
 * chain send its request at most once per instance. The ad SDK path swaps its privacy and request
 * listeners for wrappers that add their own steps around the original listener.
 */
package com.obraren.tool.launch;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.tool.launch.bean.GroupInfoBean;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.ProxyState;
import com.obraren.tool.utils.TaskScheduler;

import java.util.List;

import unnamed.AndroidIdProvider;
import unnamed.AppProvider;
import unnamed.BaseProvider;
import unnamed.DeveloperModeChecker;
import unnamed.ImeiProvider;
import unnamed.LaunchLog;
import unnamed.OnDoneCallback;
import unnamed.PushStatus;
import unnamed.ServerApi;

/**
 * 处理应用启动相关业务
 */
public abstract class AppLaunchManager implements LaunchHandler {

    /**
     * Set before the request goes out, so any later scheduled call returns early even if the first
     * request fails; nothing resets it, so this instance never retries a failed fetch.
     */
    private boolean launched;

    /**
     * 获取启动配置参数
     * @param application application
     */
    private void fetchConfigAndInit(Application application, String channel) {
        if (launched) {
            return;
        }
        launched = true;
        LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + AppProvider.getLaunchInfo());
        LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + AppProvider.getLaunchInfo());
        // The result arrives later on OrderResponseCallback, which carries the application and
        // channel because this method has already returned by then.
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl(com.obraren.step_obraren.StringDecoder.decode("")))
            .request(new OrderResponseCallback(this, application, channel));
    }

    /**
     * Handles the config response. Only a non-null JSON result starts the providers; a null result
     * or a failure just logs the launch info, leaves the providers uninitialized and keeps
     * launched true.
     */
    static class OrderResponseCallback implements IResponse<JSONObject> {

        final AppLaunchManager outer;
        final Application application;
        final String channel;

        OrderResponseCallback(AppLaunchManager outer, Application application, String channel) {
            this.outer = outer;
            this.application = application;
            this.channel = channel;
        }

        @Override
        public void onSuccess(JSONObject resultJson) {
            if (resultJson != null) {
                // fastjson returns null when the key is absent, and that null is passed on
                // unchanged to both initSdk calls below.
                String str2 = resultJson.getString(com.obraren.step_obraren.StringDecoder.decode(""));
                LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + str2);
                String prdId = ProviderRouter.getInstance().getProductProvider().getPrdId();
                // The init provider is started first; the last argument is 0 in the test
                // environment and 1 otherwise, and the main provider call uses the same rule.
                ProviderRouter.getInstance().getInitProvider().initSdk(application,
                    channel, prdId, null, ProxyState.isEnabled(),
                    ApiParams.isTestEnvironment() ? 0 : 1,
                    str2);

                LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + str2);

                String extra = ProviderRouter.getInstance().getProductProvider().getExtra();
                // A null or empty extra becomes "", so the main provider never gets null for that
                // argument.
                ProviderRouter.getInstance().getMainProvider().initSdk(application, str2, prdId,
                    TextUtils.isEmpty(extra) ? "" : extra,
                    com.obraren.tool.utils.ProxyState.isEnabled(),
                    ApiParams.isTestEnvironment() ? 0 : 1);

                // Launch options and the ready flag are set only after both initSdk calls, so
                // ready means both providers have received the value.
                ProviderRouter.getInstance().getMainProvider().setLaunchOptions(LaunchOptions.current);
                ProviderRouter.getInstance().getMainProvider().setReady(true);
            } else {
                LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + AppProvider.getLaunchInfo());
            }
        }

        @Override
        public void onFailure(String desc, String code) {
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + AppProvider.getLaunchInfo());
        }
    }

    /**
     * When ADB debugging is on, it logs and skips the fetch. Otherwise the fetch runs after 5 *
     * 1000L = 5000 ms. The skip path does not set launched, so a later call made with debugging
     * off can still run the fetch.
     */
    private void scheduleInit(Application application, String channel) {
        if (DeveloperModeChecker.isAdbDebugEnabled(application)) {
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            return;
        }
        TaskScheduler.runDelayed(() -> {
            fetchConfigAndInit(application, channel);
        }, 5 * 1000L);
    }

    @Override
    public void initWithGroupInfo(Application application) {
        // Every group whose desc matches the decoded string, ignoring case, is passed as JSON to
        // onGroupInfo, so several groups can be delivered. onGroupInfoLoaded runs after both
        // success and failure, so start-up goes on even when the group request fails.
        ServerApi.getInstance().requestGroups(new IResponse<List<GroupInfoBean>>() {
            @Override
            public void onSuccess(List<GroupInfoBean> groupInfoList) {
                for (GroupInfoBean groupInfoBean : groupInfoList) {
                    if (groupInfoBean.getDesc().equalsIgnoreCase(com.obraren.step_obraren.StringDecoder.decode(""))) {
                        onGroupInfo(groupInfoBean.toJSONString());
                    }
                }
                onGroupInfoLoaded(application);
            }

            @Override
            public void onFailure(String desc, String code) {
                onGroupInfoLoaded(application);
            }
        });
    }

    @Override
    public void initUmengSdk(Application application, boolean preInit) {
        // Runs after 3 seconds. With preInit set, it only pre-initializes with the app key and
        // channel. Otherwise it does the full init with the message secret, requires auth when
        // share fetches user info, and registers the WeChat id, secret and file-provider authority
        // (package name plus a decoded suffix). The full path does not call preInit itself.
        TaskScheduler.runDelayed(() -> {
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(preInit ? "" : ""),
                    com.obraren.step_obraren.StringDecoder.decode(""));
            if (preInit) {
                UMConfigure.preInit(application, ProviderRouter.getInstance().getConfigProvider().getUmengAppKey(), ImeiProvider.getChannel(application));
                UMConfigure.setLogEnabled(ProxyState.isEnabled());
            } else {
                UMConfigure.setLogEnabled(ProxyState.isEnabled());//打开友盟sdk调试的log
                UMConfigure.init(application,
                        ProviderRouter.getInstance().getConfigProvider().getUmengAppKey(),
                        ImeiProvider.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE,
                        ProviderRouter.getInstance().getConfigProvider().getUmengMessageSecret());
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(application).setShareConfig(config);
                PlatformConfig.setWeixin(ProviderRouter.getInstance().getProductProvider().getWeixinAppId(),
                        ProviderRouter.getInstance().getProductProvider().getWeixinAppSecret());
                //微信 appid appsecret
                PlatformConfig.setWXFileProvider(application.getPackageName() + com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }, 3 * 1000L);
    }

    @Override
    public void requestPrivacyStatus(Context context, IResponse<Boolean> callback) {
        LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
        // Only when no callback is given does a default store the result through
        // AppProvider.setFlag, with failures ignored. A caller's own callback replaces this, so
        // the flag is then not stored here.
        if (callback == null) {
            callback = new IResponse<Boolean>() {
                @Override
                public void onSuccess(Boolean agreed) {
                    AppProvider.setFlag(agreed);
                }

                @Override
                public void onFailure(String desc, String code) {
                }
            };
        }
        ServerApi.getInstance().requestFlag(callback);
    }

    @Override
    public void initBugly(Application application) {
        // Runs off the calling thread. Crash reports are tagged with the channel, and the debug
        // flag follows ProxyState.
        TaskScheduler.runAsync(() -> {
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel(ImeiProvider.getChannel(application));

            CrashReport.initCrashReport(application,
                    ProviderRouter.getInstance().getConfigProvider().getBuglyAppId(),
                    ProxyState.isEnabled(),
                    strategy);
        });
    }

    @Override
    public void requestPrivacyPolicy(IResponse<Boolean> response) {
        // Passes straight through; the caller's response gets the switch result as is.
        ServerApi.getInstance().requestSwitch(response);
    }

    @Override
    public void requestConfig(IResponse<JSONObject> callback) {
        // Passes straight through with no default callback, unlike requestPrivacyStatus.
        ServerApi.getInstance().requestJson(callback);
    }

    @Override
    public void initAdSdk(Application application, boolean sceneOnly) {
        LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(sceneOnly ? "" : ""),
                com.obraren.step_obraren.StringDecoder.decode(""));

        // The device id is overridden with the Android id only when ProxyState is enabled.
        if (ProxyState.isEnabled()) {
            SceneAdSdk.updateDeviceId(AndroidIdProvider.getAndroidId(application));
        }
        SceneAdParams params = getSceneAdParams(application);
        // The wrapper runs its local logout steps and then calls the listener the params already
        // held.
        params.setPrivacyPolicyListener(new PrivacyListenerWrapper(params.getPrivacyPolicyListener()));
        // The lite init does not wrap the request handler. The full init wraps it 4 seconds later,
        // so any request callbacks before then reach only the original handler.
        if (sceneOnly) {
            SceneAdSdk.initLite(application, params);
        } else {
            SceneAdSdk.init(application, params);
            TaskScheduler.runDelayed(() -> {
                wrapXmossHandler(params);
            }, 4 * 1000L);
        }

        // The SDK log switch is set after init, so logging during init itself does not follow
        // DebugLog.
        LogUtils.setDebug(DebugLog.isEnabled());
    }

    /**
     * @param context context
     */
    @Override
    public void requestLaunchReport(Context context) {
        // Sends the report and ignores both outcomes.
        ServerApi.getInstance().reportDeviceInfo(context, new IResponse<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(String desc, String code) {

            }
        });
    }

    @Override
    public void waitBeforeLaunch(Application application) {
        TaskScheduler.runDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 6 * 1000L);
    }

    @Override
    public void requestRemoteConfig(Context context, boolean addTime, String eventId,
        boolean checkExists, IResponse callback) {
        LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(addTime ? "" : ""),
                com.obraren.step_obraren.StringDecoder.decode(""));
        // A null callback becomes a no-op, so reportEvent always gets a non-null callback.
        if (callback == null) {
            callback = new IResponse<Object>() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailure(String desc, String code) {
                }
            };
        }
        ServerApi.getInstance().reportEvent(addTime, eventId, checkExists, callback);
    }

    @Override
    public void initJPush(Application application) {
        TaskScheduler.runDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 7 seconds after the call. Location is turned off and debug mode is set
                // before init, so both are in place when JPush starts.
                JPushInterface.setLbsEnable(application, false);//location api功能关闭
                JPushInterface.setDebugMode(ProxyState.isEnabled());    // 设置开启日志,发布时请关闭日志
                JPushInterface.init(application);     // 初始化 JPush
                // Logs the registration state and id about 5 seconds after init, which is roughly
                // 12 seconds after initJPush was called.
                ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                    LaunchLog.logValue(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(PushStatus.isRegistered() ? "" : ""),
                            PushStatus.getRegistrationId());
                }, 5 * 1000L);
                LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            }
        }, 7000L);
    }

    @Override
    public void initProviders(Application application) {
        // Uses the channel stored in AppProvider; initProvidersWithChannel takes the caller's
        // channel instead. Both go through the same debug check, delay and once-only guard.
        scheduleInit(application, AppProvider.getChannel());
    }

    @Override
    public void initProvidersWithChannel(Application application, String channel) {
        scheduleInit(application, channel);
    }

    /**
     * When the privacy flow finishes, it clears local acceptance, the user token and the logged-in
     * state, then calls the original listener if there is one.
     */
    public class PrivacyListenerWrapper implements OnDoneCallback {

        private OnDoneCallback delegate;

        public PrivacyListenerWrapper(OnDoneCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDone() {
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""));
            AppProvider.setPrivacyAccepted(false);
            AppProvider.setUserToken("");
            AppProvider.setLoggedIn(false);
            if (delegate != null) {
                delegate.onDone();
            }
        }
    }

    private void wrapXmossHandler(SceneAdParams param) {
        SceneAdSdk.OnRequestCallback origin = param.getRequestXmossHandler();
        // The original handler may be null; CountingCallback checks for that before delegating.
        CountingCallback newHandler = new CountingCallback(origin);
        param.setRequestXmossHandler(newHandler);
    }

    /**
     * Counts onResult calls for each wrapper instance, starting at 0, so the first call reports 1.
     * The original handler is called first. The base provider is told the count only while the
     * channel is non-empty, but the count still rises when it is empty. For example, with three
     * calls and an empty channel on the first, the base provider receives 2 and then 3.
     */
    public class CountingCallback implements SceneAdSdk.OnRequestCallback {

        private SceneAdSdk.OnRequestCallback delegate;

        private int callCount;

        public CountingCallback(SceneAdSdk.OnRequestCallback origin) {
            this.delegate = origin;
            this.callCount = 0;
        }

        @Override
        public void onResult() {
            this.callCount ++;
            LaunchLog.log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + callCount + com.obraren.step_obraren.StringDecoder.decode("") + !TextUtils.isEmpty(AppProvider.getChannel()));
            if (delegate!= null) {
                delegate.onResult();
            }
            // The channel is read again here, after the delegate call, so a channel set by the
            // delegate already counts for this call.
            if (!TextUtils.isEmpty(AppProvider.getChannel())){
                BaseProvider baseProvider = ProviderRouter.getInstance().getBaseProvider();
                if (baseProvider != null){
                    baseProvider.onXmossRequested(callCount);
                }
            }
        }
    }



}
