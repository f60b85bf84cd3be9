/*
 * Sends a JSON object request whose body is gzip-compressed. The parent produces the body bytes
 * and getBody compresses them with FileUtil.getGZIPBytes. getHeaders adds one extra header to the
 * map the parent builds. Both constructors only forward their arguments; the second also passes a
 * success code on.
 */
package com.obraren.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 请求体经 gzip 压缩后发送。
 */
public class QuavafenJsonObjectGzipRequest extends QuavafenJsonObjectRequest {

    public QuavafenJsonObjectGzipRequest(int method, String url,
                                         JSONObject jsonRequest, String headerString,
                                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, headerString, listener, errorListener);
    }

    /**
     * Compresses the parent's whole serialized body each time Volley asks for it, so every byte
     * the parent would send goes out gzipped.
     */
    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        byte[] gzipBytes = FileUtil.getGZIPBytes(body);
        return gzipBytes;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Writes into the map the parent returns, so that map must accept puts; the header name
        // and value both come from StringDecoder.
        headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return headers;
    }

    /**
     * Same as the first constructor, except that successCode is forwarded so the parent can
     * compare it against the server's result code.
     */
    public QuavafenJsonObjectGzipRequest (int method, String url,
                                          JSONObject jsonRequest, String headerString,
                                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, headerString, listener, errorListener, successCode);
    }
}
