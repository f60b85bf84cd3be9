/*
 * Feeds OkHttp's per-call events into NetWatchUtil, keyed by the call. The factory gives each call
 * its own listener instance. callStart creates the entry first, and every later event stamps one
 * phase under the same key. OkHttp fires callStart before any other event of a call, so each later
 * save finds an entry that already exists. The call finishes in callEnd on success or in
 * callFailed on failure.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** Times each phase of an OkHttp call into {@link NetWatchUtil}. */
public class NetworkOkhttpListener extends EventListener {

    /**
     * Pass this to OkHttpClient.Builder.eventListenerFactory. The factory is asked once per call
     * and builds a fresh listener, so listeners hold no state that calls share.
     */
    public static EventListener.Factory get() {
        return call -> new NetworkOkhttpListener();
    }

    /**
     * All events of one Call pass the same object, so they all map to one key. Two calls whose
     * strings matched would share an entry.
     */
    private static String key(Call call) {
        return call.toString();
    }

    @Override
    public void callStart(Call call) {
        // Must run before the save below and before every other event, since the saves write into
        // the entry made here.
        NetWatchUtil.createWatch(key(call));
        NetWatchUtil.saveCallStart(key(call));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetWatchUtil.saveDnsStart(key(call));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> list) {
        NetWatchUtil.saveDnsEnd(key(call));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        NetWatchUtil.saveConnectStart(key(call));
    }

    /**
     * OkHttp fires this between connectStart and connectEnd, and only for TLS connections. On
     * plain HTTP the secure fields stay unset.
     */
    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(key(call));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(key(call));
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(key(call));
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(key(call));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetWatchUtil.saveRequestHeadersEnd(key(call));
    }

    @Override
    public void requestBodyStart(Call call) {
        NetWatchUtil.saveRequestBodyStart(key(call));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(key(call));
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(key(call));
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetWatchUtil.saveResponseHeadersEnd(key(call));
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(key(call));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(key(call));
    }

    @Override
    public void callEnd(Call call) {
        NetWatchUtil.saveCallEnd(key(call));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Fires in place of callEnd, so a failed call gets a fail time and no end time.
        NetWatchUtil.saveCallFail(key(call));
    }
}
