/*
 * Exercises the SDK's request classes against a local StandInServer that is started once for the
 * class. Each test registers a reply for its own path and fires a request whose callbacks arrive
 * on other threads. It then waits with Await.until while the main looper runs, and checks both the
 * parsed reply and what last() finds the server received. The tests cover encoded secure posts and
 * their error codes, GET text, gzipped JSON bodies, the OkHttp path and its timing records, header
 * signing, and the tool client's response unwrapping.
 */
package com.zensaza.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.GETNetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.net.SecurityNetRequest;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.okhttp.NetWatchBean;
import com.obraren.sceneadsdk.base.net.okhttp.NetWatchUtil;
import com.obraren.sceneadsdk.base.net.okhttp.OkhttpNetRequest;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.response.IResponse;
import unnamed.NetJsonRequest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import standin.StandInServer;

/** The SDK's requests against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Shared by every test in the class; handlers added with on() stay registered, so each test
     * uses a path of its own.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void secureRequestSendsEncodedJsonAndUnwrapsTheReply() throws Exception {
        // The encoded reply wraps the payload one level deep, and the success listener must get
        // the inner object, so coins reads 12.
        server.on("/secure/ok", r -> StandInServer.encoded("{\"\":{\"coins\":12}}"));
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        SecurityNetRequest.requestBuilder(app).Url(server.baseUrl() + "/secure/ok")
                .Json(new JSONObject().put("steps", 3000))
                .Success(reply::set).build().request();
        Await.until(() -> reply.get() != null);
        assertEquals(12, reply.get().getInt("coins"));
        StandInServer.Request sent = last("/secure/ok");
        // The sent JSON is checked in the body as the server decodes it.
        assertTrue(sent.decodedBody(), sent.decodedBody().contains("\"steps\":3000"));
    }

    @Test
    public void secureRequestFailureCodeGoesToTheFailListener() {
        // A bare number in the wrapper is treated as a failure code: the fail listener must get a
        // QuavafenServerError carrying 7, and any other error type breaks the cast below.
        server.on("/secure/fail", r -> StandInServer.encoded("{\"\":7}"));
        AtomicReference<VolleyError> error = new AtomicReference<>();
        SecurityNetRequest.requestBuilder(app).Url(server.baseUrl() + "/secure/fail")
                .Success(r -> { }).Fail(error::set).build().request();
        Await.until(() -> error.get() != null);
        assertEquals(7, ((QuavafenServerError) error.get()).getErrorCode());
    }

    @Test
    public void getRequestHandsTheBodyText() {
        server.on("/get", r -> StandInServer.json("plain body"));
        AtomicReference<String> reply = new AtomicReference<>();
        // The GET listener receives the body text as it is, without JSON parsing.
        GETNetRequest.requestBuilder(app).Url(server.baseUrl() + "/get").Success(reply::set).build().request();
        Await.until(() -> reply.get() != null);
        assertEquals("plain body", reply.get());
        assertEquals("GET", last("/get").method);
    }

    @Test
    public void jsonRequestSendsItsBodyGzipped() throws Exception {
        server.on("/gzip", r -> StandInServer.json("{\"\":{\"ok\":true}}"));
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        new NetJsonRequest.RequestBuilder2(app).setUrl(server.baseUrl() + "/gzip")
                .setJson(new JSONObject().put("steps", 42)).setListener(reply::set).build().request();
        Await.until(() -> reply.get() != null);
        assertTrue(reply.get().getBoolean("ok"));
        byte[] body = last("/gzip").body;
        // Java bytes are signed, so each one is masked to 0..255 first; without the mask, the
        // second gzip magic byte 0x8b would read as -117.
        assertEquals(0x1f, body[0] & 0xff);
        assertEquals(0x8b, body[1] & 0xff);
        // The body is inflated and read as UTF-8 to find the field that was sent.
        String json = new String(readAll(new GZIPInputStream(new ByteArrayInputStream(body))), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"steps\":42"));
    }

    /** The OkHttp request names its header with a hidden (empty) string, which OkHttp refuses: the request stops there. */
    @Test
    public void okhttpRequestStopsAtItsHiddenHeaderNameButItsClientTimesCalls() throws Exception {
        try {
            // The refusal is thrown on the calling thread, so it is caught here rather than
            // delivered through the callbacks.
            OkhttpNetRequest.request(app, server.baseUrl() + "/ok", new JSONObject(), r -> { }, e -> { });
            fail("an empty header name is refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("name is empty"));
        }
        server.on("/timed", r -> StandInServer.json("{}"));
        // A plain request through the SDK's own client, executed synchronously, shows that the
        // client still records call timings.
        Call call = OkhttpNetRequest.newOkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/timed").build());
        try (Response response = call.execute()) {
            assertEquals(200, response.code());
        }
        // Timings are looked up by the call's toString(), so the same Call object is needed; the
        // checks only require start before connect and request headers before the end of the
        // response headers.
        NetWatchBean watch = NetWatchUtil.getWatchBean(call.toString());
        assertTrue(watch.callStart > 0 && watch.connectStart >= watch.callStart && watch.responseHeadersEnd >= watch.requestHeadersStart);
    }

    @Test
    public void headerIsSignedAndBodySignatureIsItsSha256() throws Exception {
        JSONObject head = new JSONObject(SceneAdSdk.buildHeadJson(app));
        assertEquals("com.zensaza.supreme", head.getString("packageName"));
        // One field must hold 64 lowercase hex characters, the length of a hex SHA-256 digest.
        assertTrue(head.getString("").matches("[0-9a-f]{64}"));
        // The expected value is the hex SHA-256 of the three bytes abc, so the body signature must
        // be a plain digest of the text.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", SceneAdSdk.signRequestBody("abc"));
    }

    @Test
    public void toolClientUnwrapsResponseBeanAndParsesServerErrors() throws Exception {
        server.on("/tool/ok", r -> StandInServer.json("{\"\":true,\"data\":{\"level\":3}}"));
        // A bare 403 in the reply marks a failure; onFailure receives the code as the string
        // "403".
        server.on("/tool/denied", r -> StandInServer.json("{\"\":403}"));
        AtomicReference<Object> ok = new AtomicReference<>();
        AtomicReference<String> denied = new AtomicReference<>();
        ApiClientFactory.buildPostRequest(server.baseUrl() + "/tool/ok").addParam("k", "v").request(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                ok.set(data);
            }

            @Override
            public void onFailure(String code, String desc) {
                ok.set("failure " + code);
            }
        });
        ApiClientFactory.buildPostRequest(server.baseUrl() + "/tool/denied").request(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                denied.set("success");
            }

            @Override
            public void onFailure(String code, String desc) {
                denied.set(code);
            }
        });
        AtomicReference<Object> inherited = new AtomicReference<>();
        // This callback implements IResponse only through its abstract base, yet it must still
        // receive the parsed data object.
        ApiClientFactory.buildPostRequest(server.baseUrl() + "/tool/ok").addParam("k", "v").request(new InheritedResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject data) {
                inherited.set(data);
            }
        });
        // All three replies are awaited together; a failure on the inherited callback is ignored
        // and leaves it null until the ten-second timeout fails the test.
        Await.until(() -> ok.get() != null && denied.get() != null && inherited.get() != null);
        assertEquals(3, ((com.alibaba.fastjson.JSONObject) ok.get()).getIntValue("level"));
        assertEquals(3, ((com.alibaba.fastjson.JSONObject) inherited.get()).getIntValue("level"));
        assertEquals("403", denied.get());
        // The added param travels as a JSON field in the post body.
        assertTrue(last("/tool/ok").bodyText().contains("\"k\":\"v\""));
    }

    /** A callback that takes the response interface from its base class. */
    private abstract static class InheritedResponse<T> implements IResponse<T> {
        @Override
        public void onFailure(String code, String desc) {
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reading stops once read returns no bytes, which is -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static StandInServer.Request last(String path) {
        // Stays null if the path was never requested, and callers then fail with a
        // NullPointerException.
        StandInServer.Request found = null;
        for (StandInServer.Request r : server.requests()) {
            if (r.path.equals(path)) {
                // Later matches overwrite earlier ones, so the last match in the server's list
                // wins; both /tool/ok requests carry k=v, so either one satisfies the check.
                found = r;
            }
        }
        return found;
    }
}
