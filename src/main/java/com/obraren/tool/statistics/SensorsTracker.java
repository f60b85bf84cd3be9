/*
 * Wraps the Sensors analytics SDK. initialize configures and starts it, registers profile and
 * super properties, and hooks callbacks that trigger device-info reports and delayed flushes. When
 * collection is enabled, a remote configuration is fetched, filtered through key and value checks,
 * and registered as super properties. Each check failure is appended to a static issue list, which
 * is later sent back as one event per issue. The remaining static methods send single events or
 * register one property through the same shared SDK instance that initialize sets up with the
 * application and config options.
 */
package com.obraren.tool.statistics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.PrefsUtils;
import com.obraren.tool.utils.ProxyState;
import com.obraren.tool.utils.TaskScheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppProvider;
import unnamed.ClientIdProvider;
import unnamed.ImeiProvider;
import unnamed.NetReporter;

public class SensorsTracker {

    /**
     * Preference flag read with a default of true. initialize clears it after the first
     * profileSetOnce, so the profile values are sent only once per preference store.
     */
    private static final String onceFlagKey = StringDecoder.decode("");
    private static final String eventKey = StringDecoder.decode("");
    private static final String TAG = SensorsTracker.class.getSimpleName();

    /**
     * Filled by isValidKey and sanitizeProperties. loadRemoteProperties iterates it to report each
     * entry, and entries are not removed after reporting.
     */
    private static List<TrackIssue> issues = new ArrayList<>();
    /**
     * Used with matches(), so the whole key must fit the decoded pattern, ignoring letter case.
     */
    private static final Pattern keyPattern = Pattern.compile(StringDecoder.decode(""),
            Pattern.CASE_INSENSITIVE);


    public static void showX5WebView(WebView view) {
        if (view != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(view, true);
        }
    }

    /**
     * Returns false and records an issue for null, empty or pattern-mismatching keys. Only the
     * mismatch case stores the key itself in the issue.
     */
    private static boolean isValidKey(String key) {
        if (key == null || key.length() < 1) {
            issues.add(new TrackIssue(StringDecoder.decode(""), StringDecoder.decode("")));
            return false;
        }
        if (!keyPattern.matcher(key).matches()) {
            issues.add(new TrackIssue(key,
                    StringDecoder.decode("") + key + StringDecoder.decode("")));
            return false;
        }

        return true;
    }

    private static void enableAutoTrackEvents() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new org.json object from the fastjson input, and a null input gives an empty
     * object. Keys failing isValidKey are skipped here because isValidKey has already recorded
     * them. Values are kept only if they are text, numbers, an org.json JSONArray, booleans or
     * dates; anything else is dropped with an issue.
     */
    private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject properties) {

        JSONObject dto = new JSONObject();
        if (properties == null) {
            return dto;
        }
        for (String key : properties.keySet()) {
            if (isValidKey(key)) {
                //check invalid value type
                try {
                    Object value = properties.get(key);
                    if (value instanceof CharSequence
                            || value instanceof Number
                            || value instanceof JSONArray
                            || value instanceof Boolean
                            || value instanceof Date) {
                        // One specific decoded key allows strings up to 16382 characters, and all
                        // others allow up to 8191. For example, a 20000-character string under an
                        // ordinary key makes the input map's entry become its first 8191
                        // characters plus a decoded suffix, and an issue is recorded.
                        if (StringDecoder.decode("").equals(key)) {
                            if (value instanceof String && ((String) value).length() > 16382) {
                                properties.put(key, String.valueOf(((String) value).substring(0, 16382)) + StringDecoder.decode(""));
                                issues.add(new TrackIssue(key,
                                        StringDecoder.decode("") + key +
                                                StringDecoder.decode("") + value.toString() +
                                                StringDecoder.decode("")));
                            }
                        } else {
                            if (value instanceof String && ((String) value).length() > 8191) {
                                properties.put(key, String.valueOf(((String) value).substring(0, 8191)) + StringDecoder.decode(""));
                                DebugLog.debug(StringDecoder.decode("") + key +
                                        StringDecoder.decode("") + value.toString() +
                                        StringDecoder.decode(""));
                                issues.add(new TrackIssue(key,
                                        StringDecoder.decode("") + key + StringDecoder.decode("") + value.toString() + StringDecoder.decode("")));
                            }
                        }
                        dto.put(key, value);
                    } else {
                        // A null value reaches this branch, but value.toString() then throws a
                        // NullPointerException, so the catch below records the issue instead.
                        issues.add(new TrackIssue(key,
                                StringDecoder.decode("") + key +
                                        StringDecoder.decode("") + value.toString() +
                                        StringDecoder.decode("")));
                        continue;
                    }
                } catch (Exception e) {
                    // Any exception while reading or checking a value drops that key and records
                    // an issue naming it.
                    issues.add(new TrackIssue(key,
                            StringDecoder.decode("") + key +
                                    StringDecoder.decode("")));
                    continue;
                }
            }
        }

        return dto;
    }

    /**
     * Does nothing for a null context. The fetch is asynchronous: on success the sanitized map is
     * registered as super properties, and on failure only the error code and message are logged.
     */
    private static void loadRemoteProperties(Context context) {
        if (context == null) {
            return;
        }
        NetReporter.getInstance(context.getApplicationContext()).fetchConfig(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                SensorsDataAPI.sharedInstance().registerSuperProperties(sanitizeProperties(response));
                // report the collected property issues a little later
                TaskScheduler.postDelayed(() -> {
                    try {
                        // One object is reused for every issue, with its two keys overwritten each
                        // time before the event is sent, so each event carries one issue's key and
                        // message.
                        JSONObject properties = new JSONObject();
                        for (TrackIssue trackIssue : issues) {
                            properties.put(StringDecoder.decode(""), trackIssue.getKey());
                            properties.put(StringDecoder.decode(""), trackIssue.getValue());
                            trackEvent2(StringDecoder.decode(""), properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                DebugLog.debug(StringDecoder.decode("") + errCode +
                        StringDecoder.decode("") + errMsg);
            }
        });
    }

    /**
     * 启用收集数据功能
     */
    public static void enableDataCollection(Context context) {
        // The client id is set as the distinct id before collection is enabled, so the first
        // collected events are tied to it. Only then are the remote properties requested.
        SensorsDataAPI.sharedInstance().identify(ClientIdProvider.getClientId(context));
        SensorsDataAPI.sharedInstance().enableDataCollect();
        loadRemoteProperties(context);
    }

    /**
     * 记录一个事件
     *
     * @param eventName 事件的名字
     * @param json      事件的属性
     */
    public static void trackEvent2(String eventName, JSONObject json) {
        if (TextUtils.isEmpty(eventName)) {
            // 不记录事件名为空的事件
            return;
        }
        // A null property object is replaced with an empty one, so the SDK always receives a
        // non-null object.
        if (json == null) {
            json = new JSONObject();
        }

        SensorsDataAPI.sharedInstance().track(eventName, json);
    }

    /**
     * Sends one event with the stage, the function name only when it is non-empty, and the
     * platform API level as a string. A JSONException is printed and the event is not sent.
     */
    public static void trackSimpleEvent(String stage, String funcName) {
        JSONObject dps = new JSONObject();
        try {
            // 阶段
            dps.put(StringDecoder.decode(""), stage);
            if (!StringUtils.isEmpty(funcName)) {
                dps.put(StringDecoder.decode(""), funcName);
            }
            dps.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), dps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册一个公共属性
     */
    public static void registerSuperProperty(String prdId) {

        // Registers prdId under one decoded key. Because org.json's put removes the key for a null
        // value, a null prdId registers an empty object.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""), prdId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点，初始化的时候，安装返回激活一次
     */
    private static void trackInstallEvent() {
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""));
    }

    /**
     * Order matters here. The options, including whether collection starts disabled, are built
     * before the SDK instance is created with them, and enableDataCollection runs only when
     * enableGraphic is true. Afterwards the method registers profile and super properties,
     * installs the track callback and event listener, turns on auto-tracking and sends the install
     * event.
     */
    public static void initialize(Application application, boolean enableGraphic, boolean isDebug) {

        // Uses the config provider's primary server URL when ProxyState allows network use, and
        // its backup URL otherwise.
        SAConfigOptions configOptions = new SAConfigOptions(ProxyState.isNetworkAllowed() ? com.obraren.tool.router.ProviderRouter.getInstance().getConfigProvider().getServerUrl() :
                com.obraren.tool.router.ProviderRouter.getInstance().getConfigProvider().getBackupServerUrl());

        //设置开启热力图
        configOptions.enableHeatMap(true);
        configOptions.enableLog(isDebug);

        // With enableGraphic false the SDK starts with collection disabled, and nothing in this
        // method enables it.
        if (!enableGraphic) {
            configOptions.disableDataCollect();
        }

        //初始化神策
        SensorsDataAPI.sharedInstance(application, configOptions);
        if (enableGraphic) {
            enableDataCollection(application);
        }

        String channel = ImeiProvider.getChannel(application);
        //设置一次
        try {
            // Any exception inside this try block is swallowed, so a failure while building either
            // object skips everything after it, including the super-property registration.
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode(""),
                    com.obraren.tool.router.ProviderRouter.getInstance().getConfigProvider().getStatisticsTag());
            properties.put(StringDecoder.decode(""), channel);
            properties.put(StringDecoder.decode(""), AppUtils.getAppName());
            // The default of true means the first run sends the profile and then stores false, so
            // later runs skip this block.
            if (PrefsUtils.getBoolean(onceFlagKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                PrefsUtils.putBoolean(onceFlagKey, false);
            }
            JSONObject superProperties = new JSONObject();
            superProperties.put(StringDecoder.decode(""),
                    com.obraren.tool.router.ProviderRouter.getInstance().getConfigProvider().getStatisticsTag());
            superProperties.put(StringDecoder.decode(""), channel);
            // Stored as a boolean: true when ApiParams has a non-empty extra parameter.
            superProperties.put(StringDecoder.decode(""), TextUtils.isEmpty(ApiParams.getExtraParam()) ? false : true);
            superProperties.put(StringDecoder.decode(""), com.obraren.tool.router.ProviderRouter.getInstance().getProductProvider().getPrdId());
            superProperties.put(StringDecoder.decode(""), AppProvider.getAppInfo());
            // The version code is registered twice, once as a string and once as a number, under
            // two decoded keys. The channel is likewise registered under two keys.
            superProperties.put(StringDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
            superProperties.put(StringDecoder.decode(""), channel);
            superProperties.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
            superProperties.put(StringDecoder.decode(""), 306);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String event, JSONObject properties) {
                // For two decoded event names, device info is reported at most once per day. The
                // stored day defaults to 0, which DAY_OF_YEAR never returns since it starts at 1,
                // so the first such event always reports. After reporting, a flush is scheduled
                // 300 ms later and today's day number is saved. Only the day number is compared,
                // not the year.
                if (event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                    // at most once per day of year
                    Calendar calendar = Calendar.getInstance();
                    if (calendar.get(Calendar.DAY_OF_YEAR) != PrefsUtils.getInt(StringDecoder.decode(""), 0)) {
                        NetReporter.getInstance(application).reportDeviceInfo();
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        PrefsUtils.putInt(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Returning true for every event means this callback never drops an event; it is
                // used only for its side effects.
                return true;
            }
        });
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject eventObject) {
                try {
                    // getString throws JSONException when the field is missing. That exception is
                    // caught and printed, so such events simply get no early flush.
                    if (eventObject.getString(StringDecoder.decode("")).equals(StringDecoder.decode(""))) {
                        //延迟1s上传数据
                        TaskScheduler.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // Logging was already set on the options; this call sets it again on the created instance.
        SensorsDataAPI.sharedInstance().enableLog(isDebug);

        enableAutoTrackEvents();
        // Sent after auto-tracking is enabled, on every call to initialize.
        trackInstallEvent();

        //提供React Native接口
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();

        //呼起神策点击图
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * Pairs the key that failed a check with its decoded message. The report in
     * loadRemoteProperties sends these two values as event properties.
     */
    public static class TrackIssue {
        private String key;
        private String value;

        public TrackIssue(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
