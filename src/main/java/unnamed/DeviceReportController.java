/*
 * Builds a bid request describing one ad placement, the host app and the device, serializes it
 * with fastjson, and posts it through SecurityNetRequest to a URL built from NetSeverUtils host 3.
 * The response text is parsed into a BidResponse for the listener, and transport failures pass the
 * error message to onFail. Instances come only from the lazily created holder singleton.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.device.Md5Utils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des 设备上传接口
 */
public final class DeviceReportController extends BaseNetController {

    /**
     * Private so the holder's instance is the only one; it binds to the SDK application context.
     */
    private DeviceReportController() {
        super(SceneAdSdk.getApplication());
    }


    public static DeviceReportController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * adSpaceId becomes the single impression's placement id and appId the app id; the listener
     * receives either the parsed BidResponse or an error message.
     */
    public final void reportDevice(String appId,String adSpaceId, final ICommonRequestListener<BidResponse> listener) {

        BidRequest4 bidRequest = new BidRequest4();

        BidRequest4.Impression impression = new BidRequest4.Impression();
        impression.placementId = adSpaceId;
        impression.displayManager = StringDecoder.decode("");
        impression.displayManagerVersion = StringDecoder.decode("");
        impression.bidFloorCurrency = StringDecoder.decode("");

        // Exactly one impression is sent per call.
        List<BidRequest4.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        bidRequest.imps = impressionList;

        BidRequest4.App app = new BidRequest4.App();
        app.appId = appId;
        app.version = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        // Orientation here and device type below are fixed at 1, not read from the device.
        app.orientation = 1;
        app.name = AppUtils.getAppName();
        bidRequest.app = app;

        BidRequest4.Device device = new BidRequest4.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.deviceType = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.height = ScreenUtils.getScreenHeight();
        // Height is the full screen height but width is the app-visible width; the separate
        // screenHeight and screenWidth fields below both take full-screen values.
        device.width = ScreenUtils.getAppScreenWidth();
        device.language = StringDecoder.decode("");
        // Only the three operator names matched below set mccMnc; any other operator leaves it
        // unset.
        String simOperator = PhoneUtils.getSimOperatorByMnc();
        // operator names are matched by hash first, then by value
        int hashCode = simOperator.hashCode();
        if (hashCode == 618596989 && simOperator.equals(StringDecoder.decode(""))) {
            device.mccMnc = StringDecoder.decode("");
        } else if (hashCode == 618663094 && simOperator.equals(StringDecoder.decode(""))) {
            device.mccMnc = StringDecoder.decode("");
        } else if (hashCode == 618558396 && simOperator.equals(StringDecoder.decode(""))) {
            device.mccMnc = StringDecoder.decode("");
        }

        // Ethernet maps to 101, Wi-Fi to 100, 2G, 3G and 4G to 2, 3 and 4, and any other type to
        // 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 101;
        } else if(networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
            device.connectionType = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 4;
        } else {
            device.connectionType = 0;
        }
        device.imei = Machine.getIMEI(SceneAdSdk.getApplication());
        // Each identifier is sent both raw and as an MD5 hash computed from that raw value.
        device.imeiMd5 = Md5Utils.MD5Encode(device.imei);
        device.oaId = SceneAdSdk.getDeviceIdInfo().getOaid();
        device.oaidMd5 = Md5Utils.MD5Encode(device.oaId);
        device.dpid = Machine.getAndroidId(SceneAdSdk.getApplication());
        device.dpidMd5 = Md5Utils.MD5Encode(device.dpid);
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getScreenWidth();
        bidRequest.device = device;

        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""),StringDecoder.decode(""));

        // If building the JSON throws, the exception is swallowed, no request is sent and the
        // listener gets neither callback.
        try {
            // The bean is written as a fastjson string and reparsed into an org.json object
            // because the request builder takes a JSONObject.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            // The success callback parses the response's string form into BidResponse; the fail
            // callback passes only the error message.
            SecurityNetRequest build = SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Method(Request.Method.POST)
                    .Success(response -> listener.onSuccess(JSON.parseObject(response.toString(), BidResponse.class)))
                    .Fail(error -> listener.onFail(error.getMessage()))
                    .build();
            build.request();
        } catch (JSONException e) {
        }

    }

    /**
     * Holder idiom: the class loader creates INSTANCE once, on the first getInstance call, without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static final DeviceReportController INSTANCE = new DeviceReportController();
    }
}
