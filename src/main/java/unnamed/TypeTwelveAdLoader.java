/*
 * Loader that keeps all of RewardVideoLoader's behavior and only reports its source type as
 * FULL_VIDEO. The constructor passes every argument unchanged to the parent class.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Baidu full-screen video of the second full-screen code type. */
public class TypeTwelveAdLoader extends RewardVideoLoader {

    public TypeTwelveAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                              AdWorkerParams params, String adId) {
        super(context, source, item, listener, params, adId);
    }

    /**
     * The source type is the one thing that sets this class apart from its parent loader.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }
}
