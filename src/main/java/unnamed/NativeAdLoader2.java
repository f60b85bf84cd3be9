/*
 * Ad loader that never requests an ad of its own. Once initialization is done, it records a load
 * failure with a decoded reason and passes control to the next loader. Showing it only calls the
 * inherited renderNativeView.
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

@Deprecated
public class NativeAdLoader2 extends AdLoader {


    public NativeAdLoader2(Context context, AdSource platform, PositionConfigBean.PositionConfigItem item,
                           IAdListener adListenerWrapper, AdWorkerParams adParam, String loaderName) {
        super(context, platform, item, adListenerWrapper, adParam, loaderName);
    }

    @Override
    protected void loadAfterInit() {

        loadFailStat(StringDecoder.decode(""));
        // Control moves on right after the failure is recorded, so this loader produces no ad for
        // the position.
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }


}
