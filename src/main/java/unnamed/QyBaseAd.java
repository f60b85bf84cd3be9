package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the iQiyi splash loader. */
public abstract class QyBaseAd extends AdLoader {

    protected QyBaseAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                               IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, adListener, params, sceneAdId);
    }

    /** The network has no ad: the failure is counted and the next loader goes on. */
    protected void loadFailed(int code, String message) {
        loadFailStat(code + ":" + message);
        loadNext();
    }
}
