/*
 * Runnable posted to the UI thread when the reward video finishes playing; it calls onVideoFinish
 * on the ad's listener when one is set.
 */
package unnamed;

public class VideoCompleteTask implements Runnable {
    public final RewardInteractionListener listener;

    public VideoCompleteTask(RewardInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (QiyiRewardVideoAd.getVideoCompleteListener(this.listener.ad) != null) {
            QiyiRewardVideoAd.getVideoFinishListener(this.listener.ad).onVideoFinish();
        }
    }
}
