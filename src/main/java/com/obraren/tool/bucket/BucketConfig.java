/*
 * Holds app-wide settings that are assembled through the nested Builder and then handed to
 * Bootstrap.initialize. Builder keeps its own copy of the fields with their defaults, and each
 * setter stores one value and returns the builder for chaining. build copies the values into a new
 * BucketConfig, sets the global ProxyState and DebugLog flags from debugMode, and replaces an
 * empty logTag with prefix. The outer class has only getters, so its values are fixed once build
 * returns. Several setters write a field whose name differs from the setter's, so the getter that
 * reads a value back does not always match the setter name.
 */
package com.obraren.tool.bucket;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.noah.keeplivedemo.NotificationConfig;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.DebugLog;
import com.obraren.tool.utils.ProxyState;

import java.util.List;

import unnamed.AdSlot2;
import unnamed.StatListener;

/**
 * 配置
 */
public class BucketConfig {


    /**
     * Starts empty; build overwrites it with the builder's value, and then with prefix when that
     * value is null or empty.
     */
    private String logTag = "";

    /**
     * build overwrites this initializer with the builder's apiKey, so this initial value never
     * reaches a built config.
     */
    private String apiKey = StringDecoder.decode("");

    private String summary = "";
    private String detail = "";

    /**
     * Read through getAdSlot, not a getter named after the field; build copies it from the
     * builder's sourceSlot.
     */
    private StatListener sourceSlot;

    private AdSlot2 adSlot2;
    /**
     * False here, but build always overwrites it with the builder's value. That value defaults to
     * true and is changed only by the builder's setCloseable.
     */
    private boolean enabled;


    /**
     * build assigns the builder's list reference, so a built config and its builder share one list
     * object; it is null if the builder's list was never filled.
     */
    private List<Class<?>> pageClasses;


    private String backupUrl = StringDecoder.decode("");

    private Object payload;


    private String extra = "";
    private String endpoint = "";
    /**
     * The builder defaults this to 1, so a built config reports 1 unless setIndex chose another
     * value.
     */
    private int index;
    private String footer = "";
    /**
     * Filled by the builder's setShortTitle and read through getTitle.
     */
    private String title;

    //判断是不是调试模式
    private boolean debugMode;

    /**
     * Filled by the builder's setSubTitle and read through getShortTitle.
     */
    private String shortTitle = "";
    private String name = "";
    private String keyword = "";
    private String prefix = "";
    /**
     * Filled by the builder's setLevel; it stays 0 when setLevel is never called.
     */
    private int maxCount;
    /**
     * build replaces this initializer with the builder's url, which is either from setUrl or the
     * builder's own initializer.
     */
    private String url = StringDecoder.decode("");


    private String sourceName;

    /**
     * Filled by the builder's setContentOnly and read through getCloseable; the builder's
     * setCloseable writes enabled instead.
     */
    private boolean closeable;

    /**
     * Copied from the builder's preload field in build; the builder's setPreload writes
     * forceRefresh, not this field.
     */
    private boolean preload;

    /**
     * build never assigns this field, so getMainTitle returns the value from this initializer.
     */
    private String mainTitle = StringDecoder.decode("");
    private String description;
    private String label;

    private String iconUrl = "";
    private boolean autoRefresh;
    private String hint;

    private NotificationConfig notificationConfig;
    /**
     * build never assigns this field, so getAdTitle returns the value from this initializer.
     */
    private String adTitle = StringDecoder.decode("");
    private String secondaryTitle = "";

    /**
     * Has no initializer; it holds whatever the builder's setFragmentClass stored, which is null
     * if that setter was never called.
     */
    @NonNull
    private Class<?> fragmentClass;

    /**
     * Same as fragmentClass: it takes the value from setContentClass, or null if that setter was
     * never called.
     */
    @NonNull
    private Class<?> contentClass;

    private String banner = "";
    private String tag;

    /**
     * Starts empty; build overwrites it with the builder's groupId, which is either from
     * setGroupId or empty.
     */
    @NonNull
    private String groupId = "";
    private int code = 0;
    private String promoText = StringDecoder.decode("");
    private String appKey = StringDecoder.decode("");
    private String subtitle;

    /**
     * Set through the builder's setPreload; it stays false when that setter is not called.
     */
    private boolean forceRefresh = false;
    /**
     * build never assigns this field; the builder's setUnitId writes tag, so getUnitId returns the
     * value from this initializer.
     */
    private String unitId = StringDecoder.decode("");
    private String ctaText = StringDecoder.decode("");

    private String redirect = StringDecoder.decode("");

    private String tagline = "";

    // the product settings read through the tool library's providers
    private String channel;
    /**
     * These product fields are plain one-to-one copies in build; each stays null when its builder
     * setter is never called.
     */
    private String deviceId;
    private String appVersion;
    private String sessionId;
    private String uuid;
    private String cachedToken;
    private String oaid;
    private String prdId;
    private String secretKey;
    private String channelCode;
    private String brand;
    private String model;
    private String market;
    private String packageName;
    private String cityCode;
    private String osVersion;
    private String region;
    private String userId;
    private String source;
    private String appId;
    private String appName;
    private String umengAppKey;
    private String umengMessageSecret;
    private String buglyAppId;
    private String serverUrl;
    private String backupServerUrl;
    private String statisticsTag;
    private String weixinAppId;
    private String weixinAppSecret;
    private String subChannel;
    private String productCode;
    private String productExtra;
    private String productSource;
    private String releaseBaseUrl;
    private String releaseHostUrl;
    private String testBaseUrl;
    private String testHostUrl;
    private String defaultHost;
    private String alternateHost;
    private String defaultModeFlags;
    private String alternateModeFlags;
    /**
     * Zero unless the builder's setVersionCode was called, since int fields start at 0.
     */
    private int versionCode;
    /**
     * Zero unless the builder's setNetMode was called.
     */
    private int netMode;


    /**
     * True only when the builder's setPreload(true) ran before build.
     */
    public boolean getForceRefresh() {
        return forceRefresh;
    }

    /**
     * Returns what the builder's setSubTitle stored; it is empty by default.
     */
    public String getShortTitle() {
        return this.shortTitle;
    }

    /**
     * Returns the value from this field's initializer, since build never assigns unitId.
     */
    public String getUnitId() {
        return this.unitId;
    }

    /**
     * Returns sourceSlot, the StatListener that build copied from the builder.
     */
    public StatListener getAdSlot() {
        return this.sourceSlot;
    }

    public String getHint() {
        return this.hint;
    }

    /**
     * Returns the initializer's value, since build never assigns adTitle.
     */
    public String getAdTitle() {
        return this.adTitle;
    }

    /**
     * Returns 1 unless the builder's setIndex stored another number.
     */
    public int getIndex() {
        return this.index;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Reflects the builder's setCloseable; true when that setter was never called.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public int getCode() {
        return this.code;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getPrefix() {
        return this.prefix;
    }

    /**
     * Reflects the builder's setContentOnly; false by default.
     */
    public boolean getCloseable() {
        return this.closeable;
    }

    /**
     * Returns what the builder's setUnitId stored; null when it was never called.
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * Never returns the empty or null builder value when a prefix is set. For example,
     * setPrefix("app") without setLogTag gives "app" here; with both empty, it stays empty.
     */
    public String getLogTag() {
        return this.logTag;
    }

    /**
     * Returns either the value given to setApiKey or the builder's own initial value.
     */
    public String getApiKey() {
        return this.apiKey;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getLabel() {
        return this.label;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getFooter() {
        return this.footer;
    }

    public String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    public AdSlot2 getAdSlot2() {
        return this.adSlot2;
    }

    /**
     * Returns what the builder's setShortTitle stored; null by default.
     */
    public String getTitle() {
        return this.title;
    }

    public String getName() {
        return this.name;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    /**
     * Returns the initializer's value, since build never assigns promoText.
     */
    public String getPromoText() {
        return this.promoText;
    }

    public boolean getAutoRefresh() {
        return this.autoRefresh;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    /**
     * Returns the same list object the builder held, not a copy; null if it was never filled.
     */
    public List<Class<?>> getPageClasses() {
        return this.pageClasses;
    }

    /**
     * Returns what the builder's setLevel stored; 0 by default.
     */
    public int getMaxCount() {
        return this.maxCount;
    }

    /**
     * Returns the initializer's value, since build never assigns mainTitle.
     */
    public String getMainTitle() {
        return this.mainTitle;
    }




    public String getChannel() {
        return this.channel;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getCachedToken() {
        return this.cachedToken;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public String getSecretKey() {
        return this.secretKey;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getModel() {
        return this.model;
    }

    public String getMarket() {
        return this.market;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getRegion() {
        return this.region;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSource() {
        return this.source;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getUmengAppKey() {
        return this.umengAppKey;
    }

    public String getUmengMessageSecret() {
        return this.umengMessageSecret;
    }

    public String getBuglyAppId() {
        return this.buglyAppId;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getBackupServerUrl() {
        return this.backupServerUrl;
    }

    public String getStatisticsTag() {
        return this.statisticsTag;
    }

    public String getWeixinAppId() {
        return this.weixinAppId;
    }

    public String getWeixinAppSecret() {
        return this.weixinAppSecret;
    }

    public String getSubChannel() {
        return this.subChannel;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getProductExtra() {
        return this.productExtra;
    }

    public String getProductSource() {
        return this.productSource;
    }

    public String getReleaseBaseUrl() {
        return this.releaseBaseUrl;
    }

    public String getReleaseHostUrl() {
        return this.releaseHostUrl;
    }

    public String getTestBaseUrl() {
        return this.testBaseUrl;
    }

    public String getTestHostUrl() {
        return this.testHostUrl;
    }

    public String getDefaultHost() {
        return this.defaultHost;
    }

    public String getAlternateHost() {
        return this.alternateHost;
    }

    public String getDefaultModeFlags() {
        return this.defaultModeFlags;
    }

    public String getAlternateModeFlags() {
        return this.alternateModeFlags;
    }

    /**
     * Zero when the builder's setVersionCode was not called.
     */
    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Zero when the builder's setNetMode was not called.
     */
    public int getNetMode() {
        return this.netMode;
    }

    /**
     * Collects settings before build. Each setter overwrites one field and returns this for
     * chaining, so a later call to the same setter replaces an earlier one. build does not reset
     * the builder, so calling build again gives a new config with the same values and sets the
     * global debug flags again.
     */
    public static final class Builder {
        private String channel;
        private String deviceId;
        private String appVersion;
        private String sessionId;
        private String uuid;
        private String cachedToken;
        private String oaid;
        private String prdId;
        private String secretKey;
        private String channelCode;
        private String brand;
        private String model;
        private String market;
        private String packageName;
        private String cityCode;
        private String osVersion;
        private String region;
        private String userId;
        private String source;
        private String appId;
        private String appName;
        private String umengAppKey;
        private String umengMessageSecret;
        private String buglyAppId;
        private String serverUrl;
        private String backupServerUrl;
        private String statisticsTag;
        private String weixinAppId;
        private String weixinAppSecret;
        private String subChannel;
        private String productCode;
        private String productExtra;
        private String productSource;
        private String releaseBaseUrl;
        private String releaseHostUrl;
        private String testBaseUrl;
        private String testHostUrl;
        private String defaultHost;
        private String alternateHost;
        private String defaultModeFlags;
        private String alternateModeFlags;
        private int versionCode;
        private int netMode;

        /**
         * Empty unless setLogTag is called; build then substitutes prefix.
         */
        private String logTag = "";

        private String apiKey = StringDecoder.decode("");

        private String summary = "";
        private String detail = "";

        private StatListener sourceSlot;

        private AdSlot2 adSlot2;
        /**
         * Defaults to true, unlike the outer field's false; only setCloseable changes it.
         */
        private boolean enabled = true;

        private List<Class<?>> pageClasses;

        private String backupUrl = StringDecoder.decode("");

        private Object payload;

        private String extra = "";
        private String endpoint = "";
        /**
         * Defaults to 1, which becomes the built config's index unless setIndex is called.
         */
        private int index = 1;
        private String footer = "";
        private String title;

        //判断是不是调试模式
        private boolean debugMode;

        private String shortTitle = "";
        private String name = "";
        private String keyword = "";
        private String prefix = "";
        private int maxCount;
        private String url = StringDecoder.decode("");

        private String sourceName;

        private boolean closeable;

        private boolean preload;

        private String mainTitle = StringDecoder.decode("");
        private String description;
        private String label;

        private String iconUrl = "";
        private boolean autoRefresh;
        private String hint;

        private NotificationConfig notificationConfig;
        private String secondaryTitle = "";

        /**
         * Has no default despite the annotation; it stays null until setFragmentClass is called.
         */
        @NonNull
        private Class<?> fragmentClass;

        @NonNull
        private Class<?> contentClass;

        private String banner = "";
        private String tag;

        @NonNull
        private String groupId = "";
        private int code = 0;
        private String appKey = StringDecoder.decode("");
        private String subtitle;

        private boolean forceRefresh = false;

        private String redirect = StringDecoder.decode("");

        private String tagline = "";

        /**
         * Writes closeable, which the built config reports through getCloseable.
         */
        public Builder setContentOnly(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        /**
         * Stored as given; build copies it into the outer contentClass.
         */
        public Builder setContentClass(@NonNull Class<?> contentClass) {
            this.contentClass = contentClass;
            return this;
        }

        public Builder setTagline(String tagline) {
            this.tagline = tagline;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSecondaryTitle(String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setFragmentClass(@NonNull Class<?> fragmentClass) {
            this.fragmentClass = fragmentClass;
            return this;
        }

        public Builder setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        /**
         * Writes tag, so the value comes back through getTag, not getUnitId.
         */
        public Builder setUnitId(String unitId) {
            this.tag = unitId;
            return this;
        }

        /**
         * Creates a fresh BucketConfig and copies the builder fields into it one by one. Outer
         * fields this method does not assign, such as unitId, mainTitle, adTitle and promoText,
         * keep their own initializers. The log-tag fallback runs after the plain copy, so it can
         * replace the copied empty value.
         */
        public BucketConfig build() {
            BucketConfig bucketConfig = new BucketConfig();
            bucketConfig.name = this.name;
            bucketConfig.banner = this.banner;
            bucketConfig.secondaryTitle = this.secondaryTitle;
            bucketConfig.prefix = this.prefix;
            bucketConfig.backupUrl = this.backupUrl;
            bucketConfig.appKey = this.appKey;
            bucketConfig.footer = this.footer;
            bucketConfig.endpoint = this.endpoint;
            bucketConfig.url = this.url;
            bucketConfig.iconUrl = this.iconUrl;
            bucketConfig.keyword = this.keyword;
            bucketConfig.extra = this.extra;
            bucketConfig.redirect = this.redirect;
            bucketConfig.apiKey = this.apiKey;
            bucketConfig.logTag = this.logTag;
            bucketConfig.tagline = this.tagline;
            bucketConfig.detail = this.detail;
            bucketConfig.shortTitle = this.shortTitle;
            bucketConfig.summary = this.summary;
            bucketConfig.code = this.code;
            bucketConfig.debugMode = this.debugMode;
            bucketConfig.index = this.index;
            bucketConfig.notificationConfig = this.notificationConfig;
            bucketConfig.enabled = this.enabled;
            bucketConfig.hint = this.hint;
            bucketConfig.tag = this.tag;
            bucketConfig.closeable = this.closeable;
            bucketConfig.sourceSlot = this.sourceSlot;
            bucketConfig.fragmentClass = this.fragmentClass;
            bucketConfig.contentClass = this.contentClass;
            bucketConfig.groupId = this.groupId;
            bucketConfig.payload = this.payload;
            bucketConfig.maxCount = this.maxCount;
            bucketConfig.pageClasses = this.pageClasses;
            bucketConfig.label = this.label;
            bucketConfig.sourceName = this.sourceName;
            bucketConfig.forceRefresh = this.forceRefresh;
            bucketConfig.preload = this.preload;
            bucketConfig.adSlot2 = this.adSlot2;
            bucketConfig.subtitle = this.subtitle;
            bucketConfig.description = this.description;
            bucketConfig.title = this.title;
            bucketConfig.autoRefresh = this.autoRefresh;
            bucketConfig.channel = this.channel;
            bucketConfig.deviceId = this.deviceId;
            bucketConfig.appVersion = this.appVersion;
            bucketConfig.sessionId = this.sessionId;
            bucketConfig.uuid = this.uuid;
            bucketConfig.cachedToken = this.cachedToken;
            bucketConfig.oaid = this.oaid;
            bucketConfig.prdId = this.prdId;
            bucketConfig.secretKey = this.secretKey;
            bucketConfig.channelCode = this.channelCode;
            bucketConfig.brand = this.brand;
            bucketConfig.model = this.model;
            bucketConfig.market = this.market;
            bucketConfig.packageName = this.packageName;
            bucketConfig.cityCode = this.cityCode;
            bucketConfig.osVersion = this.osVersion;
            bucketConfig.region = this.region;
            bucketConfig.userId = this.userId;
            bucketConfig.source = this.source;
            bucketConfig.appId = this.appId;
            bucketConfig.appName = this.appName;
            bucketConfig.umengAppKey = this.umengAppKey;
            bucketConfig.umengMessageSecret = this.umengMessageSecret;
            bucketConfig.buglyAppId = this.buglyAppId;
            bucketConfig.serverUrl = this.serverUrl;
            bucketConfig.backupServerUrl = this.backupServerUrl;
            bucketConfig.statisticsTag = this.statisticsTag;
            bucketConfig.weixinAppId = this.weixinAppId;
            bucketConfig.weixinAppSecret = this.weixinAppSecret;
            bucketConfig.subChannel = this.subChannel;
            bucketConfig.productCode = this.productCode;
            bucketConfig.productExtra = this.productExtra;
            bucketConfig.productSource = this.productSource;
            bucketConfig.releaseBaseUrl = this.releaseBaseUrl;
            bucketConfig.releaseHostUrl = this.releaseHostUrl;
            bucketConfig.testBaseUrl = this.testBaseUrl;
            bucketConfig.testHostUrl = this.testHostUrl;
            bucketConfig.defaultHost = this.defaultHost;
            bucketConfig.alternateHost = this.alternateHost;
            bucketConfig.defaultModeFlags = this.defaultModeFlags;
            bucketConfig.alternateModeFlags = this.alternateModeFlags;
            bucketConfig.versionCode = this.versionCode;
            bucketConfig.netMode = this.netMode;

            // Process-wide switches taken from debugMode. Every build call sets them again, so the
            // most recently built config decides whether Bootstrap turns on router debugging and
            // schedules crash reporting.
            ProxyState.setEnabled(debugMode);
            DebugLog.setEnabled(debugMode);


            // 未设置日志标签时使用前缀
            if (TextUtils.isEmpty(logTag))
                bucketConfig.logTag = prefix;

            // Object fields such as pageClasses and notificationConfig are shared by reference
            // with this builder.
            return bucketConfig;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setCachedToken(String cachedToken) {
            this.cachedToken = cachedToken;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setPrdId(String prdId) {
            this.prdId = prdId;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setChannelCode(String channelCode) {
            this.channelCode = channelCode;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setMarket(String market) {
            this.market = market;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setUmengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }

        public Builder setUmengMessageSecret(String umengMessageSecret) {
            this.umengMessageSecret = umengMessageSecret;
            return this;
        }

        public Builder setBuglyAppId(String buglyAppId) {
            this.buglyAppId = buglyAppId;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setBackupServerUrl(String backupServerUrl) {
            this.backupServerUrl = backupServerUrl;
            return this;
        }

        public Builder setStatisticsTag(String statisticsTag) {
            this.statisticsTag = statisticsTag;
            return this;
        }

        public Builder setWeixinAppId(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public Builder setWeixinAppSecret(String weixinAppSecret) {
            this.weixinAppSecret = weixinAppSecret;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public Builder setProductCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        public Builder setProductExtra(String productExtra) {
            this.productExtra = productExtra;
            return this;
        }

        public Builder setProductSource(String productSource) {
            this.productSource = productSource;
            return this;
        }

        public Builder setReleaseBaseUrl(String releaseBaseUrl) {
            this.releaseBaseUrl = releaseBaseUrl;
            return this;
        }

        public Builder setReleaseHostUrl(String releaseHostUrl) {
            this.releaseHostUrl = releaseHostUrl;
            return this;
        }

        public Builder setTestBaseUrl(String testBaseUrl) {
            this.testBaseUrl = testBaseUrl;
            return this;
        }

        public Builder setTestHostUrl(String testHostUrl) {
            this.testHostUrl = testHostUrl;
            return this;
        }

        public Builder setDefaultHost(String defaultHost) {
            this.defaultHost = defaultHost;
            return this;
        }

        public Builder setAlternateHost(String alternateHost) {
            this.alternateHost = alternateHost;
            return this;
        }

        public Builder setDefaultModeFlags(String defaultModeFlags) {
            this.defaultModeFlags = defaultModeFlags;
            return this;
        }

        public Builder setAlternateModeFlags(String alternateModeFlags) {
            this.alternateModeFlags = alternateModeFlags;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setNetMode(int netMode) {
            this.netMode = netMode;
            return this;
        }

        /**
         * Only stores the flag; the global switches change when build runs.
         */
        public Builder setDebugMode(boolean debugMode) {
            //设置是否在调试模式
            this.debugMode = debugMode;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        /**
         * Writes title, which the built config returns through getTitle.
         */
        public Builder setShortTitle(String shortTitle) {
            this.title = shortTitle;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        /**
         * Writes shortTitle, which the built config returns through getShortTitle.
         */
        public Builder setSubTitle(String subTitle) {
            this.shortTitle = subTitle;
            return this;
        }

        /**
         * Replaces the default of 1.
         */
        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        /**
         * Writes maxCount, read back through getMaxCount.
         */
        public Builder setLevel(int level) {
            this.maxCount = level;
            return this;
        }

        /**
         * Annotated non-null; the value is stored as given.
         */
        public Builder setGroupId(@NonNull String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setBanner(String banner) {
            this.banner = banner;
            return this;
        }

        /**
         * Writes forceRefresh, read back through getForceRefresh; the preload field is left as it
         * was.
         */
        public Builder setPreload(boolean preload) {
            this.forceRefresh = preload;
            return this;
        }

        /**
         * Also becomes the log tag when logTag is null or empty at build time.
         */
        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        /**
         * A null or empty value lets build fall back to prefix.
         */
        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        /**
         * Writes enabled, which defaults to true and is read back through getEnabled; closeable is
         * set by setContentOnly.
         */
        public Builder setCloseable(boolean closeable) {
            this.enabled = closeable;
            return this;
        }




    }

}
