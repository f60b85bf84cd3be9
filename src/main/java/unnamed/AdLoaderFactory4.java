/*
 * Picks an AdLoader for one ad source and ad position. When the source type matches one fixed,
 * encoded value, the position's ad type from 1 to 9 picks which loader class to build, and every
 * loader gets the same constructor arguments. Every other case gives null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory4 {

    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener, AdWorkerParams adWorkerParams, String sourceJson) {
        // Starts as empty so that a null source falls through to the null return instead of
        // throwing on equals.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // A null position item maps to -1, which no case matches, so the method returns null.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(StringDecoder.decode(""))) {
            switch (adType) {
                case 1:
                    return new MBridgeRewardVideoAd(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 2:
                    return new NativeFeedAdWorker(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 3:
                    return new PlaceholderAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 4:
                    return new BannerAdLoader2(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 5:
                    return new InterstitialVideoAd(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 6:
                    return new MeishuInterstitialSource(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 7:
                    return new MeishuNativeAd(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 8:
                    return new MeishuSplashAd(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
                case 9:
                    return new MeishuFullScreenVideoAd(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
            }
        }
        // Callers get null for a non-matching source type, a null source or position item, or an
        // ad type outside 1 to 9, and must check for it.
        return null;
    }

}
