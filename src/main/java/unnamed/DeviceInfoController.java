/*
 * Builds a bid request describing the current app, device, screen and network, serializes it with
 * fastjson and posts it through SecurityNetRequest, turning the reply into a BidResponse for the
 * caller. One instance, created on the first getInstance call through a holder class, is shared by
 * all callers. Results arrive only through the ICommonRequestListener: onSuccess gets the parsed
 * response and onFail gets the error message.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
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

public final class DeviceInfoController extends BaseNetController {

    private DeviceInfoController() {
        super(SceneAdSdk.getApplication());
    }

    /**
     * The JVM initializes this holder only on first access to INSTANCE_HOLDER, so the constructor
     * runs only once and lazily on the first getInstance call, and SceneAdSdk.getApplication() is
     * read at that moment.
     */
    private static class InstanceHolder {
        private static final DeviceInfoController INSTANCE_HOLDER = new DeviceInfoController();
    }

    public static DeviceInfoController getInstance() {
        return InstanceHolder.INSTANCE_HOLDER;
    }


    /**
     * 构建包含应用与设备信息的竞价请求并提交
     */
    public final void reportDeviceInfo(String appId, String sceneKey, String buyerID, final ICommonRequestListener<BidResponse> responseListener) {
        BidRequest data = new BidRequest();
        // The request always carries exactly one impression, tagged with sceneKey and sized from
        // the app's screen area.
        List<BidRequest.Impression> impressions = new ArrayList<>();
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.bidFloorCurrency = StringDecoder.decode("");
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        impression.tagId = sceneKey;
        impressions.add(impression);
        data.impressions = impressions;

        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        data.app = app;

        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Maps the detected network to a numeric code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5 and 4G 6.
        // Any type not listed here is sent as 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }

        // Device identifiers are gathered in two places: ifa from Machine.getIMEI, and in the ext
        // block the OAID from the SDK's device-id info plus the Android ID.
        device.ifa = Machine.getIMEI(SceneAdSdk.getApplication());

        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoder.decode("");
        device.language = StringDecoder.decode("");

        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = SceneAdSdk.getDeviceIdInfo().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        device.ext = deviceExt;

        data.device = device;

        BidRequest.BidExt bidExt = new BidRequest.BidExt();
        bidExt.buyerId = buyerID;
        data.ext = bidExt;

        // The target URL is built from the third host that NetSeverUtils provides plus two decoded
        // path parts, not from the inherited getUrl.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            // The request object goes through fastjson to a string and then into an org.json
            // JSONObject, the type handed to Json(...). Body field names therefore follow
            // fastjson's serialization of BidRequest.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(data));
            SecurityNetRequest request = SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(1)
                    .Success(response -> {
                        // The success body is turned back into text and parsed by fastjson into a
                        // BidResponse before the listener sees it.
                        responseListener.onSuccess(JSON.parseObject(response.toString(), BidResponse.class));
                    })
                    .Fail(error -> responseListener.onFail(error.getMessage()))
                    .build();
            // request() starts the call and returns. If the JSON conversion above throws a
            // JSONException, it is caught and ignored, and the listener is never called.
            request.request();
        } catch (JSONException e) {
        }
    }

    /**
     * Returns null, since this controller builds its URL itself with NetSeverUtils.getUrl.
     */
    @Override
    protected String getFunName() {
        return null;
    }
}
