package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AdLoaderFactory;
import unnamed.AdLoaderFactory2;
import unnamed.AdLoaderFactory4;

/**
 * The ad networks the SDK has: their sources by name, and their loaders by source and ad type
 * (each network's factory answers for its own source).
 */
public final class AdComponentLoaderFactory {

    /** Source name (upper case) to the network's source class. */
    private static final Map<String, Class<? extends AdSource>> SOURCES = new LinkedHashMap<>();

    private AdComponentLoaderFactory() {
    }

    /** The source of the named network, or null where the SDK has no such network. */
    public static AdSource tryCreateAdSource(String name) {
        if (name == null) {
            return null;
        }
        Class<? extends AdSource> type = SOURCES.get(name.toUpperCase(Locale.ROOT));
        if (type == null) {
            return null;
        }
        try {
            return type.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** The loader of the item's ad type for the source's network, or null where it has none. */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sessionId) {
        AdLoader loader = AdLoaderFactory.createLoader(context, source, item, listener, params, sessionId);
        if (loader == null) {
            loader = AdLoaderFactory2.createAdLoader(context, source, item, listener, params, sessionId);
        }
        if (loader == null) {
            loader = AdLoaderFactory4.createLoader(context, source, item, listener, params, sessionId);
        }
        return loader;
    }
}
