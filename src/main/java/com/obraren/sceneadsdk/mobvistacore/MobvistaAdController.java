/*
 * Builds a bid request for a single ad impression from placement, screen, device, network and user
 * data. The request is serialized with fastjson, converted to an org.json object and posted
 * through SecurityNetRequest. The caller's listener receives either the parsed BidResponse or the
 * error message. The controller is one lazily created instance bound to the SDK application
 * context, and it supplies its host and function name to BaseNetController through the two
 * overrides. Each requestAd call builds a fresh request, so calls share no request state.
 */
package com.obraren.sceneadsdk.mobvistacore;

import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BidRequest3;
import unnamed.BidResponse;

public class MobvistaAdController extends BaseNetController {
    
    /**
     * Holder idiom: the JVM initializes INSTANCE only when getInstance first touches this class,
     * which gives lazy, thread-safe creation without explicit locking.
     */
    private static class InstanceHolder {
        private static final MobvistaAdController INSTANCE = new MobvistaAdController();
    }
    
    public static MobvistaAdController getInstance(){
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * Private, so getInstance is the only way to obtain the controller; the base controller is
     * always bound to the SDK's application context rather than to a caller's context.
     */
    private MobvistaAdController(){
        super(SceneAdSdk.getApplication());
    }
    
    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }
    
    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }
    
    /**
     * Mobvista bidRequest3协议
     */
    public final void requestAd(String appId, AdWorkerParams params, AdSourceType adSourceType,
                                String placementId, String buyerUid, final ICommonRequestListener<BidResponse> listener) {
        /* 【1】 公共请求参数 */
        BidRequest3 request = new BidRequest3();
        /* 【2】 广告位信息 */
        BidRequest3.Impression imp = new BidRequest3.Impression();
        // Only when the split yields at least two parts are placementId and tagId set, from the
        // first and second parts; parts beyond the second are ignored. With a single part, both
        // fields stay unset.
        String[] placementIds = placementId.split(StringDecoder.decode(""));
        if (placementIds.length > 1) {
            imp.placementId = placementIds[0];
            imp.tagId = placementIds[1];
        }

        imp.displayManagerVersion = StringDecoder.decode("");
        imp.bidFloor = StringDecoder.decode("");
        imp.bidFloorCurrency = StringDecoder.decode("");

        /* 【3】 广告类型 */
        if (adSourceType == AdSourceType.BANNER) {
                //banner
                BidRequest3.Impression.Banner banner = new BidRequest3.Impression.Banner();
                // The default banner is the full app screen width at a 3:1 ratio, so a width of
                // 1080 gives a height of 360. The container's measured size replaces it only when
                // both dimensions are positive, because a container that has not been laid out yet
                // reports 0.
                int width  = ScreenUtils.getAppScreenWidth();
                banner.width = width;
                banner.height = width / 3;
                if(params != null) {
                    ViewGroup bannerContainer = params.getBannerContainer();
                    if(bannerContainer != null) {
                        int containerW = bannerContainer.getWidth();
                        int containerH = bannerContainer.getHeight();

                        if(containerW > 0 && containerH > 0) {
                            banner.width = containerW;
                            banner.height = containerH;
                        }
                    }
                }
                imp.banner = banner;
        }
        // For any adSourceType other than BANNER, imp.banner stays unset; the request always
        // carries exactly one impression.
        List<BidRequest3.Impression> imps = new ArrayList<>();
        imps.add(imp);
        request.imps = imps;
        /* 【4】 应用信息 */
        BidRequest3.App app = new BidRequest3.App();
        app.appId = appId;

        BidRequest3.App.AppExt appExt = new BidRequest3.App.AppExt();
        appExt.value = 1;
        app.ext = appExt;
        request.app = app;
        /* 【5】 设备信息 */
        BidRequest3.Device device = new BidRequest3.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = android.os.Build.VERSION.RELEASE;
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode("");
        // The SIM operator is compared against three fixed values; when none matches, mccmnc stays
        // unset.
        String simOperator = PhoneUtils.getSimOperatorByMnc();
        if (simOperator.equals(StringDecoder.decode(""))) {
            device.mccmnc = StringDecoder.decode("");
        } else if (simOperator.equals(StringDecoder.decode(""))) {
            device.mccmnc = StringDecoder.decode("");
        } else if (simOperator.equals(StringDecoder.decode(""))) {
            device.mccmnc = StringDecoder.decode("");
        }
        // Network type maps to deviceFlag codes: ethernet 1, Wi-Fi 9, 2G 2, 3G 3, 4G 4, and 0 for
        // any other type.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.deviceFlag = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.deviceFlag = 9;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.deviceFlag = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.deviceFlag = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.deviceFlag = 4;
        } else {
            device.deviceFlag = 0;
        }
        // advertisingId receives the raw IMEI value. The same value is fetched again and hashed to
        // SHA-1 and MD5 hex strings, but only when it is non-empty, so the hashed fields stay
        // unset if the IMEI is unavailable.
        device.advertisingId = Machine.getIMEI(SceneAdSdk.getApplication());
        String imei = Machine.getIMEI(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(imei)) {
            device.didSha1 = EncryptUtils.encryptSHA1ToString(imei);
            device.didMd5 = EncryptUtils.encryptMD5ToString(imei);
        }
        // The Android ID is hashed the same way and skipped when it is empty.
        String androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        if (!TextUtils.isEmpty(androidId)) {
            device.dpidSha1 = EncryptUtils.encryptSHA1ToString(androidId);
            device.dpidMd5 = EncryptUtils.encryptMD5ToString(androidId);
        }
        request.device = device;
        /* 【6】 用户信息 */
        BidRequest3.User user = new BidRequest3.User();
        user.buyerUid = buyerUid;
        request.auctionType = 1;
        request.user = user;
        // Only JSONException from converting the fastjson string into org.json is caught. If it is
        // thrown, no request is sent and the listener is never called.
        try {
            //请求URL
            String url = getUrl(StringDecoder.decode(""));
            //请求参数
            JSONObject postData = new JSONObject(JSON.toJSONString(request));
            //发起请求
            SecurityNetRequest build = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url).Json(postData).Method(1)
                    .Success(response -> {
                        // On success, the response is turned back into a string and parsed by
                        // fastjson into BidResponse; on failure, only the error message is passed
                        // on. Both callbacks dereference listener, so it must be non-null.
                        listener.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
                    })
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build();
            build.request();
        } catch (JSONException e) {
        }
    }
}
