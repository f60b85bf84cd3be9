/*
 * Stand-in for the Shumeng device-id SDK (cn.shuzilm.core), a device-id service that can't run
 * here: init keeps the app key, getQueryID answers through the listener on a worker thread with a
 * query id derived from the app key and the channel.
 */
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Main {

    private static String appKey;
    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getQueryID(Context context, String channel, String message, int pageType, Listener listener) {
        new Thread(() -> {
            String seed = appKey + "|" + channel + "|" + context.getPackageName();
            String id = appKey == null || appKey.isEmpty() ? "" : UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
            listener.handler(id);
        }, "shumeng-query").start();
    }

    public interface Listener {
        void handler(String queryId);
    }
}
