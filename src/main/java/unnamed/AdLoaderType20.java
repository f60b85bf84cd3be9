package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
/** CSJ banner: a native ad drawn into the banner container, in the set ad style. */
public class AdLoaderType20 extends AdLoaderType4 {

    public AdLoaderType20(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                 AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    /** The CSJ style of the banner. */
    protected int adStyle;

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }
}
