package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdWorkerLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * Loader of the custom (own DSP) ad source. Its ad server is not part of this program and its
 * protocol is not known here, so the loader reports that it has no ad, and the tier goes on.
 */
public class CustomSourceAdLoader extends AdWorkerLoader {

    public CustomSourceAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                IAdListener adListener, AdWorkerParams params, String sessionId) {
        super(context, adSource, item, adListener, params, sessionId);
    }
}
