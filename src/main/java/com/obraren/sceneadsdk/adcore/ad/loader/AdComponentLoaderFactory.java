package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import unnamed.AdLoaderFactory;
import unnamed.AdLoaderFactory2;
import unnamed.AdLoaderFactory4;
import unnamed.BannerLoader;
import unnamed.GdtRewardVideoAd;
import unnamed.GdtSplashAdapter;
import unnamed.InterstitialAdWorker;
import unnamed.KuaishouFeedLoader;
import unnamed.MeishuBannerAd;
import unnamed.NativeExpressAdLoader;
import unnamed.QiyiRewardVideoAd;
import unnamed.QySplashAd;
import unnamed.RewardVideoAdapter;
import unnamed.SigmobSplashAd;
import unnamed.SplashRenderAdWorker;

/**
 * The ad networks the SDK has: their sources by the name the server's source config gives them
 * (upper case), and their loaders by source and ad type. CSJ, Baidu, and Mintegral with Meishu
 * answer through their own loader factories (the custom source through {@code AdLoaderFactory3},
 * which the loader helper asks first); GDT, Sigmob, Kuaishou and iQiyi have no factory of their
 * own and are dispatched here by their source; their sources carry their own names as their type,
 * so that the factories that know theirs by a hidden (empty) type do not take them.
 */
public final class AdComponentLoaderFactory {

    /** The source type the CSJ loader factory answers to. */
    private static final String CSJ_SOURCE_TYPE = StringDecoder.decode("bmp6");

    private static final Map<String, Supplier<AdSource>> SOURCES = new HashMap<>();

    static {
        SOURCES.put("CSJ", () -> new NetworkSource(CSJ_SOURCE_TYPE, Network.CSJ));
        SOURCES.put("BAIDU", () -> new NetworkSource(StringDecoder.decode(""), Network.BAIDU));
        SOURCES.put("MOBVISTA", () -> new NetworkSource(StringDecoder.decode(""), Network.MINTEGRAL));
        SOURCES.put("MEISHU", () -> new NetworkSource(StringDecoder.decode(""), Network.MEISHU));
        SOURCES.put("KUAISHOU", () -> new NetworkSource("KUAISHOU", Network.KUAISHOU));
        SOURCES.put("IQIYI", () -> new NetworkSource("IQIYI", Network.IQIYI));
        SOURCES.put("CUSTOM", () -> new NetworkSource(StringDecoder.decode(""), Network.CUSTOM));
        SOURCES.put("GDT", GDTSource::new);
        SOURCES.put("SIGMOB", SigmobSource::new);
    }

    private AdComponentLoaderFactory() {
    }

    /** The source of the named network, or null where the SDK has no such network. */
    public static AdSource tryCreateAdSource(String name) {
        if (name == null) {
            return null;
        }
        Supplier<AdSource> supplier = SOURCES.get(name.toUpperCase(Locale.ROOT));
        return supplier == null ? null : supplier.get();
    }

    /** The loader of the item's ad type for the source's network, or null where it has none. */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sessionId) {
        int adType = item == null ? -1 : item.getAdType();
        if (source instanceof GDTSource) {
            switch (adType) {
                case 1:
                    return new BannerLoader(context, source, item, listener, params, sessionId);
                case 2:
                    return new GdtSplashAdapter(context, source, item, listener, params, sessionId);
                case 3:
                    return new InterstitialAdWorker(context, source, item, listener, params, sessionId);
                case 4:
                    return new GdtRewardVideoAd(context, source, item, listener, params, sessionId);
                case 5:
                    return new RewardVideoAdapter(context, source, item, listener, params, sessionId);
                case 6:
                    return new NativeExpressAdLoader(context, source, item, listener, params, sessionId);
                default:
                    return null;
            }
        }
        if (source instanceof SigmobSource) {
            return adType == 1 ? new SigmobSplashAd(context, source, item, listener, params, sessionId) : null;
        }
        Network network = source instanceof NetworkSource ? ((NetworkSource) source).network : null;
        if (network == Network.KUAISHOU) {
            return adType == 1 ? new KuaishouFeedLoader(context, source, item, listener, params, sessionId) : null;
        }
        if (network == Network.IQIYI) {
            switch (adType) {
                case 1:
                    return new QiyiRewardVideoAd(context, source, item, listener, params, sessionId);
                case 2:
                    return new QySplashAd(context, source, item, listener, params, sessionId);
                default:
                    return null;
            }
        }
        // the Meishu banner and CSJ's splash pass-through have no case in their networks' factories: they follow the last
        if (network == Network.MEISHU && adType == 10) {
            return new MeishuBannerAd(context, source, item, listener, params, sessionId);
        }
        if (network == Network.CSJ && adType == 28) {
            return new SplashRenderAdWorker(context, source, item, listener, params, sessionId);
        }
        // the factories tell their networks by source type; where types are alike (hidden), the network picks
        if (network == Network.CSJ) {
            return AdLoaderFactory2.createAdLoader(context, source, item, listener, params, sessionId);
        }
        if (network == Network.MINTEGRAL || network == Network.MEISHU) {
            return AdLoaderFactory4.createLoader(context, source, item, listener, params, sessionId);
        }
        if (network == Network.BAIDU) {
            return AdLoaderFactory.createLoader(context, source, item, listener, params, sessionId);
        }
        return null;
    }

    private enum Network {
        CSJ, BAIDU, MINTEGRAL, MEISHU, KUAISHOU, IQIYI, CUSTOM
    }

    /** A network whose loaders its factory (or this class) picks by the source's type. */
    private static final class NetworkSource extends AdSource {

        private final String sourceType;
        private final Network network;

        NetworkSource(String sourceType, Network network) {
            this.sourceType = sourceType;
            this.network = network;
        }

        @Override
        public String getSourceType() {
            return sourceType;
        }
    }
}
