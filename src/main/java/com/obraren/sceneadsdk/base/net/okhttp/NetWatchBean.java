/*
 * Holds the timestamps of the phases of one HTTP call. Each save method stamps its own field with
 * the wall-clock time, except saveRequestRd, which stores the value it is given. A field that was
 * never saved stays 0. A phase's length is the difference of its pair: dnsStart 1000 and dnsEnd
 * 1030 mean 30 ms of DNS.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

/** Timings of one OkHttp call, in milliseconds since the epoch. */
public class NetWatchBean {

    /**
     * Set only through saveRequestRd, from a value the caller passes in, not from the clock.
     */
    public long requestRd;
    /**
     * A call normally ends in either callEnd or callFail, so the other of the two usually stays 0.
     */
    public long callStart, callEnd, callFail;
    public long dnsStart, dnsEnd;
    public long secureConnectStart, secureConnectEnd;
    public long connectStart, connectEnd;
    public long requestHeadersStart, requestHeadersEnd;
    public long requestBodyStart, requestBodyEnd;
    public long responseHeadersStart, responseHeadersEnd;
    public long responseBodyStart, responseBodyEnd;

    /**
     * Wall-clock milliseconds, so every field shares one time base and can be subtracted from any
     * other.
     */
    private static long now() {
        return System.currentTimeMillis();
    }

    public void saveRequestRd(long rd) {
        requestRd = rd;
    }

    public void saveCallStart() {
        callStart = now();
    }

    public void saveCallEnd() {
        callEnd = now();
    }

    public void saveCallFail() {
        callFail = now();
    }

    public void saveDnsStart() {
        dnsStart = now();
    }

    public void saveDnsEnd() {
        dnsEnd = now();
    }

    public void saveSecureConnectStart() {
        secureConnectStart = now();
    }

    public void saveSecureConnectEnd() {
        secureConnectEnd = now();
    }

    public void saveConnectStart() {
        connectStart = now();
    }

    public void saveConnectEnd() {
        connectEnd = now();
    }

    public void saveRequestHeadersStart() {
        requestHeadersStart = now();
    }

    public void saveRequestHeadersEnd() {
        requestHeadersEnd = now();
    }

    public void saveRequestBodyStart() {
        requestBodyStart = now();
    }

    public void saveRequestBodyEnd() {
        requestBodyEnd = now();
    }

    public void saveResponseHeadersStart() {
        responseHeadersStart = now();
    }

    public void saveResponseHeadersEnd() {
        responseHeadersEnd = now();
    }

    public void saveResponseBodyStart() {
        responseBodyStart = now();
    }

    public void saveResponseBodyEnd() {
        responseBodyEnd = now();
    }
}
