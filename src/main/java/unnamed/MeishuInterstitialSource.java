/*
 * Wraps the Meishu interstitial SDK as an ad source: loadAfterInit builds an InterstitialAdLoader
 * whose listener forwards SDK events to the shared IAdListener, and doShow later displays the ad
 * kept from onAdReady. Errors arrive in two steps: onAdPlatformError stores the code and message,
 * and onAdError then logs them and moves on with loadNext. destroy runs the base cleanup, then
 * releases the loader. A show before onAdReady reports a show failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public class MeishuInterstitialSource extends ActivityAdLoader {

    /**
     * Created in loadAfterInit and read in onAdReady for the eCPM; destroy releases it.
     */
    private InterstitialAdLoader interstitialAdLoader;

    /**
     * Set only in onAdReady; while still null, showInterstitial reports failure instead of
     * showing.
     */
    private InterstitialAd interstitialAd;


    public MeishuInterstitialSource(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String json) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, json);
    }

    @Override
    public void doShow(Activity activity) {
        // The show runs on a global work thread after a 500 ms delay, not directly on the caller's
        // thread.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> showInterstitial(activity), 500);
    }

    private void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        } else {
            // Reached when no ad was stored, for example when show is requested while loading or
            // after a load error.
            notifyShowFailed(-1, "插屏展示失败");
        }

    }

    /**
     * 对象销毁
     */
    @Override
    public void destroy() {
        super.destroy();
        // The null check covers destroy being called before loadAfterInit created a loader, or
        // after ensureActivity stopped it.
        if (interstitialAdLoader != null) {
            interstitialAdLoader.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAfterInit() {
        // When ensureActivity returns false nothing is loaded and no listener is registered.
        if (!ensureActivity()) {
            return;
        }
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            @Override
            public void onAdError() {
                //加载下一配置
                loadNext();
                //返回错误的日志
                loadFailStat(lastErrorCode, String.format("美数插屏广告回调错误, code = %d ， msg = %s", lastErrorCode, lastMessage));
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly to keep the ad for showInterstitial.
                MeishuInterstitialSource.this.interstitialAd = interstitialAd;
                interstitialAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // The eCPM falls back to "0.0" when the loader returns an empty value; "250"
                // becomes a price of 2.5 after dividing by 100, and zero or negative values leave
                // the price unset.
                String ecpm = "0.0";
                if (!TextUtils.isEmpty(interstitialAdLoader.eCPM())) {
                    ecpm = interstitialAdLoader.eCPM();
                }
                double s = Double.parseDouble(ecpm);
                if (s > 0) {
                    setCurADSourceEcpmPrice(s / 100.0);
                }
                // 广告加载成功
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                // 广告关闭
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                // Only records the error; reporting and loadNext happen in onAdError, which reads
                // these two fields.
                MeishuInterstitialSource.this.lastErrorCode = adPlatformError.getCode();
                MeishuInterstitialSource.this.lastMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdExposure() {
                // 广告曝光
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdRenderFail(String str, int code) {
                // A render failure is reported as a show failure and does not trigger loadNext.
                notifyShowFailed(code, str);
            }
        };
        // The loader field is assigned before loadAd so that onAdReady can read its eCPM.
        interstitialAdLoader = new InterstitialAdLoader(activity, positionId, interstitialAdListener);
        interstitialAdLoader.loadAd();
    }
}
