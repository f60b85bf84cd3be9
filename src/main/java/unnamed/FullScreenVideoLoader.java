/*
 * Loads and shows a full-screen video ad through the openadsdk library for one position. doLoad
 * builds a vertical ad slot, adds the bid id when one is present, and sends the request. On error
 * it calls loadNext and records the failure. On success it stores the ad, attaches download and
 * interaction listeners, and then reports onAdLoaded. doShow, the interaction events and
 * getAdvertisersInformation all work on that stored ad, so they need a successful load first. The
 * interaction listener forwards show, click, close, completion and skip events to adListener and
 * shows or hides the floating video tip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FullScreenVideoLoader extends TouTiaoAdLoader {

    /**
     * Set only in the load callback. It is null until a load succeeds and is replaced by each
     * later successful load.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams param, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, param, sceneAdId);
    }

    @Override
    protected void doShow(Activity activity) {
        // The call is skipped without any signal when no ad has loaded yet or no activity is
        // passed.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void doLoad() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);

        // Only a non-empty bidId2 makes this a bidding request through withBid. A null or empty
        // bidId2 loads normally.
        if (!TextUtils.isEmpty(bidId2)) {
            builder.withBid(bidId2);
        }

        AdSlot adSlot = builder.build();
        // Results arrive in the callbacks below and not as a return value, so doLoad returns
        // before any ad exists.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // loadNext is called before loadFailStat, and the failure text is the error code
                // and message joined by a decoded separator.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("")
                        + sceneAdId + StringDecoder.decode("") + positionId);
                // The ad is stored first so that applyRequestId, the listeners and
                // getAdvertisersInformation all use this ad.
                fullScreenAd = ttFullScreenVideoAd;
                applyRequestId(fullScreenAd.getMediaExtraInfo());

                // Download events for this ad go to an AdDownloadListener bound to this loader.
                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this));

                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The floating tip shows the video tips text from params, or an empty
                        // string when params is null.
                        VideoAdFloatController
                                .getIns(application)
                                .showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // onRewardFinish is sent before onAdClosed on every close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The tip is hidden on completion, and this listener does not hide it on
                        // close.
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded is sent only after both listeners are attached, so a caller that
                // shows the ad at once already receives its events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            // This overload does nothing with the ad it receives, because the ad was already
            // stored in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built from buildAdSlot and the full-screen slot type and does not depend on
        // any loaded ad.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, AdSlot.TYPE_FULL_SCREEN);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the wrapped ad implementation by reflection
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // fullScreenAd is used directly here, so this needs a successful load, and any reflection
        // failure is thrown to the caller. This line opens the field for reading even if it is not
        // public.
        declaredField.setAccessible(true);
        Object ad = declaredField.get(fullScreenAd);
        // Calls a declared no-argument method on the wrapped object and casts the result to
        // JSONObject, so a result of another type throws ClassCastException.
        return (JSONObject) ad.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(ad);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

}
