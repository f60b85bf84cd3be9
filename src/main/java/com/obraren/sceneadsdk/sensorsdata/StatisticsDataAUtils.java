package com.obraren.sceneadsdk.sensorsdata;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Helpers of the in-SDK tracking: merging property sets and the device's natural screen size. */
public final class StatisticsDataAUtils {

    private static volatile boolean started;

    private StatisticsDataAUtils() {
    }

    public static void init() {
        started = false;
    }

    public static void start() {
        started = true;
    }

    /** Copies every property of {@code source} into {@code dest}. */
    public static void mergeProperties(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }

    /** Copies the properties of {@code source} that {@code dest} does not have yet. */
    public static void mergeProfileProperties(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!dest.has(key)) {
                try {
                    dest.put(key, source.opt(key));
                } catch (JSONException ignored) {
                    // a key never breaks JSON's rules here: it came from a JSON object
                }
            }
        }
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
        return manufacturer.isEmpty() ? "UNKNOWN" : manufacturer;
    }

    /** The screen's width in its natural orientation. */
    public static int getNaturalWidth(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? width : height;
    }

    public static int getNaturalHeight(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? height : width;
    }
}
