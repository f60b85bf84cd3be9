/*
 * Loads one native feed ad from the Baidu SDK, sized to the app screen width, and reports bidding
 * results back to the SDK. loadAfterInit sends the request. On success it keeps the first response
 * in nativeResponse, records its eCPM in bidding mode, wraps it in nativeAdData and calls
 * onAdLoaded. Every failure goes to loadFailStat and then loadNext. doShow needs a banner
 * container and reports a bidding win when the ad is shown, while biddingECPMLoss reports a loss
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListenerWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BaiduFeedAd2 extends BaseAdWorker {

    /**
     * 百青藤广告对象
     */
    private final BaiduNativeManager nativeManager;

    /**
     * feed流广告数据
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adConfig, adPositionItem, adListener, adWorkerParams, sceneAdId);
        // positionId comes from the base class, so it is read only after super has run.
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        super.biddingECPMLoss(nextAdLoader);
        // A loss is reported only for a response this worker actually received.
        if (nativeResponse != null) {
            String reason = getBiddingLossReason();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason);
            // The reason comes from getBiddingLossReason in the base class and is passed to the
            // SDK unchanged.
            nativeResponse.biddingFail(reason);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A missing container counts as a load failure: the failure is recorded and the next
        // loader is tried instead of rendering.
        if (params == null || params.getBannerContainer() == null) {
            String message = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, message);
            loadFailStat(message);
            loadNext();
            return;
        }

        // nativeAdData is set only by a successful onNativeLoad; renderNativeView below still runs
        // when it is null.
        if (nativeAdData != null) {
            // The wrapper forwards every event to adListener; this override adds a bidding win
            // report at the moment the ad is shown.
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    if (isBiddingMode() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                            + StringDecoder.decode("") + positionId + StringDecoder.decode("") + nativeResponse.getECPMLevel());
                        // The ad's own eCPM level is sent back as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }

        renderNativeView();
    }

    @Override
    protected void loadAfterInit() {
        // For example, a width of 1080 gives 1080 / 1.7777778 = 607.5, which the int cast
        // truncates to 607.
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // 按16:9计算高度
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / 1.7777778F))
                .build();
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponse) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is handled exactly like onNativeFail.
                if (nativeResponse == null || nativeResponse.size() == 0) {
                    String message = StringDecoder.decode("");
                    loadFailStat(message);
                    loadNext();
                    return;
                }

                // Only the first response is used; any others in the list are ignored.
                BaiduFeedAd2.this.nativeResponse = nativeResponse.get(0);
                if (isBiddingMode()) {
                    // parseEcpm turns the SDK's eCPM level string into the price compared in
                    // bidding.
                    double price = parseEcpm(BaiduFeedAd2.this.nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }

                nativeAdData = new BaiduNativeAd(BaiduFeedAd2.this.nativeResponse, adListener);
                ((XAdNativeResponse)BaiduFeedAd2.this.nativeResponse).preloadVideoMaterial();
                // This runs after nativeAdData is assigned, so the listener sees an ad that is
                // ready to show.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                String fullMessage = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + fullMessage);
                loadFailStat(fullMessage);
                loadNext();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // onNoAd builds the same message and takes the same failure path as onNativeFail.
                String fullMessage = errorCode + StringDecoder.decode("") + message;
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + fullMessage);
                loadFailStat(fullMessage);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The video download and landing-page callbacks only log and do not change the
                // load state.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }
        });
    }

    @Override
    protected boolean isVideo() {
        // Always reports this feed ad as video.
        return true;
    }
}
