/*
 * Loads and shows a full-screen video ad through the ad SDK's native loader and relays its
 * callbacks to the shared IAdListener. doLoad requests the ad for buildAdSlot(). On success it
 * stores the ad and builds an interaction listener, both in fields that doShow reads later, so
 * doShow does nothing until a load has succeeded. On error it calls loadNext() and records the
 * failure. getAdvertisersInformation reads data out of the loaded ad by reflection, and
 * getBiddingToken2 asks the SDK manager for a token for the same slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends TouTiaoAdLoader {

    /**
     * Assigned only in the load-success callback and null until then; doShow checks for null, and
     * getAdvertisersInformation relies on it being set.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem adConfigItem,
                                   IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, source, adConfigItem, adListener, params, positionId);
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Both checks turn a show without a successful load, or without an activity, into a silent
        // no-op instead of an exception.
        if (fullScreenVideoAd != null && activity != null) {
            // Attaches the same listener instance that was set at load time, immediately before
            // showing.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }


    /**
     * Built inside the load-success callback and reused by doShow. It stays null until a load
     * succeeds, which is harmless because doShow then also finds fullScreenVideoAd null.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    @Override
    protected void doLoad() {

        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, this.toString() +
                        StringDecoder.decode("") + sceneAdId +
                        StringDecoder.decode("") + positionId +
                        StringDecoder.decode("") + code +
                        StringDecoder.decode("") + message);
                // On failure, loadNext() runs first, and then loadFailStat receives the code and
                // the message joined into one string.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, this.toString() +
                        StringDecoder.decode("") + sceneAdId +
                        StringDecoder.decode("") + positionId);
                fullScreenVideoAd = ad;

                // The request id is applied from the ad's media extra info before
                // adListener.onAdLoaded fires.
                applyRequestId(fullScreenVideoAd.getMediaExtraInfo());

                // The download listener is handed this worker, not the anonymous callback object.
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Every close is reported as reward finished and then closed, in that
                            // order, whether or not onVideoComplete fired.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tip text comes from params, or is an empty string when params is
                        // null; hideTip is called only from onVideoComplete.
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
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    // onAdLoaded is signalled last, after the ad, request id, download listener
                    // and interaction listener are all in place, so a listener that shows at once
                    // finds doShow ready.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // The no-argument cached callback only logs, and the overload that takes the ad
                // does nothing.
                LogUtils.logi(AD_LOG_TAG, this.toString() +
                        StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        // The token is built for the same slot that doLoad requests; the true and 8 arguments are
        // passed to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads the advertiser data from the SDK's internal object via reflection
        Class<?> aClass = fullScreenVideoAd.getClass();
        // getDeclaredField sees only fields declared on the ad's own runtime class. A missing name
        // throws NoSuchFieldException, which the throws Throwable clause passes to the caller.
        Field field = aClass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        // If the field holds null, the getClass call on the next line throws NullPointerException.
        Object field1 = field.get(fullScreenVideoAd);
        Class<?> field2Class = field1.getClass();
        // A no-argument method declared on the value's runtime class is invoked, and its result is
        // cast to JSONObject; any other return type throws ClassCastException.
        Method field2Method = field2Class.getDeclaredMethod(StringDecoder.decode(""));
        return (JSONObject) field2Method.invoke(field1);
    }
}
