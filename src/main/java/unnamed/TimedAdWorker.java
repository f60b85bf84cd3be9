/*
 * Creates an AdLoaderType20 loader with all constructor arguments passed through unchanged, then
 * fixes adStyle at 45.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class TimedAdWorker extends AdLoaderType20 {
    public TimedAdWorker(Context context, AdSource adPositionConfigItem, PositionConfigBean.PositionConfigItem adWorkerFactory, IAdListener iAdListener, AdWorkerParams sourceId, String statName) {
        super(context, adPositionConfigItem, adWorkerFactory, iAdListener, sourceId, statName);
        // Set after super returns, so the base constructor still sees the earlier adStyle value.
        this.adStyle = 45;
    }
}
