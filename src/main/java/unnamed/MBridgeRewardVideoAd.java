/*
 * Loads and shows a reward video through the MBridge SDK, choosing a plain handler when bidId is
 * empty and a bid handler otherwise. loadAd builds one listener that turns SDK events into
 * IAdListener callbacks and base-class hooks such as loadNext, reportImpression and
 * resetLoadAdTimeOutHandler. doShow later plays whichever handler loadAd created, and destroy
 * detaches the listener. The fields bidId, portionId, portionId2, adType and adListener are
 * inherited.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * Relies on BannerBaseLoader for construction, load timeout handling, failover through loadNext
 * and failure statistics; each loadAd call assigns only one of the two handler fields.
 */
public class MBridgeRewardVideoAd extends BannerBaseLoader {
    /**
     * 未竞价数据集使用的句柄
     */
    private MBRewardVideoHandler rewardVideoHandler;
    /**
     * 竞价数据使用的句柄
     */
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public MBridgeRewardVideoAd(Context context, AdSource adInfoResponse,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adInfoResponse, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK listeners are cleared. Both null checks are
        // needed because before loadAd neither handler exists, and afterwards usually only one
        // does.
        super.destroy();
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if(bidRewardVideoHandler != null) {
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Wrapping the activity in a WeakReference means the SDK's hold on it does not keep it
        // from being garbage collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        if (rewardVideoHandler != null) {
            // The callback extra data is URL-encoded with the one-argument URLEncoder.encode,
            // which uses the platform default charset.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
        if (bidRewardVideoHandler != null) {
            // Bid handlers show through showFromBid instead of show, with the same user id and
            // encoded extra data.
            bidRewardVideoHandler.showFromBid(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void loadAd() {
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adType);
        // One listener instance serves both the plain and the bid handler, so every callback below
        // behaves the same on both load paths.
        RewardVideoListener videoListener = new com.mbridge.msdk.out.RewardVideoListener() {

            /**
             * 激励视频广告被关闭时调用
             * @param rewardInfo 激励视频于视频信息
             */
            @Override
            public void onAdClose(MBridgeIds ids,RewardInfo rewardInfo) {
                // 得到rewardinfo.isCompleteview()如果是true（视频完成）或false（视频未完成），可以得到奖励或不奖励
                if (adListener != null) {
                    // A completed view fires onStimulateSuccess and then onRewardFinish, while an
                    // incomplete one fires onSkippedVideo. In both cases onAdClosed comes last.
                    // With no adListener, only a log line is written.
                    if (rewardInfo.isCompleteView()) {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        adListener.onStimulateSuccess();
                        adListener.onRewardFinish();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        adListener.onSkippedVideo();
                    }
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    adListener.onAdClosed();
                }else{
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                }
            }

            /**
             * 激励视频广告当前显示并播放时调用
             */
            @Override
            public void onAdShow(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The impression is reported through the base class even when adListener is null.
                reportImpression();
            }

            /**
             * 视频缓存成功时调用
             */
            @Override
            public void onLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Caching has finished, so the base-class load timeout is reset here. The
                // listener's onAdLoaded comes only from onVideoLoadSuccess.
                resetLoadAdTimeOutHandler();
            }

            /**
             * 激励视频展示失败时调用
             * @param s 失败的文案
             */
            @Override
            public void onShowFail(MBridgeIds ids,String s) {
                // Show failures go to the base class with code -1 and the SDK's message text.
                notifyShowFailed(-1,s);
            }

            /**
             * 点击视频的一部分或者点击视频下方的信息时调用
             */
            @Override
            public void onVideoAdClicked(MBridgeIds ids) {
                // Logged with a null tag, unlike most callbacks here, which use AD_LOG_TAG.
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 视频播放完成时调用
             */
            @Override
            public void onVideoComplete(MBridgeIds ids) {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 激励视频广告被加载失败时调用
             */
            @Override
            public void onVideoLoadFail(MBridgeIds ids,String errorMsg) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                // loadNext runs before loadFailStat records the error message; no adListener
                // callback is made for a load failure.
                loadNext();
                loadFailStat(errorMsg);
            }

            /**
             * 视频广告被加载成功时调用
             */
            @Override
            public void onVideoLoadSuccess(MBridgeIds ids) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 出现视频结束界面时调用
             */
            @Override
            public void onEndcardShow(MBridgeIds ids) {

            }
        };

        // A null or empty bidId selects the plain handler and load(). Any other value selects the
        // bid handler, which loads that exact bid through loadFromBid. For example, bidId = null
        // takes the MBRewardVideoHandler path.
        if (TextUtils.isEmpty(bidId)) {
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId,portionId2);
            // The same mute and reward-plus settings are applied on both paths. The listener is
            // attached before load, so callbacks from the load reach it.
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(videoListener);
            rewardVideoHandler.load();
        } else  {
            // 竞价加载
            bidRewardVideoHandler = new MBBidRewardVideoHandler(context, portionId,portionId2);
            bidRewardVideoHandler.playVideoMute(2);
            bidRewardVideoHandler.setRewardPlus(true);
            bidRewardVideoHandler.setRewardVideoListener(videoListener);
            bidRewardVideoHandler.loadFromBid(bidId);
        }

    }

    @Override
    protected boolean isVideo() {
        // Tells the base class that this loader plays video content.
        return true;
    }
}
