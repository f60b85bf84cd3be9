/*
 * Maps an ad source and a position config item to a concrete AdLoader. The source type must equal
 * one fixed encoded constant, and then the item's numeric ad type selects the loader class. The
 * same six constructor arguments pass through unchanged to whichever loader is built. Any other
 * source type, an unmapped ad type, or a null source or item yields null, so callers must handle a
 * null loader.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 创建广告加载器的工厂类
 */
public class AdLoaderFactory2 {
    public static AdLoader createAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneId) {
        // A null source becomes an empty type string, so the equals check below is simply false
        // instead of throwing.
        String sourceType = source != null ? source.getSourceType() : "";
        // A null item gives -1, which matches no case and ends in the null return.
        int adType = item != null ? item.getAdType() : -1;
        // The source type is checked first, so a valid ad type under any other source type still
        // returns null.
        if (sourceType.equals(StringDecoder.decode("bmp6"))) {
            // Only the listed numbers are mapped. For example, adType 24 has no case, reaches
            // default, and the method returns null at the end.
            switch (adType) {
                case 1:
                    return new AdLoaderType1(context, source, item, listener, params, sceneId);
                case 2:
                    return new AdLoaderType2(context, source, item, listener, params, sceneId);
                case 4:
                    return new AdLoaderType4(context, source, item, listener, params, sceneId);
                case 5:
                    return new FullScreenVideoAdWorker(context, source, item, listener, params, sceneId);
                case 6:
                    return new AdLoaderType6(context, source, item, listener, params, sceneId);
                case 7:
                    return new SplashAdWorker(context, source, item, listener, params, sceneId);
                case 8:
                    return new DrawFeedAdWorker(context, source, item, listener, params, sceneId);
                case 12:
                    return new AdLoaderType12(context, source, item, listener, params, sceneId);
                case 15:
                    return new AdLoaderType15(context, source, item, listener, params, sceneId);
                case 16:
                    return new AdLoaderType16(context, source, item, listener, params, sceneId);
                case 17:
                    return new AdLoaderType17(context, source, item, listener, params, sceneId);
                case 20:
                    return new AdLoaderType20(context, source, item, listener, params, sceneId);
                case 21:
                    return new AdLoaderType21(context, source, item, listener, params, sceneId);
                case 22:
                    return new SplashAdLoader(context, source, item, listener, params, sceneId);
                case 23:
                    return new TimedAdWorker(context, source, item, listener, params, sceneId);
                case 25:
                    return new FullScreenVideoLoader(context, source, item, listener, params, sceneId);
                case 26:
                    return new TouTiaoFullScreenVideoAd(context, source, item, listener, params, sceneId);
                case 27:
                    return new FullScreenVideoLoader2(context, source, item, listener, params, sceneId);
                default:
                    break;
            }
        }
        // Reached for a non-matching source type or an ad type without a case.
        return null;
    }
}
