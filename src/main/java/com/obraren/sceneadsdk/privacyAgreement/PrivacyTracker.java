/*
 * Reports privacy-dialog events to the analytics tracker. Each static method packs its int
 * arguments into a fresh JSONObject and hands it, with an event name, to the shared
 * SensorsEventTracker instance. The methods keep no state and may be called in any order.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import com.obraren.sceneadsdk.sensorsdata.SensorsEventTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅用作常见隐私黑点打点统计
 */
public class PrivacyTracker {

    /**
     * 用户选择类型打点
     */
    public static void reportChoice(int choose) {
        // A failing put is only printed; the event is still tracked, possibly with fewer
        // properties.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), choose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsEventTracker.getInstance().track(StringDecoder.decode(""),
                jsonObject);
    }

    /**
     * 点击类型打点
     *
     * @param choose 点击的是什么
     * @param status 隐私协议更新状态
     */
    public static void reportChoicePair(int choose, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Update status and click choice travel together in one event, so the two values can
            // be read as a pair.
            jsonObject.put(StringDecoder.decode(""), status);
            jsonObject.put(StringDecoder.decode(""), choose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsEventTracker.getInstance().track(StringDecoder.decode(""),
                jsonObject);
    }

    /**
     * 隐私协议弹出结果显示打点
     *
     * @param code   状态
     * @param status 隐私协议更新状态
     */
    public static void reportChoiceResult(int code, int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same pairing is used here, with the display result code in place of the choice.
            jsonObject.put(StringDecoder.decode(""), status);
            jsonObject.put(StringDecoder.decode(""), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsEventTracker.getInstance().track(StringDecoder.decode(""),
                jsonObject);
    }
}
