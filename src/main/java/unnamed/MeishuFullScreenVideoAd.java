/*
 * Inherits the Meishu interstitial's loading and showing unchanged; only the reported ad source
 * type differs.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Meishu full-screen ad, shown as the interstitial is. */
public class MeishuFullScreenVideoAd extends MeishuInterstitialSource {

    public MeishuFullScreenVideoAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                   AdWorkerParams params, String sourceJson) {
        // All arguments go to MeishuInterstitialSource unchanged, including the source JSON.
        super(context, source, item, listener, params, sourceJson);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The one override: this loader reports FULL_VIDEO instead of its parent's type.
        return AdSourceType.FULL_VIDEO;
    }
}
