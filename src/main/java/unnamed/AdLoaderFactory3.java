/*
 * Builds an AdLoader for one ad source and position config. It returns a CustomSourceAdLoader only
 * when the source type equals one fixed decoded string and the config's ad type is 1. Every other
 * combination returns null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class AdLoaderFactory3 {
    /**
     * 创建AdLoader，不支持时返回 null
     */
    public static AdLoader createAdLoader(Context context,
                                          AdSource adSource,
                                          PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener,
                                          AdWorkerParams adWorkerParams,
                                          String dspAdInfoJson) {
        // The defaults spare later lines any null checks: a null adSource leaves an empty type
        // instead of throwing on getSourceType.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // -1 marks a missing config; it can never equal 1, so a null positionConfigItem always
        // ends in null.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        if (sourceType.equals(StringDecoder.decode(""))) {
            // Only ad type 1 is built for this source; any other type falls through to null.
            if (adType == 1) {
                return new CustomSourceAdLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, dspAdInfoJson);
            }
        }
        return null;
    }
}
