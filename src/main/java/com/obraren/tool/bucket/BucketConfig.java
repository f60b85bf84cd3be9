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


    private String logTag = "";

    private String apiKey = StringDecoder.decode("");

    private String summary = "";
    private String detail = "";

    private StatListener sourceSlot;

    private AdSlot2 adSlot2;
    private boolean enabled;


    private List<Class<?>> pageClasses;


    private String backupUrl = StringDecoder.decode("");

    private Object payload;


    private String extra = "";
    private String endpoint = "";
    private int index;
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
    private String adTitle = StringDecoder.decode("");
    private String secondaryTitle = "";

    @NonNull
    private Class<?> fragmentClass;

    @NonNull
    private Class<?> contentClass;

    private String banner = "";
    private String tag;

    @NonNull
    private String groupId = "";
    private int code = 0;
    private String promoText = StringDecoder.decode("");
    private String appKey = StringDecoder.decode("");
    private String subtitle;

    private boolean forceRefresh = false;
    private String unitId = StringDecoder.decode("");
    private String ctaText = StringDecoder.decode("");

    private String redirect = StringDecoder.decode("");

    private String tagline = "";


    public boolean getForceRefresh() {
        return forceRefresh;
    }

    public String getShortTitle() {
        return this.shortTitle;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public StatListener getAdSlot() {
        return this.sourceSlot;
    }

    public String getHint() {
        return this.hint;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public int getIndex() {
        return this.index;
    }

    public String getUrl() {
        return this.url;
    }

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

    public boolean getCloseable() {
        return this.closeable;
    }

    public String getTag() {
        return this.tag;
    }

    public String getLogTag() {
        return this.logTag;
    }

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

    public String getPromoText() {
        return this.promoText;
    }

    public boolean getAutoRefresh() {
        return this.autoRefresh;
    }

    public String getEndpoint() {
        return this.endpoint;
    }

    public List<Class<?>> getPageClasses() {
        return this.pageClasses;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }




    public static final class Builder {

        private String logTag = "";

        private String apiKey = StringDecoder.decode("");

        private String summary = "";
        private String detail = "";

        private StatListener sourceSlot;

        private AdSlot2 adSlot2;
        private boolean enabled = true;

        private List<Class<?>> pageClasses;

        private String backupUrl = StringDecoder.decode("");

        private Object payload;

        private String extra = "";
        private String endpoint = "";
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

        public Builder setContentOnly(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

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

        public Builder setUnitId(String unitId) {
            this.tag = unitId;
            return this;
        }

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

            ProxyState.setEnabled(debugMode);
            DebugLog.setEnabled(debugMode);


            // 未设置日志标签时使用前缀
            if (TextUtils.isEmpty(logTag))
                bucketConfig.logTag = prefix;

            return bucketConfig;
        }

        public Builder setDebugMode(boolean debugMode) {
            //设置是否在调试模式
            this.debugMode = debugMode;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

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

        public Builder setSubTitle(String subTitle) {
            this.shortTitle = subTitle;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setLevel(int level) {
            this.maxCount = level;
            return this;
        }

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

        public Builder setPreload(boolean preload) {
            this.forceRefresh = preload;
            return this;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder setLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public Builder setCloseable(boolean closeable) {
            this.enabled = closeable;
            return this;
        }




    }

}
