package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

/**
 * 竞价广告请求对象
 */
public class BidRequest3 {

    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "at")
    public int auctionType;
    @JSONField(name = "imp")
    public List<Impression> imps;
    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "user")
    public User user;

    public static class Impression {
        @JSONField(name = "id")
        public String impId;
        @JSONField(name = "bidfloor")
        public String bidFloor;
        @JSONField(name = "placement_id")
        public String placementId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "tagid")
        public String tagId;
        @JSONField(name = "banner")
        public Banner banner;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        public static class Banner {
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
        }
    }

    public static class Device {
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "ipv6")
        public String ipv6;
        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "language")
        @Nullable
        public String language;
        @JSONField(name = "w")
        public int screenWidth;
        @JSONField(name = "h")
        public int screenHeight;
        public int deviceFlag;
        @JSONField(name = "devicetype")
        public int deviceType;
        @JSONField(name = "ifa")
        public String advertisingId;
        @JSONField(name = "mccmnc")
        @Nullable
        public String mccmnc;
        @JSONField(name = "make")
        @Nullable
        public String make;
        @JSONField(name = "model")
        @Nullable
        public String model;
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode("");
        @JSONField(name = "didsha1")
        public String didSha1;
        @JSONField(name = "didmd5")
        public String didMd5;
        @JSONField(name = "Dpidsha1")
        public String dpidSha1;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;
    }

    public static class App {
        @JSONField(name = "id")
        public String appId;
        @JSONField(name = "ver")
        public String version;
        @JSONField(name = "ext")
        @Nullable
        public AppExt ext;

        public static class AppExt {
            public int value;
        }
    }

    public static class User {
        @JSONField(name = "buyeruid")
        public String buyerUid;
    }

}
