/*
 * Feed loader of the second code type: inherits the CSJ native feed path, which keeps the given
 * render unchanged, and reports the same FEED type as its parent.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
/** CSJ native feed ad of the second feed code type. */
public class AdLoaderType16 extends AdLoaderType4 {

    /**
     * Hands all arguments to the feed loader unchanged.
     */
    public AdLoaderType16(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                 AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    /**
     * Kept as FEED, matching the parent's reported type.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
