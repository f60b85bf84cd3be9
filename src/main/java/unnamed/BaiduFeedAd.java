/*
 * Loads one native feed ad through the Baidu SDK's BaiduNativeManager, wraps it for the shared
 * ad-worker flow, and reports bidding results back to the SDK. loadAfterInit requests ads. On
 * success it keeps the first NativeResponse, may record its ECPM as this source's price, stores a
 * BaiduNativeAd in nativeAdData and signals adListener.onAdLoaded. On failure it records a stat
 * and hands over to loadNext. doShow later attaches a listener that reports a bidding win when the
 * ad is shown, and biddingECPMLoss reports a loss; both reports do nothing unless a load has
 * succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 百度API
 */
public class BaiduFeedAd extends BaseAdWorker {

    /**
     * Set only by a successful load and null until then, which turns both bidding reports into
     * no-ops.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd(Context context, AdSource mAdPositionConfigItem
            , PositionConfigBean.PositionConfigItem appId
            , IAdListener mStatName
            , AdWorkerParams mSlotId
            , String positionId) {
        super(context, mAdPositionConfigItem, appId, mStatName, mSlotId,positionId);
        // Built after the base constructor has run, so the manager uses whatever positionId that
        // constructor stored.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    protected void biddingECPMLoss(final AdLoader ad) {
        super.biddingECPMLoss(ad);
        // Skips the loss report when no ad was ever loaded, since there is no response to tell.
        if(nativeResponse != null){
            String loseReason = getBiddingLossReason();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + loseReason);
            nativeResponse.biddingFail(loseReason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The wrapper forwards events to adListener and adds the win report; without loaded
            // data no wrapper is set, but rendering is still attempted below.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null){

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if(isBiddingMode() && nativeResponse != null){
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                                StringDecoder.decode("") + nativeResponse.getECPMLevel());
                        // The win is reported with the same ECPM level that was parsed into this
                        // source's price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }

            });
        }
        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeFail(int i, String s) {
                String error = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list counts as a failure, the same as onNativeFail, so the chain
                // moves on to the next source.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                BaiduFeedAd.this.nativeResponse = list.get(0);
                // The price is recorded only in bidding mode; otherwise the response is used
                // without one.
                if(isBiddingMode()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                nativeAdData = new BaiduNativeAd(nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // The video download outcome is only logged and does not change the load result or
            // trigger loadNext.
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int i, String s) {
                String error = i + StringDecoder.decode("") + s;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
            }

        });
    }
}
