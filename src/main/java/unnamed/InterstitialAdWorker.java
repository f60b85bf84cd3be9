/*
 * Loads and shows a unified interstitial ad in full screen, reports bidding outcomes for it, and
 * forwards SDK events to IAdListener. doLoad needs a non-null activity. It builds one listener,
 * creates the ad with or without bidId, and calls loadFullScreenAD. The SDK callbacks then apply
 * the eCPM, set loadSucceed and notify adListener. The interstitialAd field is shared by doShow,
 * the win and loss reports, destroy and getAdvertisersInformation, and all but the last are no-ops
 * while it is null. Advertiser data is reached by walking four fields of the SDK object by
 * reflection.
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
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class InterstitialAdWorker extends RewardVideoAdLoader {

    /**
     * Created in doLoad before the load request starts; it stays null when doLoad returns early
     * because there is no activity.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfigItem,
                                IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, adConfigItem, adListener, params, positionId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void reportBiddingLoss(String winEcpm, int lossReason) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winEcpm + StringDecoder.decode("") + lossReason);
            // lossReason and winEcpm pass through unchanged around a fixed 1; nothing is sent
            // before an ad object exists.
            interstitialAd.sendLossNotification(lossReason, 1, winEcpm);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad; the field is left assigned
        // afterwards.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns true regardless of state; the eCPM value itself is applied in onADReceive
        // through applyEcpmPrice.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        if (interstitialAd != null) {
            // The activity is passed straight to the SDK without a null check; only a missing ad
            // makes this a no-op.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks the SDK's internal object chain via reflection to reach the advertiser data
        Class<?> superclass = interstitialAd.getClass().getSuperclass().getSuperclass();
        // getDeclaredField does not search superclasses, so the first field is looked up on the
        // grandparent of the ad's runtime class and then read from the ad itself.
        Field firstField = superclass.getDeclaredField(StringDecoder.decode(""));
        firstField.setAccessible(true);
        Object firstValue = firstField.get(interstitialAd);

        // Each later step looks up a field on the runtime class of the previous value. A null
        // value anywhere in the chain throws NullPointerException, and a missing name throws
        // NoSuchFieldException; both propagate to the caller.
        Field secondField = firstValue.getClass().getDeclaredField(StringDecoder.decode(""));
        secondField.setAccessible(true);
        Object secondValue = secondField.get(firstValue);

        Field thirdField = secondValue.getClass().getDeclaredField(StringDecoder.decode(""));
        thirdField.setAccessible(true);
        Object thirdValue = thirdField.get(secondValue);

        Field fourthField = thirdValue.getClass().getDeclaredField(StringDecoder.decode(""));
        fourthField.setAccessible(true);
        Object fourthValue = fourthField.get(thirdValue);

        // The no-argument method is looked up on the superclass of the fourth value, and its
        // result is cast to JSONObject.
        Method jsonMethod = fourthValue.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) jsonMethod.invoke(fourthValue);
    }

    @Override
    protected void doLoad() {
        // The SDK constructor needs an activity, so without one the load fails at once. The
        // message is logged, loadNext() and loadFailStat receive the same message, and a toast
        // with sceneAdId appears only in debug builds.
        if (activity == null) {
            String error = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, error);
            loadNext();
            loadFailStat(error);
            if (SceneAdSdk.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            // Returning here means no SDK object is created and no load request is made.
            return;
        }

        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // Price and level are read from the ad before loadSucceed is set and onAdLoaded
                // fires, so the price is already applied when listeners react.
                applyEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only once the ad is received. Of its callbacks,
                // only onVideoComplete reaches adListener; the others just log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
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

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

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
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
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
                // A tracking report is sent before the failure is logged and handed on.
                sendTrackingUrl("", 0, 3);
                LogUtils.logi(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                // The recorded failure is the error code followed by the message.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, StringDecoder.decode(""));
                // Exposure, not onADOpened, is what counts as shown for adListener.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, StringDecoder.decode(""));
                if (adListener != null) {
                    // As with the full-screen worker, a close reports reward finished and then
                    // closed, with no check that the video completed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };

        // Without a bidId the plain constructor is used; with one, the bidding constructor
        // receives it, with null in the fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, bidId);
        }


        // The load starts only after interstitialAd is assigned, so callbacks that read the field,
        // such as onADReceive, see this instance.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void reportBiddingWin() {
        if (interstitialAd != null) {
            // The winPrice field is sent as it is; if no ad was created, nothing is sent.
            interstitialAd.sendWinNotification(winPrice);
        }
    }
}
