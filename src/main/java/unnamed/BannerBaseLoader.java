/*
 * Splits the configured position id into two ids when the loader is built, then, in bidding mode,
 * asks MobvistaAdController for a bid before loading. A usable bid goes to setBidResult with its
 * price, and a missing or bad bid counts as a load failure that moves on to the next loader. Bid
 * answers are moved onto the UI thread and dropped once the load has timed out. Notice requests go
 * out only in bidding mode and only for a non-empty address, and their outcome is only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.BaseAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.mobvistacore.MobvistaAdController;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * Base of the Mintegral ad loaders: the position id holds the placement id and the unit id; in
 * bidding mode the server's bid (through {@link MobvistaAdController}) comes before the load, and
 * the win and loss notices after it.
 */
public abstract class BannerBaseLoader extends BaseAdLoader {

    /**
     * Separator between the two ids inside positionId; when it is empty, the split is skipped and
     * both ids take the whole position id.
     */
    private static final String ID_SEPARATOR = StringDecoder.decode("");

    /** Mintegral placement id. */
    protected String portionId;
    /** Mintegral unit id. */
    protected String portionId2;
    protected Object adObject;
    protected int adType;
    /** Whether the ad shown now was clicked, and whether its show was reported; reset at each refresh. */
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;

    protected BannerBaseLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                               IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, item, adListener, params, sceneAdId);
        // split stays -1 when there is no separator, no position id, or the separator is not in
        // it. With a comma as separator, for illustration, "12,34" would give portionId "12" and
        // portionId2 "34".
        int split = TextUtils.isEmpty(ID_SEPARATOR) || positionId == null ? -1 : positionId.indexOf(ID_SEPARATOR);
        if (split < 0) {
            portionId = positionId;
            portionId2 = positionId;
        } else {
            portionId = positionId.substring(0, split);
            // Skips the full length of the separator, so a separator of several characters is not
            // left at the start of the second id.
            portionId2 = positionId.substring(split + ID_SEPARATOR.length());
        }
        // A null config item gives ad type 0.
        adType = item == null ? 0 : item.getAdType();
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode the ad loads at once, with no server bid.
        if (!isBiddingMode()) {
            doLoad();
            return;
        }
        MobvistaAdController.getInstance().requestAd(SceneAdSdk.getSceneAdParams().getMobvistaAppId(), params,
                getAdSourceType(), positionId, null, new ICommonRequestListener<BidResponse>() {
                    @Override
                    public void onSuccess(BidResponse response) {
                        // Both bid callbacks post to the UI thread before they touch the loader's
                        // state.
                        ThreadUtils.runInUIThread(() -> onBidResponse(response));
                    }

                    @Override
                    public void onFail(String message) {
                        ThreadUtils.runInUIThread(() -> onBidFailed(message));
                    }
                });
    }

    private void onBidResponse(BidResponse response) {
        // A bid that arrives after the load timed out is dropped, so the loader does not report a
        // second outcome.
        if (isTimeOut) {
            return;
        }
        List<BidResponse.SeatBid> seatBids = response == null ? null : response.seatBids;
        // Only the first bid of the first seat is used; a null or empty list at either level falls
        // through to the failure path.
        if (seatBids != null && !seatBids.isEmpty() && seatBids.get(0).bids != null && !seatBids.get(0).bids.isEmpty()) {
            BidResponse.SeatBid.Bid bid = seatBids.get(0).bids.get(0);
            try {
                // The price is divided by 100, so "250" becomes 2.5. A non-numeric price throws
                // NumberFormatException, which leads to the failure path below.
                setBidResult(response.token, Double.parseDouble(bid.price) / 100, bid.noticeUrl, bid.lossUrl);
                return;
            } catch (NumberFormatException ignored) {
            }
        }
        // No usable bid: the server's no-bid reason becomes the failure message, or null when
        // there was no response.
        onBidFailed(response == null ? null : response.noBidReason);
    }

    private void onBidFailed(String message) {
        if (isTimeOut) {
            return;
        }
        loadFailStat(message);
        // The failure is counted first, then the next loader is started.
        loadNext();
    }

    /** Sends the win notice once for each show of the bid ad. */
    protected void reportImpression() {
        // The flag makes repeat calls send nothing until it is reset.
        if (!mIsNotifyShowEvent) {
            mIsNotifyShowEvent = true;
            notice(adPosId);
        }
    }

    @Override
    protected void onBidWin() {
    }

    @Override
    protected void onBidLoss() {
        notice(bidExtra);
    }

    private void notice(String url) {
        if (!isBiddingMode() || TextUtils.isEmpty(url)) {
            return;
        }
        // Fire-and-forget GET: success logs the address, failure logs the error, and there is no
        // retry.
        GETNetRequest.requestBuilder(SceneAdSdk.getApplication()).Url(url)
                .Success(response -> LogUtils.logd(AD_LOG_TAG, url))
                .Fail((VolleyError error) -> LogUtils.logd(AD_LOG_TAG, String.valueOf(error)))
                .build().request();
    }
}
