/*
 * Inherits all loading and rendering from AdLoaderType4; the override below is its one change.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
/** CSJ native ad passed through to a render of the page's own (the splash pass-through). */
public class MediaAdWorker extends AdLoaderType4 {

    /**
     * Passes every argument unchanged to AdLoaderType4; its last one is named a scene id here.
     */
    public MediaAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                  AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // FEED is the source type reported for this loader's ads.
        return AdSourceType.FEED;
    }
}
