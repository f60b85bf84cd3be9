/*
 * Plain fastjson mapping: each public field is written under the short key in its @JSONField, so
 * the Java names can change but the keys cannot. The nesting matches the JSON tree one to one:
 * impressions with a video size, the app, the device with its geo and an ext holding the oaid and
 * Android id, and a request ext with the buyer id. Objects and strings that are never set stay
 * null; int sizes stay 0.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** OpenRTB bid request sent with the device information for a reward-video bid. */
public class BidRequest {

    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "ext")
    public BidExt ext;

    public static class Impression {

        @JSONField(name = "tagid")
        public String tagId;

        /**
         * Only the currency of the bid floor is carried; this class has no field for a floor
         * amount.
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "video")
        public Video video;

        public static class Video {

            /**
             * Video size in pixels, written as w and h; 0 when left unset.
             */
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;
        }
    }

    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        public String name;
    }

    public static class Device {

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "connectiontype")
        public int connectionType;

        /**
         * ifa carries the device's advertising identifier.
         */
        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "model")
        public String model;

        @JSONField(name = "os")
        public String os;

        @JSONField(name = "osv")
        public String osVersion;

        @JSONField(name = "devicetype")
        public String deviceType;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class Geo {

            @JSONField(name = "country")
            public String country;
        }

        public static class DeviceExt {

            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "androidid")
            public String androidId;
        }
    }

    public static class BidExt {

        @JSONField(name = "buyeruid")
        public String buyerId;
    }
}
