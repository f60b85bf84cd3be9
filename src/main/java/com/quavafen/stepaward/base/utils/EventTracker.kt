/*
 * Sends Sensors Data analytics events: trackPairs packs alternating key and value strings into a
 * JSON object and hands it to track2, which logs the event and records it with or without
 * properties.
 */
package com.quavafen.stepaward.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.DebugLog
import org.json.JSONObject

object EventTracker {
    private var event = StringDecoder.decode("")
    @JvmField
    val defEvent = StringDecoder.decode("")

    @JvmStatic
    fun trackPairs(key: String, vararg pairs: String) {
        val args = pairs.toMutableList()
        // An odd count gets an empty value appended, so (a, 1, b) becomes {a: 1, b: ""} and args[i
        // + 1] stays in range.
        if (args.size % 2 != 0) {
            args.add("")
        }
        // Any exception while building or sending is swallowed, so a failed event is dropped
        // silently.
        try {// 创建jsonObject对象
            val jsonObject = JSONObject()
            var i: Int = 0
            while (i < args.size) {
                jsonObject.put(args[i], args[i + 1])
                i += 2
            } // 传入事件名称（key），和数据（jsonObject）
            track2(key, jsonObject)
        } catch (e: Exception) {

        }
    }

    @JvmStatic
    fun track2(key: String, json: JSONObject?) {
        DebugLog.debugWithTag(StringDecoder.decode(""), key + StringDecoder.decode("") + json?.toString())
        // 数据埋点-> key是埋点事件名称;
        if (json == null) {
            SensorsDataAPI.sharedInstance().track(key)
        } else {
            SensorsDataAPI.sharedInstance().track(key, json)
        }
    }

}
