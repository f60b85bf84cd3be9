/*
 * Adapts a RewardVideoAD from the imported rewarded-video SDK to the contract of
 * RewardVideoAdLoader. doLoad creates the ad with a listener that turns the SDK's callbacks into
 * IAdListener events and records the eCPM on load. On a load error it reports the failure and
 * moves to the next source through loadNext. doShow and isShow use showRequested so the ad is
 * shown at most once, while adLoaded decides whether a later error counts as a load or a show
 * failure. Bidding results go back to the ad, and getAdvertisersInformation reads the ad's JSON
 * description through reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter extends RewardVideoAdLoader {

    /**
     * 激励视频实例
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * 是否加载成功
     * 加载成功后如果再有报错回调，则认为是展示错误
     */
    private boolean adLoaded = false;

    /**
     * 是否请求展示
     */
    private boolean showRequested = false;

    public RewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String appId) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, appId);
    }

    /**
     * Does nothing until doLoad has created the ad. Otherwise it logs the winner and passes
     * winPrice, reason code 1 and winSource to sendLossNotification.
     */
    @Override
    protected void reportBiddingLoss(String winSource, int winPrice) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + winSource + StringDecoder.decode("") + winPrice);
            rewardVideoAd.sendLossNotification(winPrice, 1, winSource);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A second call returns after a warning, even if the first showAD has produced no callback
        // yet, so showAD runs at most once per adapter.
        if (showRequested) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // With no ad yet (doLoad not called), nothing happens and showRequested stays false.
        if (rewardVideoAd != null) {
            // If the SDK reports the ad as already shown, only a warning is logged and
            // showRequested is left unchanged.
            if (!rewardVideoAd.hasShown()) {
                showRequested = true;
                rewardVideoAd.showAD();
            } else {
                LogUtils.logw(null, StringDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean isShow() {
        // True as soon as doShow has called showAD, before the SDK confirms anything, or whenever
        // the SDK itself reports the ad as shown.
        return showRequested || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    protected void doLoad() {
        RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                if (null != adListener) {
                    // On every close, onRewardFinish fires before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
            }

            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                // Only the first load report sets the price and notifies the listener. Example:
                // two onADLoad calls produce one onAdLoaded.
                if (adLoaded) {
                    return;
                }
                adLoaded = true;
                // The eCPM and its level are applied before loadSucceed is set and onAdLoaded
                // fires, so listeners already see the price.
                applyEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                loadSucceed = true;
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onError(AdError error) {
                String msg = RewardVideoAdapter.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + ((error != null) ? error.getErrorMsg() : "");
                LogUtils.logd(AD_LOG_TAG, msg);
                // A null error is only logged and changes no state.
                if (error != null) {
                    // After a successful load, an error counts as a show failure and is passed to
                    // the listener. Before that, it is recorded as a load failure and loadNext
                    // hands over to the next source, without telling adListener directly.
                    if (adLoaded) {
                        showFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        if (null != adListener) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        sendTrackingUrl("", 0, 3);
                        loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        loadNext();
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                // The value read from the reward map is only logged, and the listener gets
                // onStimulateSuccess whatever it holds.
                Object object = map.get(StringDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + object);
                if (null != adListener) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onVideoFinish();
                }
            }
        };
        // createRewardVideoAd comes from the parent and receives bidId, and loadAD then starts the
        // load whose outcome arrives through the listener above. adLoaded and showRequested are
        // never reset in this class, so each adapter instance serves a single load and show.
        rewardVideoAd = createRewardVideoAd(application, positionId, rewardVideoADListener, bidId);
        rewardVideoAd.loadAD();
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // 通过反射逐层读取广告内部数据，最终取得其JSON描述
        Class<?> managerClazz = rewardVideoAd.getClass().getSuperclass().getSuperclass();
        Field adField = managerClazz.getDeclaredField(StringDecoder.decode(""));
        adField.setAccessible(true);
        Object adInner = adField.get(rewardVideoAd);
        Field rewardDataField = adInner.getClass().getDeclaredField(StringDecoder.decode(""));
        rewardDataField.setAccessible(true);
        Object rewardData = rewardDataField.get(adInner);
        Field rewardDataHttpField = rewardData.getClass().getDeclaredField(StringDecoder.decode(""));
        rewardDataHttpField.setAccessible(true);
        Object rewardDataHttp = rewardDataHttpField.get(rewardData);
        Class<?> httpClass = rewardDataHttp.getClass().getSuperclass();
        Method rewardGetJsonMethod = httpClass.getDeclaredMethod(StringDecoder.decode(""));
        JSONObject rewardVideoAdJsonObject = (JSONObject) rewardGetJsonMethod.invoke(rewardDataHttp);
        return rewardVideoAdJsonObject;
    }

    @Override
    protected void reportBiddingWin() {
        if (rewardVideoAd != null) {
            // Passes the inherited winPrice to the ad's win notification, and does nothing before
            // doLoad.
            rewardVideoAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Matches onADLoad, which reads the eCPM and its level from the ad and applies them.
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
