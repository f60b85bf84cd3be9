/*
 * Interstitial loader of the fourth code type: inherits all CSJ interstitial behaviour and adds
 * only a type override returning the same value as its parent.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
/** CSJ interstitial of the fourth interstitial code type. */
public class AdLoaderType15 extends AdLoaderType1 {

    /**
     * Hands all arguments to the interstitial loader unchanged.
     */
    public AdLoaderType15(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                 AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    /**
     * Kept as INTERACTION, so the source type matches its parent's.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
