/*
 * Implements RewardDownloadCallback with an onDownloadData that ignores whatever data it gets.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadData;

public class EmptyRewardDownloadListener implements RewardDownloadCallback{

    @Override
    public void onDownloadData(RewardDownloadData downloadData) {
        
    }
}
