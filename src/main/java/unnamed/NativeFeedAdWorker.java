/*
 * Loads and shows one MBridge native feed ad through one of two handlers. When bidId is empty it
 * uses a plain MBNativeHandler, otherwise an MBBidNativeHandler loaded with that bid. doLoad
 * builds the request properties, including a width taken from the banner container or the screen,
 * and registers one listener for both paths. On success the first campaign is wrapped in a
 * CampaignAdData stored in nativeAdData; on failure the worker records the failure and moves on
 * with loadNext. doShow only renders after that load has succeeded, and destroy releases whichever
 * handlers were created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.CampaignAdData;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * MBridge Feed广告
 */
public class NativeFeedAdWorker extends BannerBaseLoader {

    /**
     * Set by doLoad only when bidId is empty; it is also the handler preferred when wrapping the
     * loaded campaign.
     */
    private MBNativeHandler nativeHandler;
    /**
     * Set by doLoad only when bidId is non-empty, and released with bidRelease rather than
     * release.
     */
    private MBBidNativeHandler bidNativeHandler;

    public NativeFeedAdWorker(
            Context context,
            AdSource ration,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String appId
    ) {
        super(context, ration, positionConfigItem, adListener, adWorkerParams, appId);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then each handler that doLoad created is released.
        super.destroy();

        if (nativeHandler != null) {
            nativeHandler.release();
        }
        if (bidNativeHandler != null) {
            bidNativeHandler.bidRelease();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Stays null until onAdLoaded stores a campaign, so a show before a successful load does
        // nothing.
        if (nativeAdData != null) {
            // The SDK gets only a weak reference, so it can use this activity without keeping it
            // alive.
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));

            // This cast holds because onAdLoaded is the only place in this class that assigns
            // nativeAdData, always as a CampaignAdData.
            CampaignAdData campaignAdData = (CampaignAdData) nativeAdData;
            campaignAdData.attachActivity(activity);
            renderNativeView();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void doLoad() {

        Map<String, Object> properties = MBNativeHandler.getNativeProperties(portionId, portionId2);
        properties.put(StringDecoder.decode(""), 1);
        // A null params, a null container, or a container not yet laid out (width 0) falls back to
        // the screen width. For example, a zero-width container on a 1080-pixel-wide screen gives
        // 1080.
        int width = (params == null || params.getBannerContainer() == null) ? 0 : params.getBannerContainer().getWidth();
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }
        properties.put(StringDecoder.decode(""), width);
        properties.put(StringDecoder.decode(""), true);

        NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int t) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty campaign list counts as a load failure and hands over to the
                // next source.
                if (list == null || list.size() <= 0) {
                    loadFailStat(StringDecoder.decode(""));
                    loadNext();
                    return;
                }
                // Only the first campaign is used; any others in the list are ignored.
                Campaign campaign = list.get(0);

                // Both handler types can be passed to CampaignAdData, and a non-null nativeHandler
                // takes precedence over the bid handler.
                if (nativeHandler != null) {
                    nativeAdData = new CampaignAdData(params == null ? null : params.getBannerContainer(), campaign, nativeHandler, adListener);
                } else {
                    nativeAdData = new CampaignAdData(params == null ? null : params.getBannerContainer(), campaign, bidNativeHandler, adListener);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLoggingImpression(int adSourceType) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Impression reporting follows the listener callback, after onAdShowed has been
                // delivered.
                reportImpression();
            }

            @Override
            public void onAdClick(Campaign campaign) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdLoadError(String s) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + s);
                // The SDK's error text is recorded as the failure reason before trying the next
                // source.
                loadFailStat(s);
                loadNext();
            }
        };
        // An empty or null bidId chooses the non-bidding path. Both paths share the same
        // properties and listener.
        if (TextUtils.isEmpty(bidId)) {
            nativeHandler = new MBNativeHandler(properties, context);
            nativeHandler.setAdListener(nativeAdListener);

            nativeHandler.load();
        } else {
            bidNativeHandler = new MBBidNativeHandler(properties, context);
            bidNativeHandler.setAdListener(nativeAdListener);
            bidNativeHandler.bidLoad(bidId);
        }
    }
}
