/*
 * Base for request controllers. A subclass names its server module in getFunName, and the URL
 * helpers join a host, that module and a path through NetSeverUtils.getUrl. requestBuilder hands
 * out a NetRequest builder on the shared queue.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import org.json.JSONObject;

/** Base of the SDK's request controllers: where their URLs point and how they build requests. */
public abstract class BaseNetController {

    protected Context mContext;

    protected BaseNetController(Context context) {
        // Keeps the application context, not the caller's, so a controller does not hold an
        // Activity; a null context stays null.
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** The server function (module) this controller talks to. */
    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return getUrl(getFunName(), path);
    }

    protected String getUrl(String funName, String path) {
        return NetSeverUtils.getUrl(getHost(), funName, path);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    /**
     * Uses the base host directly, so a subclass that overrides getHost does not change this URL.
     */
    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getBaseHost(), getFunName(), path);
    }

    protected AbstractNetRequest.AbstractNetRequestBuilder<NetRequest, JSONObject> requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
