/*
 * Runnable posted to the UI thread when the reward video closes; it reports the close to the ad's
 * listener and, before that, the reward if playback finished.
 */
package unnamed;

public class AdCloseTask implements Runnable {
    public final RewardInteractionListener listener;

    public AdCloseTask(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (QiyiRewardVideoAd.getCloseCheckListener(this.listener.ad) != null) {
            // A close before the video completed skips both reward callbacks and only reports the
            // close.
            if (RewardInteractionListener.isVideoCompleted(this.listener)) {
                QiyiRewardVideoAd.getStimulateListener(this.listener.ad).onStimulateSuccess();
                QiyiRewardVideoAd.getRewardListener(this.listener.ad).onRewardFinish();
            }
            QiyiRewardVideoAd.getCloseListener(this.listener.ad).onAdClosed();
        }
    }
}
