/*
 * Chooses and builds the AdLoader for one ad source and one position config. It tests the source's
 * type string first, then the config's integer ad type. Each loader it builds gets all six
 * arguments unchanged: context, source, config item, the caller's listener, the worker params and
 * the ad id. A source type that does not match, or an ad type outside the cases, gives null, so
 * callers must check the result before they use it.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory {

    /**
     * 获取广告加载器，只支持一种广告源，其他广告源返回 null
     */
    public static AdLoader createLoader(Context context,
                                        AdSource adSource,
                                        PositionConfigBean.PositionConfigItem configItem,
                                        IAdListener outsideAdListener,
                                        AdWorkerParams outsideAdWorkParams, String adId) {
        // A null source becomes a non-null string here, so the equals call below cannot throw.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config becomes -1, which no case handles, so it falls to the default branch and
        // the method returns null.
        int adType = configItem != null ? configItem.getAdType() : -1;
        AdLoader loader;


        // Only one source type is turned into loaders; every other source type goes to the else
        // branch and gets null.
        if (sourceType.equals(StringDecoder.decode(""))) {
            // 根据adType获取loader
            switch (adType) {
                // Cases 2 to 14 each map one ad type to one loader class. For example, adType 6
                // builds a RewardVideoLoader, while adType 1 or 15 reaches default.
                case 2:
                    loader = new NativeAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 3:
                    loader = new BaiduFeedAd(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 4:
                    loader = new FullScreenAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 5:
                    loader = new BaiduFeedAd2(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 6:
                    loader = new RewardVideoLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 7:
                    loader = new RewardAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);

                    break;

                case 8:
                    loader = new BaiduFeedLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 9:
                    loader = new NativeAdLoader2(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 10:
                    loader = new TypeTenAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 11:
                    loader = new TypeElevenAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 12:
                    loader = new TypeTwelveAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 13:
                    loader = new TypeThirteenAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;

                case 14:
                    loader = new TypeFourteenAdLoader(context, adSource, configItem, outsideAdListener, outsideAdWorkParams, adId);
                    break;


                // An ad type the switch does not list yields no loader, even when the source type
                // matched.
                default:
                    loader = null;
                    break;
            }

        } else {
            loader = null;
        }

        // The result is null for any input that matched no branch, so callers must handle null.
        return loader;
    }


}
