/*
 * Keeps one process-wide registry that maps source keys to AdSource objects and tracks the
 * upper-cased names that count as enabled. initInstance builds the registry from the SceneAdParams
 * credentials. Each source whose given ids are all non-empty is created through the component
 * loader, and a PlaceholderAdSource stands in when no component loads. The names that got real
 * components are reported to statistics. Later, registerAllConfigs adds sources known only from
 * the config center, and setPendingSources rebuilds placeholder or fallback entries for a named
 * list. initAllSources runs init once on the fixed initSourceNames list, either during
 * construction when attribution allows it or when called later.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdVersionRegistry;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.FallbackAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.ad.source.UmengAdSource;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdConfigCenter;

public class AdSourceManager {

    /**
     * Set only by initInstance; getInstance throws while it is still null.
     */
    private static AdSourceManager instance;
    private static final String logTag = StringDecoder.decode("");
    /**
     * Maps a config key to a class that instantiateSource creates by reflection;
     * registerAllConfigs sends keys found here to instantiateSource and all other keys to
     * tryEnableSource.
     */
    private static final Map<String, Class<? extends AdSource>> sourceClassMap = new HashMap<>();
    /**
     * Names that initAllSources looks up in adSourceMap, in this order.
     */
    private final String[] initSourceNames = new String[]{
            StringDecoder.decode(""),
    };

    /**
     * Makes initAllSources do its work at most once per manager.
     */
    private boolean initialized = false;
    private SceneAdParams params;
    /**
     * putSource keys entries by asset name, while registerSource and instantiateSource key them by
     * getSourceType(), so getSource only finds an entry under the string it was stored with.
     */
    private Map<String, AdSource> adSourceMap;
    /**
     * Holds upper-cased names; registerAllConfigs tests raw config keys against it, so a key is
     * skipped only when it is spelled the same as the stored upper-cased form.
     */
    private Set<String> enabledSources;

    /**
     * Uses the no-arg constructor; a reflection failure is printed and leaves both the map and the
     * set unchanged. There is no id check and no version check here.
     */
    private void registerSource(String assetName, Class<? extends AdSource> clazz) {
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (source != null) {
            adSourceMap.put(source.getSourceType(), source);
            enabledSources.add(assetName.toUpperCase());
        }
    }


    private List<String> sourceNames;

    /**
     * Only initInstance calls this; the set must exist before buildSourceMap, because each
     * addIfEnabled call may add to it.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        enabledSources = new HashSet<>();
        buildSourceMap();
    }

    /**
     * A placeholder is still stored by putSource, but it makes this return false, so the name is
     * not enabled. checkVersion either returns true or throws. Example: ids ("a", "") stop here
     * with false and touch neither the map nor the set.
     */
    private boolean tryEnableSource(String assetName, String... ids) {
        if (anyEmpty(ids)) {
            //appId为空直接退出
            return false;
        }
        boolean success = putSource(assetName); // 实例化成功且注册成功，才有效
        if (success && checkVersion(assetName)) {
            enabledSources.add(assetName.toUpperCase());
        }
        return success;
    }

    /**
     * Throws for a key with no registered class, so callers check sourceClassMap first, as
     * registerAllConfigs does; a missing id only logs a warning and returns.
     */
    private void instantiateSource(String adspotKey, String... ids) {
        Class<? extends AdSource> clazz = sourceClassMap.get(adspotKey);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (anyEmpty(ids)) {
            LogUtils.logw(null, StringDecoder.decode("") + clazz.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logw(null, clazz.getSimpleName() + StringDecoder.decode(""));
        }

        if (source != null) {
            adSourceMap.put(source.getSourceType(), source);
            enabledSources.add(adspotKey.toUpperCase());
            LogUtils.logi(null, StringDecoder.decode("") + source.getClass().getSimpleName());
        }
    }

    /**
     * Only entries that are absent, placeholders or fallbacks are rebuilt; a real source already
     * present is left alone and only logged.
     */
    private void loadPendingSources() {

        if (sourceNames != null && sourceNames.size() > 0) {
            for (String sourceName : sourceNames) {
                LogUtils.logi(logTag, StringDecoder.decode("") + sourceName);
                AdSource adSource = getSource(sourceName);
                //当前广告源为null或者为占位的广告源，则尝试创建真实广告源
                if (adSource == null || adSource instanceof PlaceholderAdSource || adSource instanceof FallbackAdSource) {
                    // Ids come from params first; the config center, looked up with the
                    // upper-cased name, is used only when params give none.
                    List<String> keys = params.getKeysByAdSource(sourceName);
                    if (keys == null || keys.size() == 0) {
                        AdSourceIDConfig adSourceIDConfig = AdConfigCenter.getInstance().getAdSourceIDConfigs()
                                .get(sourceName.toUpperCase());
                        if (adSourceIDConfig != null) {
                            keys = adSourceIDConfig.toList();
                        } else {
                            keys = null;
                        }
                    }
                    // The keys only gate loading; putSource receives just the name, and the
                    // component loader builds the source from it.
                    if (keys != null && keys.size() > 0) {
                        boolean success = putSource(sourceName);
                        if (success) {
                            enabledSources.add(sourceName.toUpperCase());
                            LogUtils.logi(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                        } else {
                            LogUtils.logw(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.loge(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                    }
                } else {
                    if (TextUtils.isEmpty(sourceName)) {
                        LogUtils.loge(logTag, StringDecoder.decode(""));
                    } else {
                        LogUtils.logw(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    /**
     * A null or zero-length array returns false, so a call with no ids counts as complete.
     * Otherwise the first null or "" entry returns true: ("a", null) gives true, and () gives
     * false.
     */
    private boolean anyEmpty(String... ids) {
        if (ids == null || ids.length == 0) {
            return false;
        }

        for (String id : ids) {
            //there are still some ids of ad source is empty
            if (TextUtils.isEmpty(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends only when a real component loaded, so the statistics list leaves out names that got
     * only a placeholder.
     */
    private void addIfEnabled(List<String> sourceNames, String sourceType, String... ids) {
        if (tryEnableSource(sourceType, ids)) {
            sourceNames.add(sourceType);
        }
    }

    /**
     * Throws instead of creating an instance, because construction needs SceneAdParams, which only
     * initInstance supplies.
     */
    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        return instance;
    }

    /**
     * Runs only in debug builds. A stored version code lower than the current one throws with the
     * current version name; for example, stored 3 against current 5 throws. Release builds always
     * return true.
     */
    private boolean checkVersion(String assetName) {
        if (SceneAdSdk.isDebug()) {
            AdVersionRegistry.VersionInfo userVersion = AdVersionRegistry.loadVersionInfo(assetName);
            AdVersionRegistry.VersionInfo currentVersion = AdVersionRegistry.getVersionInfo(assetName);

            //用户使用的版本比当前低，则报错
            if (userVersion != null && userVersion.getCode() < currentVersion.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + assetName + StringDecoder.decode("") + currentVersion.getName());
            }
        }

        return true;
    }


    /**
     * Double-checked creation; once an instance exists, the params of later calls are ignored.
     */
    public static AdSourceManager initInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }

        return instance;
    }

    /**
     * Clears any existing entries so that the registry reflects only the current params.
     */
    private void buildSourceMap() {
        if (adSourceMap == null) {
            adSourceMap = new HashMap<>();
        } else {
            adSourceMap.clear();
        }

        try {
            // This source comes from a module service and is added only when its key is set; any
            // exception here is printed, and the remaining sources are still processed.
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                Object tuiaAdSource = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (tuiaAdSource instanceof AdSource) {
                    AdSource adSource = (AdSource) tuiaAdSource;
                    adSourceMap.put(adSource.getSourceType(), adSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects the names that got real components for the single statistics report below.
        List<String> realSDkUsedKeys = new ArrayList<>();
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getGdtAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getCsjAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getCsjMediationAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getTongWanAppKey());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getAdTalkAppKey());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getKuaiShouAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getPlbAppKey());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getHongYiAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getOneWayAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getTuiaAppKey());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getBaiduAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getKleinAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getMustangAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getInmobiAppId());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getBingomobiAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getIqiyiAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // Instantiated directly from its class, regardless of whether the credentials check on the
        // previous line succeeded.
        registerSource(StringDecoder.decode(""), UmengAdSource.class);
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getOppoAppId());
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), params.getVivoAppId());

        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfEnabled(realSDkUsedKeys, StringDecoder.decode(""), StringDecoder.decode(""));

        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).reportKeys(realSDkUsedKeys);

        // Sources are initialized eagerly only when attribution allows it; otherwise
        // initAllSources must be called later.
        if (needsAttribution()) {
            initAllSources();
        }
    }

    /**
     * The placeholder is stored too, so getSource returns non-null for this name even when loading
     * failed.
     */
    private boolean putSource(String assetName) {
        AdSource source = createSource(assetName);
        adSourceMap.put(assetName, source);

        return !(source instanceof PlaceholderAdSource);
    }

    /**
     * Reads the SDK's global params rather than the constructor argument. With inner attribution,
     * the device activation state decides. Without it, the force-nature flag decides, negated.
     */
    private boolean needsAttribution() {
        //param not set
        if (SceneAdSdk.getSceneAdParams() == null) return false;

        if (SceneAdSdk.getSceneAdParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNature();
        } else {
            return !SceneAdSdk.getSceneAdParams().isForceNatureUser();
        }
    }

    /**
     * initialized is set after the loop even when sources were missing or skipped, so a later call
     * does not retry them.
     */
    public void initAllSources() {
        if (initialized) return;

        for (String sourceName : initSourceNames) {
            AdSource adSource = getSource(sourceName);
            if (adSource != null && !adSource.isReady()) {
                // Locks on the name string and checks isReady again inside the lock, so concurrent
                // callers do not run init twice on the same source.
                synchronized (sourceName) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getSceneAdParams());
                    }
                }
            }
        }

        initialized = true;
    }

    /**
     * 加载广告源组件
     *
     * @param assetName 广告源名称，见 {@link AdSource#getSourceType()}
     * @return 广告源
     */
    public AdSource createSource(String assetName) {
        // Never returns null; a failed load becomes a PlaceholderAdSource built with assetName.
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(assetName);

        if (source != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + assetName);
        } else {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + assetName + StringDecoder.decode("") + assetName + StringDecoder.decode("") + assetName + StringDecoder.decode(""));
            source = new PlaceholderAdSource(assetName);
        }

        return source;
    }


    /**
     * Visits each config-center entry that is not already enabled. The id array is built from the
     * non-empty appId, appKey and appSecret, in that order: appId "1", appKey "" and appSecret "s"
     * give ["1","s"]. A config whose three fields are all empty gives a zero-length array, which
     * anyEmpty treats as complete.
     */
    public void registerAllConfigs() {
        Map<String, AdSourceIDConfig> allConfigs = AdConfigCenter.getInstance().getAdSourceIDConfigs();

        for (String adspotKey : allConfigs.keySet()) {
            AdSourceIDConfig config = allConfigs.get(adspotKey);
            //已启用或没有配置的源，跳过
            if (enabledSources.contains(adspotKey) || config == null) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adspotKey + StringDecoder.decode(""));
                continue;
            }
            List<String> appParams = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                appParams.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                appParams.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                appParams.add(config.appSecret);
            }
            String[] strings = appParams.toArray(new String[0]);
            // The full config and the id array are logged only in debug builds.
            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adspotKey + " " + config.toString());
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adspotKey + " " + Arrays.toString(strings));
            }

            if (sourceClassMap.containsKey(adspotKey)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                instantiateSource(adspotKey, strings);
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                tryEnableSource(adspotKey, strings);
            }
        }
    }

    /**
     * 获取广告源组件
     *
     * @param sourceFormat 广告源标识，见 {@link AdSource#getSourceType()}
     * @return 广告源
     */
    public AdSource getSource(String sourceFormat) {
        // Returns null for a key that was never stored.
        return adSourceMap.get(sourceFormat);
    }

    /**
     * Replaces the pending list and processes it at once; a null list throws in the log line
     * before any loading.
     */
    public void setPendingSources(List<String> sources) {
        sourceNames = sources;
        LogUtils.logw(null, StringDecoder.decode("") + Arrays.toString(sourceNames.toArray()));
        loadPendingSources();
    }
}
