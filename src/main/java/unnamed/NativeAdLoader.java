/*
 * Inherits all loading and drawing from BaiduFeedAd2; only the reported ad source type is set
 * here.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Baidu native ad drawn into the position's container. */
public class NativeAdLoader extends BaiduFeedAd2 {

    public NativeAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                          AdWorkerParams params, String adId) {
        // Passes every argument unchanged to BaiduFeedAd2.
        super(context, source, item, listener, params, adId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The one override: FEED is the type returned for this loader's ads.
        return AdSourceType.FEED;
    }
}
