/*
 * Models a bid request as plain public fields that fastjson maps to and from the JSON keys named
 * in each @JSONField annotation, so the Java field names never appear in the serialized form. The
 * top-level request holds one app, one device, a list of impressions, an auction type and a
 * request id. The nested Impression, Device, Geo and App classes each describe one object of that
 * tree. No class here has logic, so whatever code fills the fields decides every value, and
 * fastjson by default leaves out fields that are still null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class BidRequest4 {

    @JSONField(name = "app")
    public App app;

    /**
     * The auction type is a primitive int, so it reads as 0 when never set rather than being
     * absent from the JSON.
     */
    @JSONField(name = "at")
    public int auctionType;

    @JSONField(name = "device")
    public Device device;

    /**
     * Each element of this list becomes one JSON object inside the "imp" array.
     */
    @JSONField(name = "imp")
    public List<Impression> imps;

    @JSONField(name = "id")
    public String requestId;

    public static class Impression {

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        @JSONField(name = "id")
        public String impId;

        @JSONField(name = "placementid")
        public String placementId;

        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;

        @JSONField(name = "displaymanager")
        public String displayManager;
    }

    public static class Device {

        @Nullable
        @JSONField(name = "brand")
        public String brand;

        @Nullable
        @JSONField(name = "make")
        public String make;

        @Nullable
        @JSONField(name = "model")
        public String model;

        @Nullable
        @JSONField(name = "mccmnc")
        public String mccMnc;

        /**
         * os is the only Device field given a starting value, computed through StringDecoder each
         * time a Device is built; every other field starts as null or 0.
         */
        @Nullable
        @JSONField(name = "os")
        public String os = StringDecoder.decode("");

        @Nullable
        @JSONField(name = "osv")
        public String osVersion;

        @Nullable
        @JSONField(name = "language")
        public String language;

        @JSONField(name = "ifa")
        public String advertisingId;

        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "dpid")
        public String dpid;

        @JSONField(name = "oaid")
        public String oaId;

        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "imeimd5")
        public String imeiMd5;

        /**
         * The h and w pair is separate from the screenheight pair and the screen width key below;
         * all four are ints and read as 0 when unset.
         */
        @JSONField(name = "h")
        public int height;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "screenheight")
        public int screenHeight;

        /**
         * The JSON key is taken verbatim from the annotation, not from the field name, so renaming
         * the field leaves the wire format unchanged and editing the annotation changes it.
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "timezone")
        public String timezone;

        /**
         * Longitude, latitude and accuracy are strings, so they are written as JSON strings, not
         * JSON numbers.
         */
        public static class Geo {

            @JSONField(name = "lon")
            public String longitude;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "accuracy")
            public String accuracy;
        }
    }

    public static class App {

        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String version;

        @JSONField(name = "bundle")
        public String bundle;

        @Nullable
        @JSONField(name = "name")
        public String name;

        /**
         * orientation is a primitive int, so it reads as 0 when never set.
         */
        @JSONField(name = "orientation")
        public int orientation;
    }
}
