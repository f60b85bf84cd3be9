/*
 * Dispatches a launch JSON and builds the intent extras and JSON that go with it. launchFromJson
 * first applies optional channel settings from a nested object, and may start the host main
 * activity. It then offers the JSON to up to two handlers resolved by reflection, then to
 * LaunchChain, and stops at the first that reports success. The reflective methods are looked up
 * once, in the static block.
 */
package com.obraren.sceneadsdk.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchUtils {

    /**
     * These stay null when their class or method can't be found, and launchFromJson then skips
     * that step.
     */
    private static Method primaryMethod;
    private static Method fallbackMethod;

    static {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            // Both targets must be static methods taking (Context, String). They are invoked with
            // a null receiver, and their result is cast to Boolean.
            primaryMethod = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }
        try {
            Class<?> cls2 = Class.forName(StringDecoder.decode(""));
            fallbackMethod = cls2.getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * Any failure while parsing or using the nested object is swallowed, so dispatch still goes
     * ahead even for malformed JSON.
     */
    public static void launchFromJson(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject optJSONObject = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (optJSONObject != null) {
                String prdid = optJSONObject.optString(StringDecoder.decode(""));
                // An empty value leaves the current channel override unchanged. The pending
                // channel below is set even when it is empty.
                if (!TextUtils.isEmpty(prdid)) {
                    SceneAdSdk.setChannelOverride(prdid);
                }
                StatisticsTracker.setPendingChannel(optJSONObject.optString(StringDecoder.decode("")));
                if (optJSONObject.optBoolean(StringDecoder.decode(""), false)) {
                    if (SceneAdSdk.getSceneAdParams() != null && SceneAdSdk.getSceneAdParams().getMainActivityClass() != null) {
                        Intent intent = new Intent(context, SceneAdSdk.getSceneAdParams().getMainActivityClass());
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                        // Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        boolean handled = false;
        try {
            if (primaryMethod != null) {
                // A null return fails when it is unboxed, and the catch leaves handled as false,
                // so the next step still runs.
                handled = (Boolean) primaryMethod.invoke(null, context, json);
            }
        } catch (Exception ignored) {
        }
        if (!handled) {
            try {
                if (fallbackMethod != null) {
                    handled = (Boolean) fallbackMethod.invoke(null, context, json);
                }
            } catch (Exception ignored) {
            }
        }
        if (!handled) {
            LaunchChain.launch(context, json);
        }
    }

    /**
     * Nothing is written unless both intent and launchType are present. packageName is optional
     * and added only when non-empty.
     */
    public static void putLaunchExtras(Intent intent, String launchType, String packageName) {
        if (intent != null && !TextUtils.isEmpty(launchType)) {
            intent.putExtra(StringDecoder.decode(""), launchType);
            if (!TextUtils.isEmpty(packageName)) {
                intent.putExtra(StringDecoder.decode(""), packageName);
            }
        }
    }

    /**
     * actionParam must be JSON object text. If it fails to parse, the catch keeps the already-put
     * action name and the parameter key is left out.
     */
    public static String buildJson(String actionName, String actionParam) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), actionName);
            jsonObject.put(StringDecoder.decode(""), new JSONObject(actionParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static void putJsonExtra(Intent intent, JSONObject jsonObject) {
        if (intent != null && jsonObject != null) {
            // optString yields an empty string when the source key is missing, so the extra is
            // always set once both arguments are non-null.
            intent.putExtra(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
        }
    }
}
