/*
 * Loads and shows a reward video through the RewardVideoAd SDK within the BaseAdWorker flow.
 * loadAfterInit creates the ad with a listener and starts loading. The SDK's own onAdLoaded only
 * logs: the loader tells adListener it has loaded once the video download succeeds, and in bidding
 * mode first records the ECPM then. Load or download failures record statistics and move to the
 * next source, a lost bid is reported through biddingECPMLoss, and a bid success is sent when the
 * ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringCipher;

/**
 * 百度激励视频
 */
public class RewardVideoLoader extends BaseAdWorker {

    /**
     * Created in loadAfterInit; doShow calls show on it directly.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        // The base handling runs first, then the SDK receives the text from getBiddingLossInfo if
        // an ad exists.
        super.biddingECPMLoss(loader);
        if (rewardVideoAd != null){
            String biddingLossInfo = getBiddingLossInfo();
            LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + biddingLossInfo);
            rewardVideoAd.biddingFail(biddingLossInfo);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        //直接显示
        rewardVideoAd.show();
    }

    @Override
    protected void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + rewardVideoAd.getECPMLevel());
                    // Success is sent at exposure, using the ad's own ECPM level as the price.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                //点击广告回调方法
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt("") + reason);
                // The failure is recorded before moving to the next source.
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdClose(float playScale) {
                //关闭广告回调方法
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }


            //加载成功
            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
            }

            /**
             * 加载视频成功的回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));

                if (isBiddingMode()) {
                    // The ECPM level string is parsed into a price only in bidding mode, before
                    // listeners hear of the load.
                    double ecpm = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 加载视频失败的回调
             */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringCipher.decrypt(""));

                loadFailStat(StringCipher.decrypt(""));
                loadNext();
            }

            /**
             * 播放完成回调
             */
            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 跳过视频回调方法
             */
            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerified) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + rewardVerified);

                if (adListener != null) {
                    // onRewardFinish fires on every verification callback and onStimulateSuccess
                    // only when it is verified; for example false gives just onRewardFinish.
                    adListener.onRewardFinish();
                    if (rewardVerified) {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        adListener.onStimulateSuccess();
                    }
                }
            }
        }, false);
        // Passes 3 as the confirmation policy for app downloads before loading starts.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        rewardVideoAd.load();
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
