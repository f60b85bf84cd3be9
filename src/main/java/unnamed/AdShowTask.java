/*
 * Runnable posted to the UI thread when the reward video is shown; it passes the show event to the
 * ad's listener if one is set.
 */
package unnamed;

public class AdShowTask implements Runnable {
    public final RewardInteractionListener listener;

    public AdShowTask(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (QiyiRewardVideoAd.getShowCheckListener(this.listener.ad) != null) {
            QiyiRewardVideoAd.getShowListener(this.listener.ad).onAdShowed();
        }
    }
}
