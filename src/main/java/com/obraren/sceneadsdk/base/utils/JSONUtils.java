package com.obraren.sceneadsdk.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {

    private JSONUtils() {
    }

    /** The JSON text indented for a log; the text as it is when it is not JSON. */
    public static String formatJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            String text = json.trim();
            return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }
}
