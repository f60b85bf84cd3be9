/*
 * Keeps each config as JSON text in one MMKV store, keyed by kind; position configs are keyed by a
 * prefix plus the position id. write stores fastjson text, or removes the key when given null.
 * read gives null for a missing, empty or unparsable entry rather than throwing. The app-source
 * config is kept as raw text, and the product-position map is parsed through a generic type.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigResponse;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import java.util.Map;

/** The last ad configurations the server gave, kept to fall back on when it does not answer. */
public final class ConfigCache {

    /**
     * A position id "1001" is kept under "position_1001".
     */
    private static final String POSITION_PREFIX = "position_";
    private static final String HIGH_ECPM = "high_ecpm";
    private static final String AD_LOADER = "ad_loader";
    private static final String GLOBAL = "global";
    private static final String APP_SOURCE = "app_source";
    private static final String PRODUCT_POSITIONS = "product_positions";

    private ConfigCache() {
    }

    private static MMKV store() {
        // Every call opens the same store id, so all keys share one store.
        return MMKVUtils.mmkvWithID("sceneadsdk_config_cache");
    }

    private static <T> T read(String key, Class<T> type) {
        String json = store().decodeString(key);
        // A missing entry and an empty one both mean nothing is cached.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // A corrupt entry gives null, so callers act as if nothing were cached.
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(String key, Object value) {
        if (value == null) {
            // Saving null deletes the entry, so the next read gives null.
            store().removeValueForKey(key);
        } else {
            store().encode(key, JSON.toJSONString(value));
        }
    }

    public static PositionConfigBean getConfig(String positionId) {
        return read(POSITION_PREFIX + positionId, PositionConfigBean.class);
    }

    public static void saveConfig(String positionId, PositionConfigBean bean) {
        write(POSITION_PREFIX + positionId, bean);
    }

    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        return read(HIGH_ECPM, HighEcpmPositionConfigBean.class);
    }

    public static void cacheHighEcpmConfig(HighEcpmPositionConfigBean bean) {
        write(HIGH_ECPM, bean);
    }

    public static AdConfigResponse getAdLoaderConfig() {
        return read(AD_LOADER, AdConfigResponse.class);
    }

    public static void saveAdLoaderConfig(AdConfigResponse response) {
        write(AD_LOADER, response);
    }

    public static GlobalConfigBean getGlobalConfig() {
        return read(GLOBAL, GlobalConfigBean.class);
    }

    public static void saveGlobalConfig(GlobalConfigBean bean) {
        write(GLOBAL, bean);
    }

    public static String getAppSourceConfig() {
        // Raw text, not parsed; null when it was never saved.
        return store().decodeString(APP_SOURCE);
    }

    public static void saveAppSourceConfig(String json) {
        store().encode(APP_SOURCE, json);
    }

    public static Map<String, String> getProductPositionMap() {
        String json = store().decodeString(PRODUCT_POSITIONS);
        if (json == null || json.isEmpty()) {
            return null;
        }
        // The TypeReference keeps the Map<String, String> type. Unlike read, a corrupt entry here
        // throws to the caller.
        return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }

    public static void saveProductPositionMap(Map<String, String> map) {
        write(PRODUCT_POSITIONS, map);
    }
}
