/*
 * Runnable posted to the UI thread when the reward video is clicked; it passes the click to the
 * ad's listener if one is set.
 */
package unnamed;

public class AdClickTask implements Runnable {
    public final RewardInteractionListener listener;

    public AdClickTask(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (QiyiRewardVideoAd.getClickCheckListener(this.listener.ad) != null) {
            QiyiRewardVideoAd.getClickListener(this.listener.ad).onAdClicked();
        }
    }
}
