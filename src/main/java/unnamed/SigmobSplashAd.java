/*
 * Loads and shows a splash ad through WindSplashAD. doLoad needs the activity held by the base
 * loader; without it the load fails at once. With an activity, doLoad builds a request for
 * portionId and creates the SDK ad with a listener that maps its events onto IAdListener.
 * loadAdOnly then fetches the ad. doShow later puts the loaded ad into the banner container from
 * params, once the SDK reports it ready.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

public class SigmobSplashAd extends ActivityAdLoader {

    /**
     * Replaced by each doLoad call that has an activity; doShow does nothing while it is null.
     */
    private WindSplashAD splashAd;

    public SigmobSplashAd(Context ctx, AdSource ids, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String classKey) {
        super(ctx, ids, positionConfigItem, adListener, adWorkerParams, classKey);
    }

    @Override
    protected void doShow(Activity activity) {
        // A null or not-ready ad is skipped without any failure callback.
        if (splashAd != null && splashAd.isReady()) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void doLoad() {
        // Without an activity the SDK ad cannot be built, so the failure is logged, recorded and
        // passed to the next source.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            // The toast naming sceneAdId appears only when the SDK params are in debug mode.
            if (SceneAdSdk.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Only portionId is supplied; the other two constructor arguments are null.
        WindSplashAdRequest request = new WindSplashAdRequest(portionId, null, null);
        request.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 and cast to int, so 3500 becomes 3 and any value below
        // 1000 becomes 0.
        request.setFetchDelay((int) (bestWaiting / 1000));
        splashAd = new WindSplashAD(activity, request, new WindSplashADListener() {
            @Override
            public void onSplashAdClicked() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // On close, onRewardFinish is reported before onAdClosed, the same order as in the
                // interstitial loader.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindAdError error, String s) {
                // Falls back to a fixed decoded message when the SDK passes a null error;
                // otherwise the error code and the error's toString are joined.
                String errorMsg = StringDecoder.decode("");
                if (error != null) {
                    errorMsg = error.getErrorCode() + StringDecoder.decode("") + error.toString();
                }
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                // The slot moves to the next source before the failure is recorded.
                loadNext();
                loadFailStat(errorMsg);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSplashAdSuccessLoad() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Only onAdLoaded is reported here; showing waits for a later doShow call.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }


        });
        splashAd.loadAdOnly();
    }
}
