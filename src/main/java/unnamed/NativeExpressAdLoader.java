/*
 * Loads one template-rendered native ad through the com.qq.e NativeExpressAD API and shows it
 * inside the params' banner container. loadAd builds a listener that maps SDK callbacks onto
 * IAdListener and base-class helpers. It then picks the activity or the application as context,
 * sizes the width from the container, and requests one ad, by bid id when present. The first
 * returned view is kept in nativeAdView, which doShow, the bidding report methods and
 * getAdvertisersInformation all read. doShow renders the view and wraps it in a centred
 * FrameLayout, and removing that wrapper destroys the ad view.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.RemoveListenerHelper;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 广点通模板化信息流加载器
 */
public class NativeExpressAdLoader extends RewardVideoAdLoader {

    /**
     * Holds the first view from the last onADLoaded. It is null until then, so show and bidding
     * reports do nothing before a load.
     */
    private NativeExpressADView nativeAdView;

    public NativeExpressAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String sceneId) {
        super(context, source, item, listener, params, sceneId);
    }

    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // A null or empty list is treated as a failure and passes to the next loader, but
                // without a loadFailStat call.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first view is used, which matches the single ad requested by loadAD(1).
                nativeAdView = list.get(0);
                AdData boundData = nativeAdView.getBoundData();
                if (boundData != null) {
                    // The ECPM and its level from the bound data feed the base-class pricing; this
                    // is skipped when the SDK gives no bound data.
                    applyEcpmPrice(boundData.getECPM(), boundData.getECPMLevel());
                }

                // Set before the listener is notified, so code reacting to onAdLoaded already sees
                // the load as succeeded.
                loadSucceed = true;
                // The outer field must be qualified because the local variable named adListener
                // shadows it inside this listener.
                if (NativeExpressAdLoader.this.adListener != null) {
                    NativeExpressAdLoader.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // Render success and failure are only logged; doShow adds the view either way.
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (NativeExpressAdLoader.this.adListener != null) {
                    NativeExpressAdLoader.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (NativeExpressAdLoader.this.adListener != null) {
                    NativeExpressAdLoader.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (NativeExpressAdLoader.this.adListener != null) {
                    NativeExpressAdLoader.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // On no ad, tracking is sent first, then control passes to the next loader, then
                // the failure is recorded.
                sendTrackingUrl("", 0, 3);
                loadNext();
                // The recorded failure text is the error code followed by the error message.
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };
        Application application = this.application;
        // The loader's activity is preferred and the application is the fallback; both are
        // ContextWrapper subclasses, so either can be passed to the SDK.
        ContextWrapper context = this.activity;
        if (context == null) {
            context = application;
        }
        // Same sizing rule as the banner: 320dp by default, otherwise the container's padded-out
        // width converted from px to dp.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                width = SizeUtils.px2dp(containerWidth);
            }
        }
        NativeExpressAD nativeExpressAD;
        // A non-empty bidId selects the constructor that carries the bid.
        if (TextUtils.isEmpty(bidId)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, -2), positionId, adListener);
        } else {
            //通过竞价 id 加载广告
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, -2), positionId, adListener, bidId);
        }
        // Video ads are set to start muted; the autoplay policy value is passed as given.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // Requests exactly one ad; the result arrives in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void doShow(Activity activity) {
        // An ad view that already has a parent is taken as shown, so no second wrapper is created.
        if (nativeAdView == null || nativeAdView.getParent() != null) {
            return;
        }
        if (params == null) {
            return;
        }
        ViewGroup bannerContainer = params.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        // render is called before the view is attached; its outcome only reaches the logging
        // callbacks above.
        nativeAdView.render();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The wrapper is built on the showing activity and added to the container at full width
        // and wrapped height, centred.
        FrameLayout container = new FrameLayout(activity);
        lp.gravity = Gravity.CENTER;
        bannerContainer.addView(container, lp);


        FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adLp.gravity = Gravity.CENTER;
        // The ad view sits centred inside the wrapper, and the wrapper is then bound so that its
        // removal from the container calls destroyAdView.
        container.addView(nativeAdView, adLp);

        // 容器被移除时销毁广告视图
        RemoveListenerHelper.bindRemoveListener(container, nativeAdView, () -> destroyAdView());
    }

    /**
     * Destroys the SDK view but keeps the reference, so nativeAdView stays non-null afterwards.
     */
    private void destroyAdView() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    @Override
    protected void reportBiddingWin() {
        if (nativeAdView != null) {
            // Sends the base-class winPrice as the win notice; this is skipped when no ad has
            // loaded.
            nativeAdView.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, since the price comes from the ECPM read in onADLoaded.
        return true;
    }

    @Override
    protected void reportBiddingLoss(String reason, int winPrice) {
        if (nativeAdView != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + winPrice);
            // The loss is logged with the source type, position, reason and winning price, then
            // reported to the view with the winning price and reason.
            nativeAdView.sendLossNotification(winPrice, 1, reason);
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a private field of the ad view, climbs two superclass levels of that value's
        // class, and reads a field there and then a field of that result. Finally it calls a
        // no-argument method expected to return a JSONObject. A missing field or method throws a
        // reflection exception through throws Throwable, and a null nativeAdView throws
        // NullPointerException.
        Field field = nativeAdView.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(nativeAdView);
        Class<?> aClass = object.getClass().getSuperclass().getSuperclass();
        // Returns null only when the class has no second-level superclass.
        if (aClass == null) {
            return null;
        }
        Field dataField = aClass.getDeclaredField(StringDecoder.decode(""));
        dataField.setAccessible(true);
        Object data = dataField.get(object);

        field = data.getClass().getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        Object jsonData = field.get(data);

        Method getAdInfoMethod = jsonData.getClass().getDeclaredMethod(StringDecoder.decode(""));
        // A result that is not a JSONObject throws ClassCastException.
        return (JSONObject) getAdInfoMethod.invoke(jsonData);
    }
}
