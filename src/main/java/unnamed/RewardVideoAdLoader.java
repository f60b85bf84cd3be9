/*
 * Abstract base for rewarded-video loaders on the GDT SDK, which adds bidding around the base
 * loader's load flow. loadAfterInit either loads at once or, when property is 5 and biddingMode is
 * 1, first asks the server for a bid using the GDT buyer id. On success it stores the bid through
 * setBidResult; on failure it moves on with loadNext. The win and loss hooks overridden from the
 * base loader split by mode. Local bidding hands reporting to the subclass's reportBiddingWin and
 * reportBiddingLoss. Server bidding fills placeholders in adPosId and bidExtra and fires GET
 * requests whose results are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.InteractionAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAdRenderWrapper;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.AdSourceTypeMapping;
import com.obraren.sceneadsdk.adcore.ad.loader.BaseAdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdConfigManager;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

import org.json.JSONObject;

/**
 * @description 激励视频加载器的抽象
 */
public abstract class RewardVideoAdLoader extends BaseAdLoader {

    /**
     * Read once when the loader is built, so a config change only affects loaders created
     * afterwards. The value 1 selects server-to-server bidding, and any other value takes the
     * local path.
     */
    protected final int biddingMode = AdConfigManager.getInstance().getBidType();

    // 上报地址中数值的占位符
    private static final String COUNT_PLACEHOLDER = StringDecoder.decode("");
    // 上报地址中广告源的占位符
    private static final String SOURCE_PLACEHOLDER = StringDecoder.decode("");
    // 上报地址中竞价状态的占位符
    private static final String STATUS_PLACEHOLDER = StringDecoder.decode("");

    /**
     * 加载广告所用的Activity
     */
    protected Activity activity;

    /**
     * Resolves the Activity used for loading right away. It can still end up null when the context
     * has no Activity and none is on top, and then isSupportCache reports false.
     */
    public RewardVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, requestId);

        // 尝试根据Context来获取Activity，若没有获取到，则尝试获取栈顶Activity
        activity = ActivityUtils.getActivityByContext(context);
        // This fallback lets a loader built from a non-Activity context still find an Activity, as
        // long as one is on top of the stack.
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }


    /**
     * 竞胜上报成功处理
     *
     * @param response 上报返回结果
     */
    private void onWinReportSuccess(String response) {
        // The win and loss report callbacks only log a fixed message. The response and error are
        // not inspected and nothing is retried, so a failed report leaves the loader's state
        // unchanged.
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 竞胜上报失败处理
     *
     * @param volleyError 失败信息
     */
    private void onWinReportFailure(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 竞败上报成功处理
     *
     * @param response 上报返回结果
     */
    private void onUrlReportSuccess(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * 竞败上报失败处理
     *
     * @param volleyError 失败信息
     */
    private void onUrlReportFailure(VolleyError volleyError) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                StringDecoder.decode(""));
    }


    /**
     * 上报竞败，该处具体代码由各视频源实现
     *
     * @param encode     该值为广告源类型的 MD5值
     * @param lossEcpmPrice 竞败价格
     */
    protected abstract void reportBiddingLoss(String encode, int lossEcpmPrice);

    /**
     * 上报竞胜，该处具体代码由各视频源实现
     */
    protected abstract void reportBiddingWin();


    /**
     * 竞败处理,该处具体上报方法由子类实现
     *
     * @param loader 竞败时传入的已经加载的广告源
     */
    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // Only local bidding reports here; server-to-server losses are sent by onBidLoss through
        // sendTrackingUrl, which acts only in that mode. The source type of the given loader is
        // passed as an MD5 hash, together with the base loader's lossPrice.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // 本地竞价

            // 在此处上报其他源的竞败信息
            reportBiddingLoss(Md5Utils.MD5Encode(loader.getSource().getSourceType()), lossPrice);
        }
    }

    /**
     * 竞胜处理,该处具体上报方法由子类实现
     *
     * @param loader 竞胜时传入的广告源
     */
    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);

        // This uses the same split as for losses: local bidding hands the win report to the
        // subclass, while a server-side win is reported by onBidWin.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // 本地竞价

            // 在此处上报竞胜
            reportBiddingWin();
        }
    }

    /**
     * 获取广告源类型
     */
    @Override
    protected AdSourceType getAdSourceType() {
        // The source type comes from the mapping for this loader instance rather than from a
        // stored field.
        return AdSourceTypeMapping.resolveSourceType(this);
    }

    @Override
    protected boolean isBiddingModeS2s() {
        // 1 is the only value treated as server-to-server. loadAfterInit, onBidWin, applyEcpmPrice
        // and sendTrackingUrl test biddingMode == 1 directly, with the same meaning.
        return biddingMode == 1;
    }

    /**
     * 是否支持ad请求时提前缓存广告
     * @return  true 支持缓存 false 不支持
     */
    @Override
    public boolean isSupportCache() {
        // Caching ahead of a request is offered only when the constructor resolved an Activity.
        return activity != null;
    }

    /**
     * 初始化之后加载广告
     */
    @Override
    protected void loadAfterInit() {

        // 非此付费属性时直接加载
        if (property != 5) {
            // Any bid token or server price left from an earlier round is cleared, so this plain
            // load carries no bid. Given a null bidId, createRewardVideoAd uses its non-bidding
            // constructor.
            bidId = null;
            ecpmPrice = null;
            doLoad();
            return;
        }

        // 服务端竞价：先请求出价，价格单位为分
        if (biddingMode == 1) {
            // The GDT buyer id is sent as the device id for the server bid request, along with the
            // GDT app id and positionId.
            String deviceId = GDTAdSdk.getGDTAdManger().getBuyerId();

            // Both callbacks move to the UI thread before they touch loader state. Each one checks
            // isTimeOut, so a response that arrives after the load timed out is dropped.
            DeviceInfoController.getInstance().reportDeviceInfo(getAppId2(), positionId, deviceId, new ICommonRequestListener<BidResponse>() {
                @Override
                public void onSuccess(BidResponse response) {
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimeOut) {
                            return;
                        }

                        String bidId = response.token;
                        List<BidResponse.SeatBid> seatBids = response.seatBids;
                        // Only the first bid of the first seat is used. A missing or empty list, a
                        // null price or an unparseable price all fall through to the no-bid
                        // failure below, which carries the response's noBidReason.
                        if (null != seatBids && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (null != bids && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                String price = bid.price;
                                if (null != price) {
                                    try {
                                        // The price arrives as text in fen and is divided by 100,
                                        // so "1250" becomes 12.5. The return skips the failure
                                        // path. Any exception here, including one from
                                        // setBidResult, is swallowed and leads to that failure
                                        // path instead.
                                        Double invalidPrice = Double.parseDouble(price) / 100;
                                        setBidResult(bidId, invalidPrice, bid.noticeUrl, bid.lossUrl);
                                        return;
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }
                        // 请求BidId失败，加载下一级广告
                        postRequestFailure(response.noBidReason, StringDecoder.decode(""));
                    });
                }

                @Override
                public void onFail(String msg) {
                    // A failed request is reported with the fixed code 504 and the listener's
                    // message.
                    postRequestFailure(String.valueOf(504), msg);
                }

                // This is the shared failure path. After the timeout check it moves to the next ad
                // source and records the code joined to the message. It then reports status 4
                // through sendTrackingUrl with an empty source and a count of 0, which blanks the
                // count placeholder.
                private void postRequestFailure(String errorCode, String msg) {
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimeOut) {
                            return;
                        }
                        loadNext();
                        loadFailStat(errorCode + StringDecoder.decode("") + msg);
                        sendTrackingUrl("", 0, 4);
                    });
                }
            });

        } else {
            bidId = null;
            ecpmPrice = null;
            doLoad();
        }
    }


    /**
     * 服务端竞价时上报竞胜
     */
    @Override
    protected void onBidWin() {
        // The server-side win is sent only when a win URL is present, property is 5 and server
        // bidding is on; otherwise nothing is sent.
        if (null != adPosId && property == 5 && biddingMode == 1) {
            // The count placeholder becomes the winning price, or is removed when winPrice is 0;
            // for example, winPrice 820 gives "820". adPosId is overwritten with the result, so a
            // later call sees the already-substituted text.
            adPosId = adPosId.replace(COUNT_PLACEHOLDER, winPrice == 0 ? "" : String.valueOf(winPrice));

            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                    StringDecoder.decode("") + adPosId);
            // The request is sent with the application context, and its outcome only reaches the
            // logging callbacks.
            GETNetRequest build = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(adPosId)
                    .Success(this::onWinReportSuccess)
                    .Fail(this::onWinReportFailure)
                    .build();
            build.request();
        }
    }


    /**
     * 服务端竞价时上报竞败
     */
    @Override
    protected void onBidLoss() {
        // The loss is reported with status 1, an MD5 of the losing loader's source type and
        // lossPrice. sendTrackingUrl drops the call unless bidExtra is set, property is 5 and
        // server bidding is on.
        sendTrackingUrl(Md5Utils.MD5Encode(lossLoader.getSource().getSourceType()), lossPrice, 1);
    }

    /**
     * 竞胜价格适配处理
     *
     * @param price 以分为单位的价格，-1 表示没有
     * @param textPrice 文本形式的价格
     */
    protected void applyEcpmPrice(int price, String textPrice) {
        // Chooses where the winning eCPM comes from. With property 5 and server bidding, the price
        // stored from the bid response is used and price is ignored. With local bidding, price is
        // in fen and is converted, so 350 becomes 3.5, while -1 leaves the eCPM unchanged.
        if (property == 5) {
            if (biddingMode == 1) {
                // 服务端竞价，竞胜ecpm，此处取服务端返回值
                if (null != ecpmPrice) {
                    setCurADSourceEcpmPrice(ecpmPrice);
                }
            } else {
                // 客户端竞价，竞胜ecpm, 此处取传入的价格
                if (price != -1) {
                    setCurADSourceEcpmPrice(price / 100D);
                }
            }
        } else {
            // 其余情况使用文本价格
            try {
                // Outside property 5 the text price is parsed as a decimal. Null or non-numeric
                // text throws, the exception is ignored, and the eCPM stays as it was.
                setCurADSourceEcpmPrice(Double.valueOf(textPrice));
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * 创建广点通激励视频
     */
    protected RewardVideoAD createRewardVideoAd(Context context, String posId, RewardVideoADListener rewardVideoADListener, String bidId) {
        RewardVideoAD rewardVideoAD;
        // A null or empty bidId selects the plain constructor. Any other value is passed as the
        // bid token, with the extra flag set to true.
        if (TextUtils.isEmpty(bidId)) {
            // 普通模式
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener);
        } else {
            // 带竞价token加载
            rewardVideoAD = new RewardVideoAD(context, posId, rewardVideoADListener, true, bidId);
        }

        // Server-side reward verification is set up in both cases, with the user id and custom
        // data built by makeRewardCallbackUserid and makeRewardCallbackExtraData.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build();
        rewardVideoAD.setServerSideVerificationOptions(options);
        return rewardVideoAD;
    }


    public String getAppId2() {
        // The cast assumes this loader's source is a GDTSource. Any other source throws
        // ClassCastException here and in the bid request that calls this method.
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * 向提供广告的服务端上报竞价结果
     * @param sourceId  替换的sourceId值
     * @param count     替换的数值，0 时替换为空
     * @param status    竞价状态码
     */
    protected void sendTrackingUrl(String sourceId, int count, int status) {
        // 服务端竞价才做上报处理
        if (null != bidExtra && property == 5 && biddingMode == 1) {

            // Placeholders are replaced in a fixed order, and bidExtra is overwritten, so a later
            // report works on the already-substituted URL. For example, a loss with count 300 puts
            // "300" for the count, the hashed source type for the source and "1" for the status. A
            // count of 0 leaves the count empty.
            bidExtra = bidExtra.replace(COUNT_PLACEHOLDER, count == 0 ? "" : String.valueOf(count));
            bidExtra = bidExtra.replace(SOURCE_PLACEHOLDER, sourceId);
            bidExtra = bidExtra.replace(STATUS_PLACEHOLDER, String.valueOf(status));

            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""),
                    StringDecoder.decode("") + bidExtra);
            GETNetRequest build = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(bidExtra)
                    .Success(this::onUrlReportSuccess)
                    .Fail(this::onUrlReportFailure)
                    .build();
            build.request();
        }

    }


    @Override
    protected void setAdvertisersEvent() {
        JSONObject advertisersInformation = null;
        try {
            // A null result ends the method with nothing set. A value that is not a JSONObject
            // throws ClassCastException, which the catch below logs.
            JSONObject information = (JSONObject) getAdvertisersInformation();
            if (information == null) {
                return;
            }

            // Three top-level fields are copied. With org.json, put drops the key when given the
            // null default from optString, so an absent field stays absent.
            advertisersInformation = new JSONObject();
            advertisersInformation.put(StringDecoder.decode(""),
                    information.optString(StringDecoder.decode(""), null));

            advertisersInformation.put(StringDecoder.decode(""),
                    information.optString(StringDecoder.decode(""), null));

            advertisersInformation.put(StringDecoder.decode(""),
                    information.optString(StringDecoder.decode(""), null));

            // The download details are a JSON string nested inside the object. When that key is
            // missing, the default string is parsed instead, and text that is not valid JSON
            // throws into the catch.
            JSONObject downLoadInfo = new JSONObject(information.optString(StringDecoder.decode(""),
                    StringDecoder.decode("")));

            advertisersInformation.put(StringDecoder.decode(""), downLoadInfo.optString(StringDecoder.decode(""), null));
            advertisersInformation.put(StringDecoder.decode(""), downLoadInfo.optString(StringDecoder.decode(""), null));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
        } finally {
            // The finally block applies whatever was collected before a failure. If the exception
            // came after some puts, those fields are still copied and the rest read as null.
            // Nothing is written when advertisersInformation was never created.
            if (advertisersInformation == null) {
                return;
            }
            mStatisticsAdBean.setAdAppName(advertisersInformation.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdAppDeveloperName(advertisersInformation.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdAppPackageName(advertisersInformation.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdDesc(advertisersInformation.optString(StringDecoder.decode(""), null));
            mStatisticsAdBean.setAdTitle(advertisersInformation.optString(StringDecoder.decode(""), null));
        }
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender iNativeAdRender) {
        // Render objects are wrapped before use, and the two overloads differ only in which
        // wrapper class they pick.
        return new NativeAdRenderWrapper(iNativeAdRender);
    }

    @Override
    protected IInteractionAdRender wrapperRender(IInteractionAdRender iInteractionAdRender) {
        return new InteractionAdRenderWrapper(iInteractionAdRender);
    }
}
