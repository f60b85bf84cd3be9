/*
 * Sends ad statistics as tracker events: each method serialises a bean with fastjson, re-parses it
 * as an org.json object, adds any extra fields and records it under one of five event names, also
 * logging it under LOG_TAG. Nothing is sent before the SDK has an application.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;

import org.json.JSONObject;

/** Reports what happened to ad requests and their ads as statistics events. */
public final class AdStatistics {

    public static final String LOG_TAG = "SceneAdSdk_AdStatistics";

    static final String EVENT_AD = "sdk_ad";
    static final String EVENT_AD_STAGE = "sdk_ad_stage";
    static final String EVENT_AD_CONFIG = "sdk_ad_config";
    static final String EVENT_STATISTICS = "sdk_statistics";
    static final String EVENT_DOWNLOAD = "sdk_ad_download";

    private AdStatistics() {
    }

    /**
     * Goes through fastjson's string form so the bean's getters set the keys; if either step fails
     * the event still goes out with an empty object.
     */
    private static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(JSON.toJSONString(bean));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void record(String event, JSONObject json) {
        // Without an application there is no context for the tracker, so the event is dropped
        // without notice.
        if (SceneAdSdk.getApplication() == null) {
            return;
        }
        LogUtils.logd(LOG_TAG, event + " " + json);
        StatisticsTracker.getInstance(SceneAdSdk.getApplication()).recordEvent(event, json);
    }

    /** A request that ended with a code (a failure or a reason it was not made). */
    public static void report(StatisticsAdBean bean, int code, String message) {
        JSONObject json = toJson(bean);
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception ignored) {
        }
        record(EVENT_AD, json);
    }

    public static void report(StatisticsAdBean bean) {
        record(EVENT_AD, toJson(bean));
    }

    public static void report(StatisticsBean bean) {
        record(EVENT_STATISTICS, toJson(bean));
    }

    /** A request reached a stage: 0 loaded, 1-4 held back by a show cap, 5 shown, 6 clicked. */
    public static void markStage(StatisticsAdBean bean, int stage) {
        // Writes the stage into the caller's bean before serialising, so the bean keeps the new
        // stage after the call.
        bean.setStage(stage);
        record(EVENT_AD_STAGE, toJson(bean));
    }

    public static void reportConfigRequest(StatisticsAdBean bean) {
        record(EVENT_AD_CONFIG, toJson(bean));
    }

    /**
     * All four download and install steps share one event name and differ only in the step field.
     */
    private static void reportDownload(StatisticsAdBean bean, String step) {
        JSONObject json = toJson(bean);
        try {
            json.put("step", step);
        } catch (Exception ignored) {
        }
        record(EVENT_DOWNLOAD, json);
    }

    public static void reportDownloadStart(StatisticsAdBean bean) {
        reportDownload(bean, "download_start");
    }

    public static void reportDownloadFinish(StatisticsAdBean bean) {
        reportDownload(bean, "download_finish");
    }

    public static void reportInstallStart(StatisticsAdBean bean) {
        reportDownload(bean, "install_start");
    }

    public static void reportInstallFinish(StatisticsAdBean bean) {
        reportDownload(bean, "install_finish");
    }
}
