package com.obraren.sceneadsdk.adcore.ad.loader;

import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How many ads were shown today: in all, per ad platform, per position type, and per counted key
 * of the items that have a show cap. The show caps of {@code AdLoaderHelper} read it.
 */
public final class ShowCountStore {

    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private final MMKV store = MMKVUtils.mmkvWithID("sceneadsdk_show_count");

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int get(String key) {
        return store.decodeInt(today() + "_" + key, 0);
    }

    private void increment(String key) {
        store.encode(today() + "_" + key, get(key) + 1);
    }

    /** Counts a shown ad; its item's key too when the item has a show cap. */
    public synchronized void recordShow(AdLoader loader, boolean countKey) {
        increment("total");
        if (loader.getSource() != null) {
            increment("platform_" + loader.getSource().getSourceType());
        }
        increment("position_" + loader.getPositionType());
        if (countKey && loader.positionConfigItem != null && loader.positionConfigItem.getRecordShowCountKey() != null) {
            increment("key_" + loader.positionConfigItem.getRecordShowCountKey());
        }
    }

    public int getTotalCount() {
        return get("total");
    }

    public int getPlatformCount(String platform) {
        return get("platform_" + platform);
    }

    public int getPositionCount(int positionType) {
        return get("position_" + positionType);
    }

    public int getKeyCount(String key) {
        return get("key_" + key);
    }
}
