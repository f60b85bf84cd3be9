/*
 * Base loader for a source cast to SigmobSource that, in bidding mode, gets a server bid before it
 * loads. loadAfterInit either loads directly or asks DeviceReportController for a bid. It passes
 * the first parsed price, with the bid's notice and loss URLs, to setBidResult, and a missing or
 * unparsable bid moves on to the next loader. Once the outcome is known, onBidWin fills the price
 * macro in adPosId, or onBidLoss fills it in bidExtra, with an AES-encrypted price. Either then
 * fires a GET request whose result is only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.util.List;

public abstract class BiddingAdLoader extends com.obraren.sceneadsdk.adcore.ad.loader.BaseAdLoader {

    /***
     * 上报地址中待替换为价格的宏
     */
    private static final String ecpmMacro = StringDecoder.decode("");

    /**
     * Found from the context, falling back to the top activity. Cache and preload support are both
     * reported only while it is non-null.
     */
    protected Activity activity;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);

        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    private void logBidFailure(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 上报数据失败
     */
    private void logReportFailure(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /***
     * 上报数据成功的相关信息Log
     */
    private void logReportSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    private void logBidSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    /**
     * 支持计算 ecpm 取决于是否是竞价模式
     *
     * @return 根据竞价模式
     */
    @Override
    public boolean isSupportCalculateECPM() {
        // An ECPM is computed only for bidding-mode loaders; in any other mode this returns false.
        return isBiddingMode();
    }

    @Override
    public boolean isSupportPreLoad() {
        return activity != null;
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            // 需要竞价, 获取竞价计算ecpm
            DeviceReportController.getInstance().reportDevice(
                    ((SigmobSource) getSource()).getAppId(), positionId, new ICommonRequestListener<BidResponse>() {

                        @Override
                        public void onSuccess(BidResponse result) {
                            // Work moves to the UI thread, and the response is dropped if the
                            // loader has already timed out, so a late bid never sets a result.
                            ThreadUtils.runInUIThread(() -> {
                                if (isTimeOut) {
                                    return;
                                }
                                String requestId = result.token;
                                List<BidResponse.SeatBid> seatbid = result.seatBids;
                                if (seatbid != null && !seatbid.isEmpty()) {
                                    // Only the first bid of the first seat is used. For example,
                                    // price "1.5" parses to 1.5 and goes to setBidResult with the
                                    // response token as the request id.
                                    List<BidResponse.SeatBid.Bid> ads = seatbid.get(0).bids;
                                    if (ads != null && !ads.isEmpty()) {
                                        BidResponse.SeatBid.Bid bid = ads.get(0);
                                        String price = bid.price;
                                        if (!TextUtils.isEmpty(price)) {
                                            try {
                                                double realPrice = Double.parseDouble(price);
                                                setBidResult(requestId, realPrice, bid.noticeUrl, bid.lossUrl);
                                                // Returning here skips the failure path. A price
                                                // that does not parse throws, is caught, and falls
                                                // through to that path.
                                                return;
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                                // Reached for null or empty seats, empty bids, an empty price or a
                                // parse error, and reports the response's no-bid reason.
                                onFail(result.noBidReason, StringDecoder.decode(""));
                            });
                        }

                        @Override
                        public void onFail(String reason) {
                            // Network failures use the fixed code 504 so they share the failure
                            // path below, including its timeout check.
                            onFail(String.valueOf(504), reason);
                        }

                        private void onFail(String code, String reason) {
                            ThreadUtils.runInUIThread(() -> {
                                if (isTimeOut) {
                                    return;
                                }
                                // The waterfall moves on first, then the failure is recorded, then
                                // loss reporting runs. That last step returns early while bidExtra
                                // is null.
                                loadNext();
                                loadFailStat(code + StringDecoder.decode("") + reason);
                                onBidLoss();
                            });
                        }
                    });
        } else {
            doLoad();
        }
    }

    @Override
    protected void onBidWin() {
        // Without a report URL there is nothing to notify.
        if (adPosId == null) {
            return;
        }

        if (isBiddingMode()) {

            LogUtils.logd(StringDecoder.decode("") +
                    sceneAdId, StringDecoder.decode(""));
            double ecpm = getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + ecpm);
            // The ECPM is scaled by 100 and kept as decimal text: for example 2.5 becomes 250.0,
            // which BigDecimal.valueOf renders as "250.0". onBidLoss instead sends the integer
            // from toCentPrice.
            String price = BigDecimal.valueOf(ecpm * 100).toString();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + price);
            // The price text is AES-encrypted with the source's app key before it replaces the
            // macro.
            String encryptedPrice = AesUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), price);

            // The filled-in URL is stored back into adPosId before the request is built from it.
            adPosId = adPosId.replace(ecpmMacro, encryptedPrice);
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + adPosId);

            final GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(adPosId)
                    .Success(this::logReportSuccess)
                    .Fail(this::logReportFailure)
                    .build();
            // Fire and forget: success and failure only write log lines.
            request.request();
        }
    }

    @Override
    protected void onBidLoss() {
        // Without a loss URL there is nothing to report.
        if (bidExtra == null) {
            return;
        }
        // The reported price comes from lossLoader's ECPM rather than this loader's own, so
        // nothing is sent until lossLoader is set.
        if (isBiddingMode() && lossLoader != null) {

            LogUtils.logd(StringDecoder.decode("") +
                    sceneAdId, StringDecoder.decode(""));
            double ecpm = lossLoader.getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + ecpm);
            // toCentPrice yields an int, which is sent as plain digits, unlike the decimal text
            // used in onBidWin.
            int ecpmI = toCentPrice(ecpm);
            LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + ecpmI);
            String ecpm2 = AesUtils.encrypt(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(ecpmI));

            bidExtra = bidExtra.replace(ecpmMacro, ecpm2);
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + bidExtra);

            final GETNetRequest request = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(bidExtra)
                    .Success(this::logBidSuccess)
                    .Fail(this::logBidFailure)
                    .build();
            request.request();
        }
    }
}
