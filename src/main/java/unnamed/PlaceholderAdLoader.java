/*
 * Ad loader that never produces an ad. After init it records a load failure and passes control to
 * the next source, and showing it does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

public class PlaceholderAdLoader extends AdLoader {
    public PlaceholderAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adStrategy, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, adStrategy, adListener, params, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {

    }

    @Override
    protected void loadAfterInit() {
        // The failure stat is recorded first, and then the chain moves on to the next source.
        loadFailStat(StringDecoder.decode(""));

        loadNext();
    }
}
