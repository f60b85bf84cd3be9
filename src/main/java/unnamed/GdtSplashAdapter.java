/*
 * Wraps the GDT SplashAD in the mediation loader flow. doLoad creates the ad, passing the bid id
 * when there is one, and only fetches it. onADLoaded records the eCPM and marks the ad loaded, and
 * doShow later shows it in the banner container from params. SDK callbacks are translated into
 * IAdListener calls and load or show statistics, and bidding win and loss results are forwarded to
 * the SDK. getAdvertisersInformation reads extra data through a chain of reflective field lookups
 * inside the SDK objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtSplashAdapter extends RewardVideoAdLoader {

    /**
     * Null until doLoad runs; the bidding methods check for null, but showing and reflection
     * assume doLoad has already run.
     */
    private SplashAD splashAd;
    /**
     * Makes sure onVideoFinish fires at most once per ad, however many ticks arrive under the
     * threshold.
     */
    private boolean videoFinishNotified;
    /**
     * Lets onNoAD tell a failure after a successful load (a show failure) from a failure before it
     * (a load failure).
     */
    private boolean adLoaded;

    public GdtSplashAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                            IAdListener adListener, AdWorkerParams adWorkerParams, String bidToken) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, bidToken);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void reportBiddingLoss(String winAdn, int winPrice) {
        if (splashAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + winAdn
                    + StringDecoder.decode("") + winPrice);
            splashAd.sendLossNotification(winPrice, 1, winAdn);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable{
        // Each step reads a private field on the current object's runtime class, except the first,
        // which reads from the grandparent class, and the last method, which comes from a
        // superclass. Any missing member or null link throws, and the throws clause passes that to
        // the caller.
        final Field unifiedSplashADDelegate = splashAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
        unifiedSplashADDelegate.setAccessible(true);
        final Object unifiedSplashADObject = unifiedSplashADDelegate.get(splashAd);
        final Field baseADField = unifiedSplashADObject.getClass().getDeclaredField(StringDecoder.decode(""));
        baseADField.setAccessible(true);
        final Object baseADObject = baseADField.get(unifiedSplashADObject);
        final Field venderDelegateField = baseADObject.getClass().getDeclaredField(StringDecoder.decode(""));
        venderDelegateField.setAccessible(true);
        final Object venderDelegateObject = venderDelegateField.get(baseADObject);
        final Field mDelegateField = venderDelegateObject.getClass().getDeclaredField(StringDecoder.decode(""));
        mDelegateField.setAccessible(true);
        final Object mDelegateObject = mDelegateField.get(venderDelegateObject);
        final Method getExtraDataMethod = mDelegateObject.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) getExtraDataMethod.invoke(mDelegateObject);
    }

    private void showSplashAd(Activity activity) {
        // Showing needs params with a banner container that is attached to a window, and an
        // activity that is not finishing; if any of these is missing, a show failure is reported.
        boolean canShow = params != null && params.getBannerContainer() != null &&
                params.getBannerContainer().isAttachedToWindow() && activity != null && !activity.isFinishing();
        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + canShow);
        if (canShow) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            LogUtils.loge(null, StringDecoder.decode(""));
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            showFailStat(StringDecoder.decode(""));
        }
    }

    @Override
    protected void doLoad() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                applyEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // For example, ticks at 1800 and 900 ms fire the finish event at 900, and any
                // later ticks are ignored because of the flag.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinishNotified) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinishNotified = true;
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // When the SDK passes no error object, code 500 and an empty message are used for
                // the log and the statistics.
                int code = 500;
                String errorMsg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + errorMsg);
                loadSucceed = false;
                // After a load, no-ad means the show failed. Before a load, it is a load failure:
                // a tracking URL is sent, the failure is recorded, and loadNext is called instead
                // of notifying the listener.
                if (adLoaded) {
                    if (adListener != null) {
                        adListener.onAdShowFailed();
                    }
                    showFailStat(code + StringDecoder.decode("") + errorMsg);
                } else {
                    sendTrackingUrl("", 0, 3);
                    loadFailStat(code + StringDecoder.decode("") + errorMsg);
                    loadNext();
                }
            }
        };
        if (TextUtils.isEmpty(bidId)) {
            // 5000 is passed as the SDK's fetch delay in milliseconds; the longer constructor is
            // used only to carry a non-empty bid id.
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, bidId);
        }
        // Fetches without showing, so the ad stays hidden until doShow calls showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    protected void reportBiddingWin() {
        if (splashAd != null) {
            // Forwards the winPrice held by the base loader; nothing is sent if doLoad never
            // created the ad.
            splashAd.sendWinNotification(winPrice);
        }
    }
}
