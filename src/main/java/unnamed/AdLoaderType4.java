package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** CSJ native feed ad, drawn by the plain native render. */
public class AdLoaderType4 extends DrawFeedAdWorker {

    public AdLoaderType4(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    /** A feed ad keeps the render it is given; only the draw-feed video gets the video style. */
    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
