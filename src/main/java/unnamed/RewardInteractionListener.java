/*
 * Receives a shown reward video's SDK callbacks, logs each with the ad's tag, and posts a matching
 * task to the UI thread that calls the ad's listener. It also records whether playback completed,
 * which the close task reads to decide on the reward.
 */
package unnamed;

import com.mcto.sspsdk.IQyRewardVideoAd;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class RewardInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
    public final QiyiRewardVideoAd ad;
    /**
     * Set in onVideoComplete before its task is posted and never reset; AdCloseTask reads it
     * through isVideoCompleted.
     */
    private boolean videoCompleted;

    public RewardInteractionListener(QiyiRewardVideoAd ad) {
        this.ad = ad;
    }

    public static boolean isVideoCompleted(RewardInteractionListener l) {
        return l.videoCompleted;
    }

    @Override
    public void onVideoError(int i) {
        LogUtils.logd(QiyiRewardVideoAd.getErrorLogTag(this.ad), StringDecoder.decode(""));
        // The error code travels with the task so VideoErrorTask can put it into the failure info.
        ThreadUtils.runInUIThread(new VideoErrorTask(this, i));
    }

    @Override
    public void onAdShow() {
        LogUtils.logd(QiyiRewardVideoAd.getShowLogTag(this.ad), StringDecoder.decode(""));
        ThreadUtils.runInUIThread(new AdShowTask(this));
    }

    @Override
    public void onVideoComplete() {
        this.videoCompleted = true;
        LogUtils.logd(QiyiRewardVideoAd.getCompleteLogTag(this.ad), StringDecoder.decode(""));
        ThreadUtils.runInUIThread(new VideoCompleteTask(this));
    }

    @Override
    public void onAdClick() {
        LogUtils.logd(QiyiRewardVideoAd.getClickLogTag(this.ad), StringDecoder.decode(""));
        ThreadUtils.runInUIThread(new AdClickTask(this));
    }

    @Override
    public void onAdClose() {
        LogUtils.logd(QiyiRewardVideoAd.getCloseLogTag(this.ad), StringDecoder.decode(""));
        ThreadUtils.runInUIThread(new AdCloseTask(this));
    }
}
