/*
 * Runnable posted to the UI thread when the reward video fails during playback; it reports a show
 * failure to the ad's listener.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class VideoErrorTask implements Runnable {
    public final int errorCode;
    public final RewardInteractionListener listener;

    public VideoErrorTask(RewardInteractionListener listener, int code) {
        this.listener = listener;
        this.errorCode = code;
    }

    @Override
    public void run() {
        // An IAdListener2 gets an ErrorInfo carrying the SDK code and the ad's built message, a
        // plain IAdListener gets the bare callback, and a null listener fails both instanceof
        // checks, so nothing happens.
        if (QiyiRewardVideoAd.getErrorCheckListener(this.listener.ad) instanceof IAdListener2) {
            ((IAdListener2) QiyiRewardVideoAd.getErrorFailListener(this.listener.ad)).onAdShowFailed(new ErrorInfo(this.errorCode, this.listener.ad.buildErrorMessage(this.errorCode, null)));
        } else if (QiyiRewardVideoAd.getFailCheckListener(this.listener.ad) instanceof IAdListener) {
            QiyiRewardVideoAd.getFailListener(this.listener.ad).onAdShowFailed();
        }
    }
}
