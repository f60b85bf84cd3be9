/*
 * Builds a configuration from JSON: a list of AppTarget entries, each with a package name and a
 * cooldown, plus one timeout, with both durations stored in milliseconds. Callers get an instance
 * only through fromJson and then read it through the two getters.
 */
package com.obraren.sceneadsdk.bussiness;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obraren.step_obraren.StringDecoder;

class ConfigInfo {

    /**
     * Stays null when the JSON lacks the list key. It is an empty list when the key exists but its
     * value is not an array.
     */
    private List<AppTarget> items;

    /**
     * Stays zero when the timeout key is absent.
     */
    private long timeoutMillis;

    @NonNull
    static ConfigInfo fromJson(JSONObject json) {
        ConfigInfo c = new ConfigInfo();
        if (json.has(StringDecoder.decode(""))) {
            List<AppTarget> list = new ArrayList<>();
            JSONArray arr = json.optJSONArray(StringDecoder.decode(""));
            if (null != arr) {
                for (int i = 0; i < arr.length(); i++) {
                    AppTarget target = new AppTarget();
                    // Array elements that are not JSON objects are skipped, so the list can be
                    // shorter than the array.
                    JSONObject item = arr.optJSONObject(i);
                    if (null != item) {
                        target.packageName = item.optString(StringDecoder.decode(""));
                        // The cooldown defaults to one hour (3600 seconds) when the item lacks the
                        // field, which becomes 3,600,000 ms.
                        long t = TimeUnit.HOURS.toSeconds(1L);
                        t = item.optLong(StringDecoder.decode(""), t);
                        target.cooldownMillis = TimeUnit.SECONDS.toMillis(t);
                        list.add(target);
                    }
                }
            }
            c.items = list;
        }
        if (json.has(StringDecoder.decode(""))) {
            // The timeout is read as seconds, so 30 becomes 30,000 ms. A value that is not numeric
            // falls back to 0.
            long timeout = json.optInt(StringDecoder.decode(""));
            c.timeoutMillis = TimeUnit.SECONDS.toMillis(timeout);
        }
        return c;
    }

    List<AppTarget> getItems() {
        return items;
    }

    long getTimeoutMillis() {
        return timeoutMillis;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + items + StringDecoder.decode("") + timeoutMillis;
    }
}
