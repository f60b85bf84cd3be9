/*
 * Loads one Baidu feed ad for an ad position, adapts it to the SDK's native-ad model and reports
 * results to the shared ad listener. On success, loadAfterInit keeps the first NativeResponse and
 * records its eCPM in bidding mode. It then wraps the response as a BaiduNativeAd in nativeAdData
 * and fires onAdLoaded. SDK errors, "no ad" and empty lists record a failure stat and hand over to
 * the next loader through loadNext. The kept response is later used to report the bidding outcome:
 * success when the ad is shown, failure when the bid is lost.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedLoader extends BaseAdWorker {

    private final BaiduNativeManager nativeManager;

    /**
     * Set only by a successful load; while it is null the bidding callbacks skip reporting.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String ecpmPercent) {
        super(context, adSource, positionConfig, adListener, params, ecpmPercent);

        // Uses the inherited positionId, which is available once the base constructor has run.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);

        // Nothing was loaded, so there is no response to tell about the loss.
        if (nativeResponse != null) {
            String loseReason = getBiddingLossReason();
            LogUtils.logd(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("")+positionId+com.obraren.step_obraren.StringDecoder.decode("")+loseReason);
            nativeResponse.biddingFail(loseReason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Before a load completes nativeAdData is null; the listener wrap is skipped, but
        // rendering still runs.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    // The win is reported only in bidding mode, and it uses the same level the SDK
                    // returned for this response.
                    if (isBiddingMode() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode("") + getSource().getSourceType() + com.obraren.step_obraren.StringDecoder.decode("")+positionId+com.obraren.step_obraren.StringDecoder.decode("")+nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        renderNativeInteraction(activity);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String message) {
                String error = code + com.obraren.step_obraren.StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode("")+error);
                loadFailStat(error);
                loadNext();
            }
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode(""));

                // An empty result counts as a failed load, the same as an SDK error, so the next
                // loader is tried.
                if (list == null || list.size() == 0) {
                    loadFailStat(com.obraren.step_obraren.StringDecoder.decode(""));
                    loadNext();
                } else {
                    // Only the first response is used; any others in the list are dropped.
                    nativeResponse = list.get(0);

                    if (isBiddingMode()) {
                        // The SDK gives the level as a string; parseEcpm turns it into the double
                        // that the base class stores as this source's price.
                        double sdkEcpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(sdkEcpm);
                    }

                    nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

            }
            @Override
            public void onLpClosed() {}
            @Override
            public void onNoAd(int code, String message) {
                String error = code + com.obraren.step_obraren.StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode("")+error);
                loadFailStat(error);
                loadNext();
            }
            // The video download outcome is only logged; it does not change load success.
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode(""));
            }
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, com.obraren.step_obraren.StringDecoder.decode(""));
            }
        });
    }

}
