package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The ids of the ad sources as the global configuration gives them: a JSON object from source
 * name to {appId, appKey, appSecret, bidType}; names are kept in upper case.
 */
public final class AdConfigCenter {

    private static final AdConfigCenter INSTANCE = new AdConfigCenter();

    private volatile Map<String, AdSourceIDConfig> configs = Collections.emptyMap();

    private AdConfigCenter() {
    }

    public static AdConfigCenter getInstance() {
        return INSTANCE;
    }

    /** Reads the source ids last saved. */
    public static void init() {
        reloadConfig();
    }

    /** Reads the source ids again from what the configuration cache holds. */
    public static void reloadConfig() {
        Map<String, AdSourceIDConfig> map = new HashMap<>();
        String json = ConfigCache.getAppSourceConfig();
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject object = JSON.parseObject(json);
                for (String name : object.keySet()) {
                    AdSourceIDConfig config = object.getObject(name, AdSourceIDConfig.class);
                    if (config != null) {
                        map.put(name.toUpperCase(Locale.ROOT), config);
                    }
                }
            } catch (Exception ignored) {
                // not a source configuration: none
            }
        }
        INSTANCE.configs = Collections.unmodifiableMap(map);
    }

    public Map<String, AdSourceIDConfig> getAdSourceIDConfigs() {
        return configs;
    }

    public AdSourceIDConfig getAdSourceIDConfig(String name) {
        return name == null ? null : configs.get(name.toUpperCase(Locale.ROOT));
    }
}
