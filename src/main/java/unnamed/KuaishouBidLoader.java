/*
 * Supplies the bidding, win-notice and statistics steps shared by ad loaders built on KsAdSDK, and
 * leaves the concrete load to the subclasses' doLoad. In bidding mode, loadAfterInit asks the SDK
 * for a bid token and sends it with positionId through ConfigNetController. A priced first item
 * has its response serialized into bidResponse and passed to setBidResult, and each failure on the
 * way reaches onLoadFailed on the UI thread with code 504. createSceneBuilder reads bidResponse,
 * so a scene a subclass builds after a won bid carries the bid response into the SDK. onBidWin
 * sends a GET built from adPosId, and setAdvertisersEvent copies advertiser fields into the
 * statistics bean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.BiddingAdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KuaishouBidLoader extends BiddingAdLoader {

    /**
     * The serialized data object from a successful bid. createSceneBuilder forwards it to the
     * scene only when it is non-empty.
     */
    protected String bidResponse;

    public KuaishouBidLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String classKey) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, classKey);
    }

    /**
     * Failure handling is posted to the UI thread whatever thread the caller is on, so loadNext,
     * the statistics and the bid-loss step all run there.
     */
    private void runLoadFailOnUiThread(final String errorCode, final String errorMsg) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                onLoadFailed(errorCode, errorMsg);
            }
        });
    }

    private void onLoadFailed(String errorCode, String errorMsg) {
        // A failure that arrives once isTimeOut is set is dropped, with no loadNext, no statistics
        // and no bid-loss call.
        if (isTimeOut) {
            return;
        }
        // The slot moves to the next source before the failure is recorded as errorCode and
        // errorMsg joined by a decoded separator.
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode("") + errorMsg);
        //竞价失败
        onBidLoss();
    }


    private void logResponse(String msg) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void logRequestError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * @return bidToken
     */
    private String getBidToken() {
        // Without a load manager no token can be made, and the null return makes loadAfterInit
        // report a 504 failure.
        if (KsAdSDK.getLoadManager()==null){
            return null;
        }
        // The token request uses the same scene as createSceneBuilder, so it carries positionId
        // and the reward data, plus bidResponse if an earlier bid has set it.
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    /**
     * positionId must parse as a decimal long; otherwise Long.parseLong throws
     * NumberFormatException, and neither getBidToken nor loadAfterInit catches it.
     */
    protected KsScene.Builder createSceneBuilder(){
        //广告位id
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        // Two entries go into the scene's reward callback data, built from
        // makeRewardCallbackUserid and makeRewardCallbackExtraData.
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), makeRewardCallbackUserid());
        map.put(StringDecoder.decode(""), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(map);
        //设置传递给SDK的竞胜信息
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }

        return builder;
    }

    @Override
    protected void loadAfterInit() {
        // Outside bidding mode, the subclass's doLoad runs at once, with no token and no bid
        // request.
        if (isBiddingMode()) {
            final String bidToken = getBidToken();
            if (!TextUtils.isEmpty(bidToken)) {
                ConfigNetController.sharedInstance().requestConfig(bidToken, positionId, new ICommonRequestListener<ConfigResponse>() {
                    @Override
                    public void onSuccess(ConfigResponse response) {
                        ConfigResponse.Data data = response.data;
                        List<ConfigResponse.Data.Item> items;
                        // Only the first item is used. A null data object, a null or empty item
                        // list, or an empty price falls through to the 504 failure below.
                        if (data != null && (items = data.items) != null && !items.isEmpty()) {
                            ConfigResponse.Data.Item item = items.get(0);
                            if (!TextUtils.isEmpty(item.price)) {
                                try {
                                    // adPrice keeps the raw price string, and that string also
                                    // replaces a decoded token in winUrl.
                                    item.adPrice = item.price;
                                    String winUrl = item.winUrl;
                                    if (winUrl != null) {
                                        item.winUrl = winUrl.replace(StringDecoder.decode(""), item.adPrice);
                                    }
                                    //广告物料cpm价格 单位分
                                    Double price = Double.parseDouble(item.price) / 100;
                                    // The price was parsed just above: "1500" cents becomes 15.0.
                                    // A non-numeric price throws, the catch swallows it, and the
                                    // code falls through to the 504 failure. The whole data
                                    // object, not just this item, is serialized for
                                    // createSceneBuilder.
                                    bidResponse =  JSON.toJSONString(data);
                                    // setBidResult receives the serialized response, the price and
                                    // the rewritten winUrl, and the return skips the failure call
                                    // below.
                                    setBidResult(bidResponse, price, item.winUrl, null);
                                    return;
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }
                        // Reached when any check above fails or when the try block threw.
                        runLoadFailOnUiThread(String.valueOf(504), StringDecoder.decode(""));
                    }

                    @Override
                    public void onFail(String message) {
                        // The request's own failure message is passed on unchanged, with code 504.
                        runLoadFailOnUiThread(String.valueOf(504), message);
                    }
                });
            } else {
                // No token was available, so no bid request is sent.
                runLoadFailOnUiThread(String.valueOf(504), StringDecoder.decode(""));
            }
        } else {
            doLoad();
        }

    }


    /**
     * Bid loss needs no extra step here; onLoadFailed still calls this method after each failure
     * it handles.
     */
    @Override
    protected void onBidLoss() {
    }

    @Override
    protected void onBidWin() {
        if (adPosId != null) {
            // adPosId serves as a URL template here: a decoded token in it is replaced with the
            // value of getEcpmByProperty(). Nothing is sent when adPosId is null.
            String url=adPosId.replace(StringDecoder.decode(""), String.valueOf(getEcpmByProperty()));
            LogUtils.logd(AD_LOG_TAG + StringDecoder.decode(""), StringDecoder.decode("") + url);
            // The GET uses the application context from SceneAdSdk. Its response and its error
            // only reach debug logs, so the outcome of the win notice does not change the ad flow.
            GETNetRequest bidWinRequest = GETNetRequest.requestBuilder(SceneAdSdk.getApplication())
                    .Url(url)
                    .Success(new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            logResponse(s);
                        }
                    })
                    .Fail(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            logRequestError(volleyError);
                        }
                    })
                    .build();
            bidWinRequest.request();
        }
    }


    /**
     * Gate for subclass loads: without a KsAdSDK load manager the runnable never runs, and the
     * slot moves on through loadNext with a failure statistic.
     */
    protected void runIfSdkReady(Runnable loadRunnable) {
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }
        loadRunnable.run();
    }

    @Override
    protected void setAdvertisersEvent() {
        AdInfo advertisersInformation;
        try {
            // The result is cast to AdInfo. A null result ends the method quietly, and a
            // ClassCastException or any other Throwable is printed, logged, and also ends it.
            advertisersInformation = (AdInfo) getAdvertisersInformation();
            if (advertisersInformation == null) {
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
            return;
        }
        AdInfo.AdBaseInfo adBaseInfo = advertisersInformation.adBaseInfo;
        if (adBaseInfo != null) {
            // With an app name, the app's name, developer and package are recorded; otherwise the
            // product name is used as the app name, and developer and package are left unset.
            if (!TextUtils.isEmpty(adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(advertisersInformation.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(advertisersInformation.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(advertisersInformation.adBaseInfo.appPackageName);
            } else {
                mStatisticsAdBean.setAdAppName(advertisersInformation.adBaseInfo.productName);
            }
            // The ad description is recorded whenever adBaseInfo exists, whichever name branch
            // ran.
            mStatisticsAdBean.setAdDesc(advertisersInformation.adBaseInfo.adDescription);
        }

    }
}
