/*
 * Holds one app's settings for the ad SDK as plain fields with getters and setters. None of them
 * check, copy or transform a value. It also keeps a map of ids per ad source, which is stored on
 * disk too. setAppKeysByAdSource updates the map and writes each list as a JSON array into a
 * private SharedPreferences file. loadPairsFromSP fills in sources not yet set from that file, so
 * ids given on an earlier start come back. Both reach the file through the SDK's application, so
 * disk work is skipped while that is not yet available.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.base.log.LogConfigE;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OnDoneCallback;
import unnamed.PrejudgeApi;
import unnamed.ShumengInitListener;

/**
 * The ad SDK's settings for one app: its product, channel and the ids of each ad network and
 * third-party service, the switches of the SDK's parts, and the app's handlers.
 */
public class SceneAdParams {

    /**
     * Name of the private SharedPreferences file behind the per-source ids. Each source name is a
     * key, and its value is a JSON array string such as ["a","b"].
     */
    private static final String PREFS_NAME = "sceneadsdk_ad_source_keys";

    /** Adds the app's own fields to the SDK's request header. */
    public interface RequestHeaderHandler {
        JSONObject getRequestHeader();
    }

    /**
     * Like every String field below, this stays null until set, and no setter checks its format or
     * emptiness.
     */
    private String prdid;
    private String channel;
    private String activityChannel;
    private String userIdentify;
    private String rewardUnit;
    private String wxAppId;
    /**
     * Ids and keys of each ad network and outside service. Each is read back exactly as stored, so
     * a network the app never sets up simply stays null.
     */
    private String csjAppId;
    private String csjGameAppId;
    private String csjMediationAppId;
    private String gdtAppId;
    private String kuaiShouAppId;
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String tongWanAppKey;
    private String adTalkAppKey;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String plbAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String hongYiAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String tuiaAppKey;
    private String baiduAppId;
    private String wangMaiAppKey;
    private String wangMaiApptoken;
    private String kleinAppId;
    private String mustangAppId;
    private String inmobiAppId;
    private String bingomobiAppId;
    private String iqiyiAppId;
    private String umAppKey;
    private String umAppSecret;
    private String mobTechAppKey;
    private String mobTechAppSecret;
    private String oppoAppId;
    private String vivoAppId;
    private String shuMengAppKey;
    private String shumeiAppId;
    /**
     * The switches of the SDK's parts. Every boolean here is false until its setter runs.
     */
    private boolean debug;
    private boolean needInitOaid;
    private boolean needRequestIMEI;
    private boolean enablePlugin;
    private boolean enableInnerTrack;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private boolean supportGroupPackages;
    private boolean enableAdClickStatisticsInstall;
    /**
     * Starts at 1, not 0, when the app never calls setNetMode.
     */
    private int netMode = 1;
    /**
     * Starts at -1 when the app never calls setMaxAdCacheMinute.
     */
    private int maxAdCacheMinute = -1;
    /**
     * Held as given. Nothing in this class reads its bits.
     */
    private int flags;
    private int privacyDialogStyle;
    private int privacyMode;
    /**
     * Read once by the AppLifecycleCallback constructor. Left null, that callback builds no
     * usage-time uploader and skips all usage reporting.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * The array is stored and returned by reference, so changes to it after setLogConfig show
     * through getLogConfig.
     */
    private LogConfigE[] logConfig;
    /**
     * From here to the map, these are handlers and hooks the app supplies. Each stays null until
     * set, and this class only holds them.
     */
    private ShumengInitListener shumengInitListener;
    private SceneAdSdk.OnResultCallback gotoLoginHandler;
    private RequestHeaderHandler requestHeaderHandler;
    private SceneAdSdk.OnRequestCallback requestXmossHandler;
    private OnDoneCallback privacyPolicyListener;
    private Class<?> launchPageChecker;
    private PrejudgeApi customAttributionController;
    /**
     * Ids per ad-source name, filled by setAppKeysByAdSource and loadPairsFromSP. The map is
     * final, so the same one lives as long as these settings. A source never set or loaded is
     * absent, and getKeysByAdSource then returns null. A source set with no usable ids maps to an
     * empty list instead.
     */
    private final Map<String, List<String>> keysByAdSource = new HashMap<>();

    public String getPrdid() {
        return prdid;
    }

    public void setPrdid(String prdid) {
        this.prdid = prdid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjGameAppId() {
        return csjGameAppId;
    }

    public void setCsjGameAppId(String csjGameAppId) {
        this.csjGameAppId = csjGameAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public void setCsjMediationAppId(String csjMediationAppId) {
        this.csjMediationAppId = csjMediationAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public void setKuaiShouAppId(String kuaiShouAppId) {
        this.kuaiShouAppId = kuaiShouAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public void setMobvistaAppId(String mobvistaAppId) {
        this.mobvistaAppId = mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public void setMobvistaAppKey(String mobvistaAppKey) {
        this.mobvistaAppKey = mobvistaAppKey;
    }

    public String getTongWanAppKey() {
        return tongWanAppKey;
    }

    public void setTongWanAppKey(String tongWanAppKey) {
        this.tongWanAppKey = tongWanAppKey;
    }

    public String getAdTalkAppKey() {
        return adTalkAppKey;
    }

    public void setAdTalkAppKey(String adTalkAppKey) {
        this.adTalkAppKey = adTalkAppKey;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public void setSigmobAppId(String sigmobAppId) {
        this.sigmobAppId = sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public void setSigmobAppKey(String sigmobAppKey) {
        this.sigmobAppKey = sigmobAppKey;
    }

    public String getPlbAppKey() {
        return plbAppKey;
    }

    public void setPlbAppKey(String plbAppKey) {
        this.plbAppKey = plbAppKey;
    }

    public String getVloveplayerAppId() {
        return vloveplayerAppId;
    }

    public void setVloveplayerAppId(String vloveplayerAppId) {
        this.vloveplayerAppId = vloveplayerAppId;
    }

    public String getVloveplayerApiKey() {
        return vloveplayerApiKey;
    }

    public void setVloveplayerApiKey(String vloveplayerApiKey) {
        this.vloveplayerApiKey = vloveplayerApiKey;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public void setHongYiAppId(String hongYiAppId) {
        this.hongYiAppId = hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public void setMercuryMediaId(String mercuryMediaId) {
        this.mercuryMediaId = mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public void setMercuryMediaKey(String mercuryMediaKey) {
        this.mercuryMediaKey = mercuryMediaKey;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public void setOneWayAppId(String oneWayAppId) {
        this.oneWayAppId = oneWayAppId;
    }

    public String getTuiaAppKey() {
        return tuiaAppKey;
    }

    public void setTuiaAppKey(String tuiaAppKey) {
        this.tuiaAppKey = tuiaAppKey;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public void setBaiduAppId(String baiduAppId) {
        this.baiduAppId = baiduAppId;
    }

    public String getWangMaiAppKey() {
        return wangMaiAppKey;
    }

    public void setWangMaiAppKey(String wangMaiAppKey) {
        this.wangMaiAppKey = wangMaiAppKey;
    }

    public String getWangMaiApptoken() {
        return wangMaiApptoken;
    }

    public void setWangMaiApptoken(String wangMaiApptoken) {
        this.wangMaiApptoken = wangMaiApptoken;
    }

    public String getKleinAppId() {
        return kleinAppId;
    }

    public void setKleinAppId(String kleinAppId) {
        this.kleinAppId = kleinAppId;
    }

    public String getMustangAppId() {
        return mustangAppId;
    }

    public void setMustangAppId(String mustangAppId) {
        this.mustangAppId = mustangAppId;
    }

    public String getInmobiAppId() {
        return inmobiAppId;
    }

    public void setInmobiAppId(String inmobiAppId) {
        this.inmobiAppId = inmobiAppId;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public void setBingomobiAppId(String bingomobiAppId) {
        this.bingomobiAppId = bingomobiAppId;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    public void setIqiyiAppId(String iqiyiAppId) {
        this.iqiyiAppId = iqiyiAppId;
    }

    public String getUmAppKey() {
        return umAppKey;
    }

    public void setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    public void setUmAppSecret(String umAppSecret) {
        this.umAppSecret = umAppSecret;
    }

    public String getMobTechAppKey() {
        return mobTechAppKey;
    }

    public void setMobTechAppKey(String mobTechAppKey) {
        this.mobTechAppKey = mobTechAppKey;
    }

    public String getMobTechAppSecret() {
        return mobTechAppSecret;
    }

    public void setMobTechAppSecret(String mobTechAppSecret) {
        this.mobTechAppSecret = mobTechAppSecret;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public void setOppoAppId(String oppoAppId) {
        this.oppoAppId = oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public void setShuMengAppKey(String shuMengAppKey) {
        this.shuMengAppKey = shuMengAppKey;
    }

    public String getShumeiAppId() {
        return shumeiAppId;
    }

    public void setShumeiAppId(String shumeiAppId) {
        this.shumeiAppId = shumeiAppId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    public void setNeedInitOaid(boolean needInitOaid) {
        this.needInitOaid = needInitOaid;
    }

    public boolean isNeedRequestIMEI() {
        return needRequestIMEI;
    }

    public void setNeedRequestIMEI(boolean needRequestIMEI) {
        this.needRequestIMEI = needRequestIMEI;
    }

    public boolean isEnablePlugin() {
        return enablePlugin;
    }

    public void setEnablePlugin(boolean enablePlugin) {
        this.enablePlugin = enablePlugin;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    public void setEnableInnerTrack(boolean enableInnerTrack) {
        this.enableInnerTrack = enableInnerTrack;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public void setEnableInnerAttribution(boolean enableInnerAttribution) {
        this.enableInnerAttribution = enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    public void setForceNatureUser(boolean forceNatureUser) {
        this.forceNatureUser = forceNatureUser;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }

    public void setSupportGroupPackages(boolean supportGroupPackages) {
        this.supportGroupPackages = supportGroupPackages;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        return enableAdClickStatisticsInstall;
    }

    public void setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
    }

    public int getNetMode() {
        return netMode;
    }

    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    public void setMaxAdCacheMinute(int maxAdCacheMinute) {
        this.maxAdCacheMinute = maxAdCacheMinute;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getPrivacyDialogStyle() {
        return privacyDialogStyle;
    }

    public void setPrivacyDialogStyle(int privacyDialogStyle) {
        this.privacyDialogStyle = privacyDialogStyle;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    /**
     * Set this before an AppLifecycleCallback is built with these params. Its constructor reads
     * the class only once, so a later call changes nothing there.
     */
    public void setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
    }

    public LogConfigE[] getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfigE[] logConfig) {
        this.logConfig = logConfig;
    }

    public ShumengInitListener getShumengInitListener() {
        return shumengInitListener;
    }

    public void setShumengInitListener(ShumengInitListener shumengInitListener) {
        this.shumengInitListener = shumengInitListener;
    }

    public SceneAdSdk.OnResultCallback getGotoLoginHandler() {
        return gotoLoginHandler;
    }

    public void setGotoLoginHandler(SceneAdSdk.OnResultCallback gotoLoginHandler) {
        this.gotoLoginHandler = gotoLoginHandler;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public void setRequestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
        this.requestHeaderHandler = requestHeaderHandler;
    }

    public SceneAdSdk.OnRequestCallback getRequestXmossHandler() {
        return requestXmossHandler;
    }

    public void setRequestXmossHandler(SceneAdSdk.OnRequestCallback requestXmossHandler) {
        this.requestXmossHandler = requestXmossHandler;
    }

    public OnDoneCallback getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public void setPrivacyPolicyListener(OnDoneCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
    }

    public Class<?> getLaunchPageChecker() {
        return launchPageChecker;
    }

    public void setLaunchPageChecker(Class<?> launchPageChecker) {
        this.launchPageChecker = launchPageChecker;
    }

    public PrejudgeApi getCustomAttributionController() {
        return customAttributionController;
    }

    public void setCustomAttributionController(PrejudgeApi customAttributionController) {
        this.customAttributionController = customAttributionController;
    }

    /** The ids an ad source is set up with, kept so that a later start has them too. */
    public void setAppKeysByAdSource(String source, String... keys) {
        // Builds a fresh list and drops null and empty keys. For example, ("a", null, "", "b")
        // gives [a, b]. Passing no keys at all gives an empty list, which still replaces the
        // source's earlier ids. Passing a null array throws in the loop, before anything is
        // stored.
        List<String> list = new ArrayList<>();
        for (String key : keys) {
            if (key != null && !key.isEmpty()) {
                list.add(key);
            }
        }
        // Replaces any earlier list for the same source, both in memory and, below, in the file.
        keysByAdSource.put(source, list);
        // The memory map is updated first. Without an application yet, the ids live only in memory
        // and are lost on the next start.
        SharedPreferences sp = prefs();
        if (sp != null) {
            // Stores the filtered list, so the file never holds the null or empty keys dropped
            // above. apply writes in the background, so a read right after may still find the old
            // file contents.
            sp.edit().putString(source, new JSONArray(list).toString()).apply();
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes what this
     * object holds. Returns null for a source never set or loaded.
     */
    public List<String> getKeysByAdSource(String source) {
        return keysByAdSource.get(source);
    }

    /** Reads the ids of the ad sources kept by earlier starts, for those not set this time. */
    public void loadPairsFromSP() {
        // Without an application there is no file to read, and the map is left as it is.
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            // Sources already in the map are skipped, so ids set on this start always win. That
            // holds whether loadPairsFromSP runs before or after the setter, since the setter's
            // put replaces loaded entries. Non-String values in the file are skipped too.
            if (keysByAdSource.containsKey(entry.getKey()) || !(entry.getValue() instanceof String)) {
                continue;
            }
            try {
                // Malformed text makes the JSONArray constructor throw. The catch below skips just
                // that source and the loop goes on with the rest.
                JSONArray array = new JSONArray((String) entry.getValue());
                String[] keys = new String[array.length()];
                for (int i = 0; i < keys.length; i++) {
                    // optString gives an empty string for a missing element and the text form of a
                    // non-string one, so a stored [1] loads as "1". Unlike the setter, nothing
                    // here filters empty entries.
                    keys[i] = array.optString(i);
                }
                // A new ArrayList, so the loaded list can be changed like one built by the setter.
                keysByAdSource.put(entry.getKey(), new ArrayList<>(Arrays.asList(keys)));
            } catch (Exception ignored) {
            }
        }
    }

    private static SharedPreferences prefs() {
        // SceneAdSdk.getApplication may be null before the SDK has its application, and both
        // callers then skip the file. MODE_PRIVATE keeps the file readable only by this app.
        Context context = SceneAdSdk.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
