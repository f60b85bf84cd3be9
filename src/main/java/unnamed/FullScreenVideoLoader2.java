/*
 * Loads and shows a full-screen video through the TTAdNative SDK. doLoad builds an AdSlot, adds
 * the bid token bidId2 when there is one, and requests the ad through createAdNative2; an error
 * moves to the next source, while a successful load stores the ad, wires its download and
 * interaction listeners and only then tells adListener it has loaded. doShow plays the stored ad
 * in the given Activity. The source reports itself as a reward video and as video, and a close
 * fires onRewardFinish before onAdClosed whether or not playback completed.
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
import com.obraren.step_obraren.StringCipher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频（激励视频）
 */
public class FullScreenVideoLoader2 extends TouTiaoAdLoader {

    public FullScreenVideoLoader2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * Null until onFullScreenVideoAdLoad sets it; doShow and the reflective advertiser lookup both
     * read it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    protected void doShow(Activity activity) {
        if (fullScreenVideoAd != null && activity != null){
            // Plays with the GAME_GIFT_BONUS scene constant and a null third argument; with no
            // loaded ad or no Activity the call does nothing.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as REWARD_VIDEO even though the SDK object is a full-screen video.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doLoad() {
        // Requests a vertical ad with a 500 by 500 express size and deep links allowed.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // A non-empty bidId2 turns the request into a bidding request; otherwise the slot is
        // loaded by positionId alone.
        if (!TextUtils.isEmpty(bidId2)){
            builder.withBid(bidId2);
        }
        createAdNative2().loadFullScreenVideoAd(
                builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + code + StringCipher.decrypt("") + message);
                // Moving to the next source comes before the failure is recorded, with code and
                // message joined into the reason.
                loadNext();
                loadFailStat(code + StringCipher.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, toString() + StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId);
                fullScreenVideoAd = ad;
                // The request id is taken from the ad's media extra info before the listeners are
                // attached.
                applyRequestId(fullScreenVideoAd.getMediaExtraInfo());
                // The download listener reports download progress against this loader instance.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader2.this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + sceneAdId + StringCipher.decrypt("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        /*******************展示 tips 动画 ****************/
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                        /*******************展示 tips 动画 ****************/
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            // Reward finish is sent on every close, before the close itself, so a
                            // skipped video that is then closed still reports onRewardFinish.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        //隐藏 tips 动画
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // onAdLoaded fires only after the interaction listener is set, so a show started
                // from that callback already has its events wired.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching only logs; the loader reports the ad as loaded earlier, in
                // onFullScreenVideoAdLoad.
                LogUtils.logi(AD_LOG_TAG, toString() + StringCipher.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // Asks the SDK's ad manager for a bidding token for the slot made by buildAdSlot, passing
        // true and 8.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    /**
     * 反射获取激励视频返回的广告主
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads one private field of the loaded ad, calls a no-argument method on its value and
        // casts the result to JSONObject; any missing member or a null ad surfaces as an exception
        // to the caller.
        Field declaredField = fullScreenVideoAd.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField.setAccessible(true);
        Object fullScreenMediaView = declaredField.get(fullScreenVideoAd);
        Method method = fullScreenMediaView.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) method.invoke(fullScreenMediaView);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

}
