/*
 * Loads and shows a full-screen GDT unified interstitial and reports it as a reward-video ad
 * source in the loader chain. loadAd needs an Activity; it builds a listener that maps SDK events
 * onto IAdListener calls, creates the ad with or without a bid id, and starts the load. When an ad
 * arrives, the eCPM is applied and loadSucceed is set before onAdLoaded; when none arrives, the
 * next source is tried. Showing, the bidding notices and destroy all use the same interstitialAd
 * field, and each does nothing while it is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtRewardVideoAd extends RewardVideoAdLoader {

    /**
     * Assigned only in loadAd. It stays null until loadAd creates the ad, and the show, bidding
     * and destroy methods check for that.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adStrategy, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, adStrategy, adListener, params, sceneAdId);
    }

    @Override
    protected void reportBiddingLoss(String sourceId, int price) {
        // A loss notice is sent only once loadAd has created the ad. It passes the losing price
        // and the winner's source id, with a fixed 1 as the second argument.
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + price);
            interstitialAd.sendLossNotification(price, 1, sourceId);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad is released if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }



    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks the SDK's private fields by reflection to reach its advertiser data
        Field declaredField = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        // Each step reads a private field of the object reached by the step before: first on the
        // ad's grandparent class, then three more levels down. It finishes by invoking a
        // no-argument method declared on the superclass of the last object and casting the result
        // to JSONObject. A missing field, a null link or another return type throws.
        // interstitialAd must already be set, and callers must handle the declared Throwable.
        declaredField.setAccessible(true);
        Object object = declaredField.get(interstitialAd);

        declaredField = object.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        object = declaredField.get(object);

        declaredField = object.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        object = declaredField.get(object);

        declaredField = object.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        object = declaredField.get(object);

        Method gdtCursorMethod = object.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) gdtCursorMethod.invoke(object);

    }



    @Override
    protected void loadAd() {

        // Without an Activity the SDK ad cannot be built. The failure is logged, the chain moves
        // to the next source and the failure stat is recorded. The toast appears only in debug
        // mode.
        if (activity == null){
            String errorMsg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if (SceneAdSdk.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedInterstitialADListener unifiedVideoADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // On close, the reward finish is reported first and then the close, both only when
                // a listener is present.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // The eCPM and its level are applied before the load is marked successful and
                // onAdLoaded is called.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());

                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only after an ad has been received. Of its
                // events, only video completion is forwarded, as onVideoFinish; the others are
                // only logged.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, StringDecoder.decode("") + (adError != null ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, StringDecoder.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }
                });

            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // A failed load sends a tracking call, then hands off to the next source and
                // records the error code and message as the failure stat.
                sendTrackingUrl("", 0,3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }

        };

        // With an empty or null bid id the plain constructor is used. Otherwise the bid id is
        // passed, with null as the fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedVideoADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedVideoADListener, null, bidId);
        }

        // This starts the load. The outcome arrives through the listener above.
        interstitialAd.loadFullScreenAD();

    }

    @Override
    protected void reportBiddingWin() {

        if (interstitialAd != null) {
            // The win notice uses winPrice from the base loader and is skipped if the ad was never
            // created.
            interstitialAd.sendWinNotification(winPrice);
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this source supports eCPM calculation, which fits the getECPM values
        // applied when an ad is received.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
