/*
 * Reward-video loader that takes all its behavior from RewardVideoLoader except the source type,
 * which it reports as REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Baidu reward video of the second reward code type. */
public class RewardAdLoader extends RewardVideoLoader {

    public RewardAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                          AdWorkerParams params, String adId) {
        super(context, source, item, listener, params, adId);
    }

    /**
     * This override is the only difference from the parent class.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
