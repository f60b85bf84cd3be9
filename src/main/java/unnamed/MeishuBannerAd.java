/*
 * Loads a banner through the Meishu SDK and shows it in the banner container from the worker
 * params, passing SDK callbacks on to the shared IAdListener. loadAfterInit builds the SDK loader
 * with one listener, and onAdReady keeps the ready ad in bannerAd; doShow can only place the ad
 * after that callback has run. Platform errors store a code and message, which the later generic
 * error callback logs while moving on to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class MeishuBannerAd extends ActivityAdLoader {
    private BannerAdLoader bannerAdLoader;
    private IBannerAd bannerAd;

    public MeishuBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sourceJson) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sourceJson);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is still null if destroy runs before loadAfterInit has built it.
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Showing before onAdReady, or without a banner container, reports a show failure with
        // code -1 instead of adding a view.
        if (bannerAd == null || params == null || params.getBannerContainer() == null) {
            notifyShowFailed(-1, "");
            return;
        }
        final ViewGroup bannerContainer = params.getBannerContainer();
        bannerAd.setCloseButtonVisible(true);
        // Sizes the ad to the container's measured size, which is 0 by 0 if the container has not
        // been measured yet.
        bannerAd.setWidthAndHeight(bannerContainer.getMeasuredWidth(), bannerContainer.getMeasuredHeight());
        bannerContainer.addView(bannerAd.getAdView());
    }
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public void loadAfterInit() {
        // Returns here when ensureActivity is false; this method sends no failure callback of its
        // own.
        if (!ensureActivity()) {
            return;
        }
        BannerAdListener listener = new BannerAdListener() {
            @Override
            public void onAdReady(IBannerAd iBannerAd) {
                bannerAd = iBannerAd;
                bannerAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                String ecpmStr = bannerAdLoader.eCPM();
                // The SDK gives eCPM as a string, and an empty one counts as 0. A positive value
                // is divided by 100 before it is stored, so "250" becomes 2.5.
                Double ecpm = TextUtils.isEmpty(ecpmStr) ? 0.0 : Double.valueOf(bannerAdLoader.eCPM());
                if (ecpm > 0) {
                    setCurADSourceEcpmPrice(ecpm / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(IBannerAd iBannerAd) {
            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // Moves to the next source first, then logs lastErrorCode and lastMessage as
                // onAdPlatformError last set them, or their earlier values if it never ran.
                loadNext();
                loadFailStat(lastErrorCode, String.format("", lastErrorCode, lastMessage));
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                lastErrorCode = adPlatformError.getCode();
                lastMessage = adPlatformError.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // A render failure goes down the show-failure path with the SDK's code and
                // message, not to loadNext.
                notifyShowFailed(i, s);
            }
        };
        // The field is assigned before loadAd runs, because onAdReady reads its eCPM through this
        // reference.
        bannerAdLoader = new BannerAdLoader(activity, positionId, listener);
        bannerAdLoader.loadAd();
    }
}
