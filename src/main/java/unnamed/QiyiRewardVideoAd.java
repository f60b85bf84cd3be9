/*
 * Loads and shows a reward video through QySdk and passes its lifecycle on to the ad listener held
 * by the base loader. loadAfterInit requests an ad with this object as the load callback; a loaded
 * ad is kept and reported with onAdLoaded, while errors go to onLoadFailed. doShow attaches a
 * RewardInteractionListener, whose tasks read this object's listener and log tag through the
 * static accessors, then shows the ad. destroy releases the loaded ad so a later doShow does
 * nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * <p>激励视频
 */
public final class QiyiRewardVideoAd extends BaseQiyiAdLoader implements IQYNative.RewardVideoAdListener {

    /**
     * Set only by a successful load and cleared by destroy; doShow checks it before use.
     */
    private IQyRewardVideoAd rewardVideoAd;

    /**
     * <p>激励视频
     *
     * @param context    上下文
     * @param adSource   广告源
     * @param positionConfigItem 广告配置id
     * @param adListener 广告监听
     */
    public QiyiRewardVideoAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams,String adPostId) {
        super(context, adSource, positionConfigItem, adListener,adWorkerParams, adPostId);
    }

    /**
     * Each static accessor below returns either the adListener field or the AD_LOG_TAG field, so a
     * task's null check and the call after it reach the same object.
     */
    public static String getShowLogTag(QiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getClickListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getErrorLogTag(QiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getFailListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getStimulateListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getClickLogTag(QiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getVideoCompleteListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getErrorCheckListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getErrorFailListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getVideoFinishListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getFailCheckListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getShowListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static String getCompleteLogTag(QiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static String getCloseLogTag(QiyiRewardVideoAd ad) {
        return ad.AD_LOG_TAG;
    }

    public static IAdListener getClickCheckListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getRewardListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getCloseCheckListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getCloseListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    public static IAdListener getShowCheckListener(QiyiRewardVideoAd ad) {
        return ad.adListener;
    }

    @Override
    public void loadAfterInit() {
        // The slot is built before the client check; if QySdk has no client the method returns and
        // no load or failure callback is made.
        QyAdSlot qyAdSlot = QyAdSlot.newQyAwardAdSlot()
                .codeId(positionId)
                .rewardVideoAdOrientation(1)
                .isMute(false)
                .build();

        if (QySdk.getAdClient() == null){
            return;
        }
        QySdk.getAdClient().createAdNative(context).loadRewardVideoAd(qyAdSlot, this);

    }

    @Override
    public void onError(int errorCode) {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + errorCode);
        onLoadFailed(errorCode, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {

        // A null ad counts as a load error with code -1, so the caller gets onLoadFailed(-1, null)
        // instead of a silent stop.
        if(iQyRewardVideoAd == null){
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
        rewardVideoAd = iQyRewardVideoAd;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a loaded ad the call returns with no show or failure callback.
        if(rewardVideoAd == null){
            return;
        }
        // A new interaction listener is attached on each show attempt, so its completed flag
        // starts false every time.
        rewardVideoAd.setRewardVideoAdInteractionListener(new RewardInteractionListener(this));
        if(activity == null){
            // An IAdListener2 receives an ErrorInfo with code -1, a plain listener gets the
            // no-argument failure, and a null listener gets nothing.
            if(adListener instanceof IAdListener2){
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1,
                        StringDecoder.decode("")));
            }else if(adListener!=null){
                adListener.onAdShowFailed();
            }
            return;
        }
        rewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void destroy() {
        // Nulling the field makes later doShow calls return early instead of reusing a destroyed
        // ad.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }
}
