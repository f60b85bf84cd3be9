package com.zensaza.supreme;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import standin.StandInServer;

/**
 * The server stand-in as the SDK's tests use it. The SDK's paths and keys are hidden (empty), so
 * its config requests all look alike: the server answers them all with one document that holds
 * what each of them reads (sources, prices, the position's tiers), or with a failure code.
 */
final class SdkServer {

    final StandInServer server;
    private volatile String reply = "{\"\":1}";
    private JSONObject doc;

    private SdkServer(StandInServer server) {
        this.server = server;
        // a secure request (its body in Base64) gets its answer in Base64, a plain one as it is
        server.on("/", r -> r.body.length > 0 && r.body[0] != '{' ? StandInServer.encoded(reply) : StandInServer.json(reply));
    }

    /** Started failing, so that what the SDK fetches at start (and caches) is not there. */
    static SdkServer start() throws IOException {
        return new SdkServer(StandInServer.start());
    }

    void fail(int code) {
        reply = "{\"\":" + code + "}";
    }

    /** Serves the document: the networks with their app ids, and the position's waterfall items. */
    void serve(JSONObject sources, JSONObject... items) {
        doc = new JSONObject();
        doc.put("appSourceConfig", sources.toJSONString());
        doc.put("winPrice", "1");
        doc.put("lossPrice", "1");
        doc.put("adConfig", new JSONArray(java.util.Arrays.asList((Object[]) items)));
        with("stgId", "stg1");
    }

    /** Adds a field to the served document. */
    void with(String key, Object value) {
        doc.put(key, value);
        JSONObject envelope = new JSONObject();
        envelope.put("", doc);
        reply = envelope.toJSONString();
    }

    static JSONObject item(String platform, String adId, int adType, int priority) {
        JSONObject item = new JSONObject();
        item.put("adPlatform", platform);
        item.put("adId", adId);
        item.put("adType", adType);
        item.put("priorityS", priority);
        return item;
    }

    static JSONObject source(String name, String appId) {
        JSONObject sources = new JSONObject();
        JSONObject id = new JSONObject();
        id.put("appId", appId);
        sources.put(name, id);
        return sources;
    }

    /** Lets the SDK's start finish its requests. */
    static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
