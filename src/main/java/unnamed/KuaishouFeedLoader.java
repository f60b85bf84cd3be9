/*
 * Loads and shows a single feed ad from the ad SDK for a configured ad position, passing SDK
 * events on to the shared IAdListener. doLoad builds a scene request for one ad, sized to the
 * banner container's width when that is known, and runs loadFeedAd once the SDK is ready. A
 * successful load keeps the first ad and an interaction listener in fields, and doShow later adds
 * the ad's view to the banner container. Load failures call loadNext and record a failure stat.
 * getAdvertisersInformation reads the loaded ad's info object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFeedLoader extends KuaishouBidLoader {

    /**
     * Stays null until a load succeeds; doShow and getAdvertisersInformation both depend on it.
     */
    private KsFeedAd feedAd;
    /**
     * Kept so doShow can attach it again just before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KuaishouFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String type) {
        super(context, adSource, positionConfigItem, adListener, params, type);
    }



    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG,StringDecoder.decode("")+i+StringDecoder.decode("")+s);
                // Passes control to the next source, then records the failure, with the error code
                // and message joined into one string.
                loadNext();
                loadFailStat(i+StringDecoder.decode("")+s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {

                LogUtils.loge(AD_LOG_TAG,StringDecoder.decode(""));
                // Only the first ad is used, since doLoad asks for one. A null list, an empty list
                // or a null first element goes to the failure branch.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    feedAd = list.get(0);
                    // The video starts muted.
                    feedAd.setVideoSoundEnable(false);

                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG,StringDecoder.decode(""));
                            // A dislike is reported to the listener as a close.
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // Events for the download-tips dialog are deliberately ignored.
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };

                    feedAd.setAdInteractionListener(interactionListener);
                    // onAdLoaded fires only after the interaction listener is attached, so a show
                    // started from that callback already reports its events.
                    if (KuaishouFeedLoader.this.adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                }

            }
        });
    }

    @Override
    protected void doShow(Activity activity) {

        if (feedAd != null && activity != null) {
            View feedView = feedAd.getFeedView(activity);
            // The view is added only when it has no parent. Calling addView on a view that already
            // has a parent throws, so repeated doShow calls are harmless.
            if (feedView.getParent() == null && params != null && params.getBannerContainer() != null) {
                feedAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }

    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad object by reflection. If feedAd is null or the field
        // does not exist, the Throwable propagates to the caller.
        Field adInfoField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(feedAd);
        return adInfo;
    }

    @Override
    protected void doLoad() {
        KsScene.Builder builder = createSceneBuilder();
        //设置广告请求数量
        builder.adNum(1);
        if (params != null && params.getBannerContainer() != null) {
            int w = params.getBannerContainer().getWidth();
            // A container that has not been laid out yet reports a width of 0; in that case the
            // SDK's default width is kept.
            if (w != 0) {
                builder.width(w);
            }
        }

        // The loaded builder is captured, and the request is sent only once runIfSdkReady runs the
        // lambda.
        runIfSdkReady(()->loadFeedAd(builder));
    }
}
