/*
 * Loads and shows a banner through MBBannerView. loadAd sizes the banner to the host container,
 * creates and configures the view, and then starts a normal or bid-based load. It also registers a
 * listener that turns SDK callbacks into IAdListener calls and base-class reporting. doShow later
 * attaches the already loaded view to the params' banner container, and destroy detaches and
 * releases it. The adLoaded and loadFailed flags make the hand-off to the next loader happen at
 * most once per instance, even when the banner's refreshes report again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.ref.WeakReference;

/**
 * 横幅广告
 */
public class BannerAdLoader2 extends BannerBaseLoader {

    /**
     * Created in loadAd and null until then, which is why doShow, destroy, onPause and onResume
     * all check it.
     */
    private MBBannerView bannerView;

    /**
     * Set on the first successful load and never cleared, so any later failure no longer triggers
     * loadNext.
     */
    private boolean adLoaded;

    /**
     * Ensures a failure hands over to the next loader and records its stat only once.
     */
    private boolean loadFailed;

    public BannerAdLoader2(Context context, AdSource config, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String sceneId) {
        super(context, config, item, adListener, params, sceneId);

    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            // The view is removed from whatever parent holds it before release, so the host layout
            // does not keep a released banner.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.release();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A view that already has a parent counts as shown, so a second doShow does nothing.
        // Adding it again would make addView throw IllegalStateException.
        if (bannerView == null || bannerView.getParent() != null) {
            return;
        }
        if (params == null || params.getBannerContainer() == null) {
            return;
        }
        // The showing activity is handed to the SDK inside a WeakReference, so the SDK does not
        // keep it from being garbage collected.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
        params.getBannerContainer().addView(bannerView);
    }

    @Override
    protected void loadAd() {
        // Fallback width in dp, used when there is no container or it has not been laid out yet
        // (width 0).
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Gives the usable width in pixels. For example, a 1080px container with 24px padding
            // on each side gives 1032px, which px2dip turns into 344dp at density 3.
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                adWidth = PxUtils.px2dip(containerWidth);
            }
        }
        bannerView = new MBBannerView(context);
        // Width is the dp value computed above, while height is 45dp converted to pixels.
        BannerSize bannerSize = new BannerSize(5, adWidth, PxUtils.dip2px(45));
        bannerView.init(bannerSize, portionId, portionId2);
        // The view fills its parent's width and is fixed at 45dp high.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dip2px(45)
        ));
        // With auto refresh set, onLoadSuccessed and onLogImpression can fire more than once for
        // one instance.
        bannerView.setRefreshTime(15);
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {

            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String error) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + error);
                // Only the first failure before any success counts. A failure after a successful
                // load is logged but does not switch to another loader.
                if (!adLoaded && !loadFailed) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + error);
                    loadNext();
                    loadFailStat(error);
                    loadFailed = true;
                }
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // Stays true for the rest of this loader's life, which blocks the failure path
                // above.
                adLoaded = true;
                //每次刷新时重置点击与曝光标记
                mIsClick = false;
                mIsNotifyShowEvent = false;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Runs on every impression callback, including those that follow a refresh.
                reportImpression();
            }
        });

        // With a bid id the banner loads that specific bid; otherwise it makes a normal load.
        if (TextUtils.isEmpty(bidId)) {
            bannerView.load();
        } else {
            bannerView.loadFromBid(bidId);
        }
    }


    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isSupportCache() {
        // Depends on the base-class adObject, not on bannerView; the same condition governs
        // preloading below.
        return adObject != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        return adObject != null;
    }

    @Override
    protected void onPause() {
        // Base handling runs first, then the call is forwarded to the banner; this is skipped if
        // loadAd never ran.
        super.onPause();
        if (bannerView != null) {
            bannerView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }
}
