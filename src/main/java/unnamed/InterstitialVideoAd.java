/*
 * Wraps an interstitial video ad in the shared loader lifecycle. doLoad builds one
 * InterstitialVideoListener and gives it either to a plain MBInterstitialVideoHandler or to an
 * MBBidInterstitialVideoHandler, depending on whether bidId is empty, and then starts the load.
 * The listener turns the SDK callbacks into IAdListener events, load-timeout resets, impression
 * reports and failure statistics. doShow must run after doLoad, because it only shows a handler
 * that doLoad created and that the SDK reports as ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

/**
 * mtg 插屏视频广告
 */
public class InterstitialVideoAd extends BannerBaseLoader {

    /**
     * Set only by doLoad when bidId is empty, so it stays null in bidding mode.
     */
    private MBInterstitialVideoHandler interstitialHandler;
    /**
     * Set only by doLoad when bidId is non-empty; each doLoad call creates exactly one of the two
     * handlers.
     */
    private MBBidInterstitialVideoHandler bidInterstitialHandler;

    public InterstitialVideoAd(Context ctx, AdSource ids, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String classKey) {
        super(ctx, ids, positionConfigItem, adListener, adWorkerParams, classKey);
    }

    @Override
    protected void doShow(Activity activity) {
        // The SDK gets the activity through a WeakReference, so this reference alone does not keep
        // the activity from being collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
        // The two checks run independently, and a handler that is null or not ready is skipped
        // with no show-failure notice from this method.
        if (interstitialHandler != null && interstitialHandler.isReady()) {
            interstitialHandler.show();
        }
        if (bidInterstitialHandler != null && bidInterstitialHandler.isBidReady()) {
            bidInterstitialHandler.showFromBid();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doLoad() {
        // The one listener serves whichever handler is built below, so each callback has to fit
        // both the plain path and the bid path.
        InterstitialVideoListener listener = new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // onLoadSuccess only resets the load timeout; adListener.onAdLoaded waits for
                // onVideoLoadSuccess, when the video itself is available.
                resetLoadAdTimeOutHandler();
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + s);
                // The slot is passed to the next source first, and then the failure is recorded
                // with the SDK's message.
                loadNext();
                loadFailStat(s);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // reportImpression runs after the onAdShowed notice and also runs when adListener
                // is null.
                reportImpression();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // On close, onRewardFinish is reported before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // The callback supplies only a message, so -1 is passed as the code.
                notifyShowFailed(-1, s);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    // A completed video counts as meeting the reward condition: video finish,
                    // stimulate success and reward finish are reported in that order.
                    adListener.onVideoFinish();
                    adListener.onStimulateSuccess();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // This callback only logs; the reward events come from onVideoComplete and
                // onAdClose.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + rewardInfo.isCompleteView() + StringDecoder.decode("") + rewardInfo.getRewardAlertStatus());
            }
        };

        // A null or empty bidId selects the plain handler with load(); otherwise the bid handler
        // loads the ad named by bidId through loadFromBid.
        if (TextUtils.isEmpty(bidId)) {
            // Both handler constructors take portionId and portionId2 in the same order.
            interstitialHandler = new MBInterstitialVideoHandler(context, portionId, portionId2);
            interstitialHandler.setInterstitialVideoListener(listener);
            interstitialHandler.load();
        } else {
            bidInterstitialHandler = new MBBidInterstitialVideoHandler(context, portionId, portionId2);
            bidInterstitialHandler.setInterstitialVideoListener(listener);
            bidInterstitialHandler.loadFromBid(bidId);
        }


    }

    @Override
    protected boolean isVideo() {
        // true tells the base loader that this source serves video ads.
        return true;
    }
}
