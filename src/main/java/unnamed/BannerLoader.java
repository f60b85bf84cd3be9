/*
 * Loads and shows one banner ad through the UnifiedBannerView SDK, as one step in the ad loading
 * chain inherited from RewardVideoAdLoader. doLoad builds the view with a listener that forwards
 * receive, exposure, click and close events to adListener, and hands a failure to loadNext so the
 * next source is tried. doShow then attaches the loaded view to the container from params. The
 * bannerView field is shared by every method: showing, bidding reports, the reflective advertiser
 * lookup and destroy all act on the view made by the latest doLoad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.controller.RemoveListenerHelper;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringCipher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 横幅广告
 */
public class BannerLoader extends RewardVideoAdLoader {

    /**
     * Created anew by each doLoad and null before the first one; the null checks in show, bidding
     * and destroy make those calls do nothing until then.
     */
    private UnifiedBannerView bannerView;

    /**
     * Set by the first onNoAD call so that later calls skip the tracking, loadNext and failure
     * statistics; it is never cleared, so this holds for the life of the loader instance.
     */
    private boolean noAdReported;

    public BannerLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * 反射获取banner信息流返回的广告主
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Walks a chain of private fields, each made readable with setAccessible, from the banner
        // view down to an internal HashMap, then calls a no-argument method on one map entry and
        // casts its result to JSONObject; a missing field, null link or absent entry surfaces as
        // an exception, which the throws Throwable clause passes to the caller.
        Field declaredField = bannerView.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField.setAccessible(true);
        Object morec = declaredField.get(bannerView);
        // The lookup starts two superclasses above the runtime class because getDeclaredField only
        // finds fields declared on that exact class, not inherited ones.
        Field declaredField1 = morec.getClass().getSuperclass().getSuperclass().getDeclaredField(StringCipher.decrypt(""));
        declaredField1.setAccessible(true);
        Object adapter = declaredField1.get(morec);
        Field declaredField2 = adapter.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField2.setAccessible(true);
        Object mUfa = declaredField2.get(adapter);
        Field declaredField3 = mUfa.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField3.setAccessible(true);
        Object uaffiliate = declaredField3.get(mUfa);
        Field declaredField4 = uaffiliate.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField4.setAccessible(true);
        Object mUaffiliate = declaredField4.get(uaffiliate);
        Field declaredField5 = mUaffiliate.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField5.setAccessible(true);
        Object extinfo = declaredField5.get(mUaffiliate);
        Field declaredField6 = extinfo.getClass().getDeclaredField(StringCipher.decrypt(""));
        declaredField6.setAccessible(true);
        // The map is raw, so its entries come back as Object and the next step finds the method by
        // reflection on the entry's own runtime class.
        HashMap info = (HashMap) declaredField6.get(extinfo);
        Object adv = info.get(StringCipher.decrypt(""));
        Method advertisersInformationMethod = adv.getClass().getDeclaredMethod(StringCipher.decrypt(""));
        return (JSONObject) advertisersInformationMethod.invoke(adv);
    }

    @Override
    protected void reportBiddingLoss(String lossInfo, int loseNumber) {
        if (bannerView != null) {
            LogUtils.logd(AD_LOG_TAG, StringCipher.decrypt("") + getSource().getSourceType() + StringCipher.decrypt("") + positionId + StringCipher.decrypt("") + lossInfo + StringCipher.decrypt("") + loseNumber);
            // Passes loseNumber, a fixed 1 and lossInfo to the SDK's loss notification, in that
            // order.
            bannerView.sendLossNotification(loseNumber, 1, lossInfo);
        }
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK view is released if a load ever created
        // it.
        super.destroy();
        LogUtils.logi(null, StringCipher.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if (bannerView != null) {
            // The parent check stops a repeated doShow from adding the same view twice, which
            // Android rejects with an IllegalStateException; with no params or no container
            // nothing is shown.
            if (params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);

                // Ties the loader's lifetime to the view: when the view is removed from the
                // container, destroy runs and releases it.
                RemoveListenerHelper.bindRemoveListener(params.getBannerContainer(), bannerView, this::destroy);
            }
        }
    }

    @Override
    protected void doLoad() {
        // The banner view needs an Activity, so without one the loader moves straight to the next
        // source, records the failure and, only in debug mode, shows a toast naming sceneAdId.
        if (activity == null) {
            String errorMessage = StringCipher.decrypt("");
            LogUtils.logi(AD_LOG_TAG, errorMessage);
            loadNext();
            loadFailStat(errorMessage);
            if (SceneAdSdk.getSceneAdParams().isDebug()) {
                Toast.makeText(context, StringCipher.decrypt("") + sceneAdId + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            /**
             * 广告请求成功
             */
            @Override
            public void onADReceive() {
                // The view's ECPM and ECPM level are applied before onAdLoaded, so the price is
                // already set when listeners react to the load.
                applyEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告曝光
             */
            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告点击
             */
            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 广告被关闭
             */
            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            /**
             *
             * @param adError
             * 广告请求失败
             */
            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, StringCipher.decrypt("") + adError.getErrorCode());
                if (!noAdReported) {
                    // Sends a tracking call with an empty URL and the values 0 and 3 before moving
                    // on.
                    sendTrackingUrl("", 0, 3);

                    //失败进行下一次加载
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringCipher.decrypt("") + adError.getErrorMsg());
                    noAdReported = true;
                }
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        };
        // Without a bid token this is an ordinary request for positionId; with one, the view is
        // built with bidId and null for the other extra argument.
        if (TextUtils.isEmpty(bidId)){
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        }else {
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, bidId);
        }
        // 0 表示不自动轮播
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    @Override
    protected void reportBiddingWin() {
        if (bannerView != null) {
            // winPrice is a field of the base class; nothing is sent if no view was created.
            bannerView.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Always true, so ECPM calculation is reported as supported for this source.
        return true;
    }
}
