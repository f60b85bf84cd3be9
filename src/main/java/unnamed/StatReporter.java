/*
 * Builds small JSON payloads and records each one as a StatisticsTracker event. Each public method
 * creates a JSONObject and puts fields that usually start with the value from
 * ReflectiveConstantReader.readStaticInt() and the device's Build.VERSION.SDK_INT. It then adds
 * its own text and calls recordEvent. A JSONException is only printed, and the event is still
 * recorded with whichever fields were put before it. Numbers go in through String.valueOf, so they
 * reach the tracker as text rather than JSON numbers.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件上报辅助类
 */
public class StatReporter {


    /**
     * Each URL is followed by the separator, so the joined text ends with one. An empty list gives
     * an empty URL string, and a null list throws a NullPointerException in the loop before any
     * event is built.
     */
    public static void reportPluginUrls(Context context, List<PluginListBean> pluginListBeans) {

        JSONObject json = new JSONObject();

        StringBuilder urls = new StringBuilder();
        for (PluginListBean pluginListBean : pluginListBeans) {
            urls.append(pluginListBean.getUrl()).append(StringDecoder.decode(""));
        }

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            // The URL text is stored behind a fixed prefix.
            json.put(StringDecoder.decode(""), StringDecoder.decode("") + urls.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Records the same field sequence as reportEventMessage: the two numbers, the value of
     * readStaticString(), then msg. Under Android's org.json a null msg leaves that field out,
     * because putting null removes the key.
     */
    public static void reportVersionedMessage(Context context, String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), ReflectiveConstantReader.readStaticString());
            json.put(StringDecoder.decode(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    public static void reportDeviceInfo(Context context) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Both lists go through joinList, so either may be null or empty, unlike the loop-based
     * reporters. For ids [a, b] and no filter messages, the combined field is the fixed prefix,
     * then [a, b], then the separator text, then nothing.
     */
    public static void reportTwoLists(Context context, List<String> ids, List<String> filterMsg) {
        String joinedIds = joinList(ids);
        String joinedFilterMsg = joinList(filterMsg);
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode("") + joinedIds + StringDecoder.decode("") + joinedFilterMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Adds two fixed text fields ahead of msg, so it differs from reportEventMessage in field
     * count and content.
     */
    public static void reportStringEvent(Context context, String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Unlike reportPluginUrls, the URL text is stored without a prefix and follows two fixed
     * fields; the same trailing separator and null-list failure apply.
     */
    public static void reportPluginUrlSummary(Context context, List<PluginListBean> pluginListBeans) {
        StringBuilder urls = new StringBuilder();
        for (PluginListBean pluginListBean : pluginListBeans) {
            urls.append(pluginListBean.getUrl()).append(StringDecoder.decode(""));
        }
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), urls.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    public static void reportBasicInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Takes the version number from sdkVer instead of readStaticInt. It serialises status to a
     * JSON string, for example a map of a to true becomes {"a":true}, and stores it as one text
     * field rather than a nested object.
     */
    public static void reportStatusMap(Context context, int sdkVer, Map<String, Boolean> status) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(sdkVer));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            String jsonStatus = new JSONObject(status).toString();
            json.put(StringDecoder.decode(""), jsonStatus);
            json.put(StringDecoder.decode(""), ReflectiveConstantReader.readStaticString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it uses Arrays.toString, so the
     * items x and y become the text [x, y], with brackets and comma-space separators.
     */
    private static String joinList(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        }
        return Arrays.toString(list.toArray(new String[]{}));
    }

    /**
     * previousLists must be non-null because the loop reads it first. The state field stays empty
     * when skipList is true or the list is empty, and takes a fixed text only when both checks
     * pass.
     */
    public static void reportStringListWithFlag(Context context, List<String> previousLists, boolean skipList) {
        StringBuilder previous = new StringBuilder();
        for (String previousItem : previousLists) {
            previous.append(previousItem).append(StringDecoder.decode(""));
        }
        String state = "";
        if (!skipList && previousLists.size() > 0) {
            state = StringDecoder.decode("");
        }
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), previous.toString());
            json.put(StringDecoder.decode(""), state);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }

    public static void reportEventMessage(Context context, String msg) {
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), String.valueOf(ReflectiveConstantReader.readStaticInt()));
            json.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            json.put(StringDecoder.decode(""), ReflectiveConstantReader.readStaticString());
            json.put(StringDecoder.decode(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StatisticsTracker.getInstance(context).recordEvent(StringDecoder.decode(""), json);
    }
}
