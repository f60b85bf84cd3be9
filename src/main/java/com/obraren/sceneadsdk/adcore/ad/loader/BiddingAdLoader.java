/*
 * Abstract loader for channels whose bid price comes back from server-to-server bidding;
 * subclasses supply doLoad, onBidWin and onBidLoss. A run goes startBidLoad, then doLoad, and the
 * subclass reports its bid through setBidResult, which stores the bid fields and the current ecpm.
 * The overridden win and loss hooks then record the opposing loader, turn an ecpm into an int cent
 * price, flip load-mode flags 4 and 8, and call the matching subclass hook. winPrice and lossPrice
 * hold those cent results for the subclass to use.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * S2S竞价的子adLoader
 */
public abstract class BiddingAdLoader extends AdLoader {
    /**
     * 渠道竞价价格
     */
    protected Double ecpmPrice;

    /**
     * 渠道广告位id （s2s使用）
     */
    protected String adPosId;

    /**
     * 竞价结果id (s2s使用)
     */
    protected String bidId;

    /**
     * 竞价拓展信息  s2s广告源需要使用的信息
     */
    protected String bidExtra;

    protected int winPrice;

    protected int lossPrice;

    protected AdLoader winLoader;

    protected AdLoader lossLoader;

    /**
     * 标记此Loader是否是中标loader
     * 竞价逻辑中使用
     */
    @Deprecated
    protected  boolean biddingWon;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String adKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adKey);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }

    /**
     * 设置渠道竞价结果
     *
     * @param bidId      竞价结果id
     * @param ecpmPrice  此渠道竞价价格
     * @param adPosId    渠道竞价广告位id
     * @param bidExtra   竞价拓展信息，S2S需要使用的
     */
    protected void setBidResult(String bidId, Double ecpmPrice, String adPosId, String bidExtra) {
        this.bidId = bidId;
        this.ecpmPrice = ecpmPrice;
        this.adPosId = adPosId;
        this.bidExtra = bidExtra;

        // The fields are assigned before the notification below, so code reacting to the price
        // success already sees bidId, adPosId and bidExtra.
        setCurADSourceEcpmPrice(ecpmPrice);
        resetLoadAdTimeOutHandler();
        //设置竞价成功通知
        biddingS2SGetPriceSuccess();
    }

    @Override
    protected void biddingECPMLoss(AdLoader loserLoader) {
        super.biddingECPMLoss(loserLoader);
        // The superclass hook runs even outside bidding mode; only the bidding-specific
        // bookkeeping below is skipped.
        if (!isBiddingMode()) {
            return;
        }

        biddingWon = false;

        // Loss sets flag 8 and clears 4, and win does the reverse, so after either hook exactly
        // one of the two is set.
        addLoadMode(8);
        removeLoadMode(4);

        this.lossLoader = loserLoader;
        // loserLoader must be non-null here, since its ecpm is read straight away.
        this.lossPrice = toCentPrice(this.lossLoader.getEcpmByProperty());
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + this.lossLoader.getEcpmByProperty() + StringDecoder.decode("") + this.lossPrice + StringDecoder.decode(""));

        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + lossPrice + StringDecoder.decode(""));
        // The subclass hook runs after lossPrice is stored, so onBidLoss can report it.
        this.onBidLoss();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossPrice);
        loadFailStat(StringDecoder.decode(""));
    }

    @Override
    protected void biddingECPMWin(AdLoader winLoader) {
        super.biddingECPMWin(winLoader);
        if (!isBiddingMode()) {
            return;
        }

        biddingWon = true;

        addLoadMode(4);
        removeLoadMode(8);

        // The winning loader is stored before calcWinPrice, which reads this field.
        this.winLoader = winLoader;
        winPrice = calcWinPrice();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winPrice + StringDecoder.decode(""));
        this.onBidWin();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winPrice);
    }

    protected abstract void doLoad();

    protected void startBidLoad() {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        // The timer starts before doLoad, so the measured time covers the whole channel load.
        startCountTime();
        doLoad();
    }

    /**
     * 竞价胜利
     */
    protected abstract void onBidWin();

    /**
     * 竞价失败
     */
    protected abstract void onBidLoss();

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    protected int toCentPrice(double curECPM) {
        BigDecimal lossPrice = AdConfigManager.getInstance().getLossPrice();
        // Adds the configured loss offset, converts to cents and truncates. For example, ecpm
        // 12.345 plus offset 0.5 is 12.845, times 100 is 1284.5, rounded down to 1284.
        final int price = BigDecimal.valueOf(curECPM).add(lossPrice).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
        return price;
    }

    protected int calcWinPrice() {
        BigDecimal winPrice = AdConfigManager.getInstance().getWinPrice();
        // Yields a whole number from 1 to 5, because Math.random() is in [0, 1).
        double random = Math.floor((Math.random() * 5) + 1);
        double loseECPM = winLoader != null ? winLoader.getEcpmByProperty() : this.getEcpmByProperty();
        // The result is the lower of this loader's ecpm minus 1 to 5 cents and the other loader's
        // ecpm plus the configured win offset, in cents, truncated by intValue. With own ecpm
        // 20.0, random 1, other ecpm 10.0 and offset 0.5, min(19.99, 10.5) is 10.5, which gives
        // 1050. With no winLoader the other ecpm is this loader's own.
        final int price = BigDecimal.valueOf(Math.min(this.getEcpmByProperty() - random * 0.01, loseECPM + winPrice.doubleValue())).multiply(BigDecimal.valueOf(100L)).intValue();
        return price;
    }
}
