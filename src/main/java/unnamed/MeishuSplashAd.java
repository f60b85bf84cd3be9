/*
 * Inherits the Meishu banner's loading and showing unchanged; only the reported ad source type
 * differs.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Meishu ad shown in the position's container as a splash. */
public class MeishuSplashAd extends MeishuBannerAd {

    public MeishuSplashAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                          AdWorkerParams params, String sourceJson) {
        // All arguments go to MeishuBannerAd unchanged, including the source JSON.
        super(context, source, item, listener, params, sourceJson);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // The one override: this loader reports SPLASH instead of its parent's type.
        return AdSourceType.SPLASH;
    }
}
