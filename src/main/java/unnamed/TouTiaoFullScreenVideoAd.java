/*
 * Loads and shows a full-screen video ad from the openadsdk library, reporting it under the
 * INTERACTION source type. doLoad requests an ad for the slot from buildAdSlot. On success it
 * keeps the ad, applies its request id, attaches download and interaction listeners, then calls
 * onAdLoaded. On error it calls loadNext and then loadFailStat. doShow works only after a load;
 * getBiddingToken2 builds a token from the same slot, and getAdvertisersInformation reads data out
 * of the loaded ad through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

/**
 * 头条插屏广告
 */
public class TouTiaoFullScreenVideoAd extends TouTiaoAdLoader {

    /**
     * Set only in onFullScreenVideoAdLoad and cleared in destroy; doShow and
     * getAdvertisersInformation both depend on it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public TouTiaoFullScreenVideoAd(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adConfig, adPositionItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (fullScreenVideoAd != null) {
            // Drops the reference after the base class has cleaned up, so a later doShow returns
            // without showing.
            fullScreenVideoAd = null;
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded ad or an activity, show returns silently, with no failure stat or
        // loadNext, unlike a load error.
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as INTERACTION even though the ad is a full-screen video.
        return AdSourceType.INTERACTION;
    }

    @Override
    protected void doLoad() {

        TTAdNative adNative = createAdNative2();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                fullScreenVideoAd = ad;
                // The request id is taken from this ad's media extra info through the base class.
                applyRequestId(fullScreenVideoAd.getMediaExtraInfo());
                // Download events are routed to an AdDownloadListener bound to this worker.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(TouTiaoFullScreenVideoAd.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params and falls back to an empty string when
                        // params is null.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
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
                            // Every close is reported as reward finish and then closed, whether
                            // the video completed or was skipped.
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

                        // The tip is hidden only on completion; onSkippedVideo and onAdClose leave
                        // it alone.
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

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // On error, the next loader is started before the failure is recorded.
                loadNext();
                String log = i + StringDecoder.decode("") + s;
                loadFailStat(log);
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // 获取头条广告竞价信息
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        //noinspection JavaReflectionMemberAccess
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object fieldValue = field.get(fullScreenVideoAd);

        // Calls a no-argument declared method on the field's value and casts its result to
        // JSONObject.
        return (JSONObject) fieldValue.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(fieldValue);
    }

    @Override
    protected boolean isVideo() {
        // Reports false here although the ad shows a video.
        return false;
    }
}
