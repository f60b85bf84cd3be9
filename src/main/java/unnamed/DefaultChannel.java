package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

/** The reward-download callback of channels without their own: it logs the data it gets. */
public class DefaultChannel implements RewardDownloadCallback {

    @Override
    public void onDownloadData(RewardDownloadData data) {
        LogUtils.logi(StringDecoder.decode(""), String.valueOf(data));
    }
}
