package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.BiddingAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 头条广告加载器
 */
public abstract class TouTiaoAdLoader extends BiddingAdLoader {

    protected String bidId2;
    protected boolean renderControlEnabled;

    protected TouTiaoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String adLog) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, adLog);
    }

    private void onVolleyError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onSuccessResponse(String response) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void handleLoadFailure(String code, String message) {
        if (isTimeOut) return;
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + message);
        onBidLoss();
    }

    private void postFailureOnUiThread(String code, String message) {
        ThreadUtils.runInUIThread(() -> handleLoadFailure(code, message));
    }

    protected TTAdNative createAdNative2() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.createAdNative(context);
    }

    protected AdSlot buildAdSlot() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }

        if (!TextUtils.isEmpty(bidId2)) {
            builder.withBid(bidId2);
        }

        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup viewGroup = params.getBannerContainer();
            if (viewGroup != null) {
                width = viewGroup.getWidth();
                height = viewGroup.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }

        return builder.build();
    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBiddingToken2())) {
                postFailureOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                return;
            }

            AdRequestController.getInstance().requestAd(getBiddingToken2(), sceneAdId, positionId, new ICommonRequestListener<AdResponse>() {

                @Override
                public void onSuccess(AdResponse response) {
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimeOut) return;
                        bidId2 = response.bidId;
                        if (!TextUtils.isEmpty(bidId2)) {
                            try {
                                Double price = Double.parseDouble(response.price);
                                List<String> notifyUrls = response.notifyUrls;
                                setBidResult(bidId2, price, JSON.toJSONString(notifyUrls), null);
                                return;
                            } catch (Exception e) {

                            }
                        }

                        String message = response.message;
                        if (TextUtils.isEmpty(message)) {
                            message = StringDecoder.decode("");
                        }
                        postFailureOnUiThread(response.code, message);
                    });
                }

                @Override
                public void onFail(String message) {
                    postFailureOnUiThread(String.valueOf(504), message);
                }
            });
        } else {
            doLoad();
        }
    }

    @Override
    protected void onBidWin() {
        if (adPosId == null || !isBiddingMode()) {
            return;
        }

        List<String> urls = JSON.parseArray(adPosId, String.class);
        if (urls != null) {
            for (String url : urls) {
                LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + url);
                GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                        .Url(url)
                        .Success(response -> onSuccessResponse(response))
                        .Fail(error -> onVolleyError(error)).build()
                        .request();
            }
        }
    }

    @Override
    protected void onBidLoss() {

    }

    @Override
    protected void startBidLoad() {
        double costPrice = ((winPrice / 1000.0) / 100.0);
        bidId2 = bidId2.replace(StringDecoder.decode(""), String.valueOf(costPrice));
        super.startBidLoad();
    }

    protected abstract String getBiddingToken2();

    protected void applyRequestId(Map<String, Object> extra) {
        if (extra != null) {
            Object value = extra.get(StringDecoder.decode(""));
            if (value instanceof String) {
                mStatisticsAdBean.setCsjRequestId((String) value);
            }
        }
    }

    protected Object getAdObject() {
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void setAdvertisersEvent() {
        JSONObject parsedInfo = null;
        try {
            JSONObject advertInfoJson = (JSONObject) getAdvertisersInformation();
            if (advertInfoJson != null && advertInfoJson.has(StringDecoder.decode(""))) {
                parsedInfo = new JSONObject(advertInfoJson.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                parsedInfo.put(StringDecoder.decode(""), advertInfoJson.optString(StringDecoder.decode(""), null));
                parsedInfo.put(StringDecoder.decode(""), advertInfoJson.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable err) {
            LogUtils.loge(null, StringDecoder.decode(""));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            if (parsedInfo != null) {
                mStatisticsAdBean.setAdAppName(parsedInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(parsedInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(parsedInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(parsedInfo.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(parsedInfo.optString(StringDecoder.decode(""), null));
            }
        }
    }
}
