/*
 * Process-wide entry point that hands a request description and a callback to a RequestSender, by
 * default one Volley-backed sender created on first use. Call init with the Application before the
 * first request, because the default sender is built from whatever application is stored at that
 * moment.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequester;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public class NetworkManager {

    /**
     * Holder idiom: the instance is built once, on the first getInstance call, under class-loading
     * guarantees.
     */
    private static class InstanceHolder {
        private static final NetworkManager instance= new NetworkManager();
    }

    private Application application;
    private RequestSender requester;

    private NetworkManager() {
    }

    private RequestSender getRequester() {
        // Built lazily and then kept, so a later init call does not replace it.
        if (requester == null) {
            requester = new VolleyRequester(application);
        }

        return requester;
    }

    public void init(Application application) {
        this.application = application;
    }

    public static NetworkManager getInstance() {
        return InstanceHolder.instance;
    }

    public <T> RequestHandle request(ResponseData response, IResponse<T> callback) {
        return execute(null, response, callback);
    }

    /**
     * A null requester means the shared default one.
     */
    public <T> RequestHandle execute(RequestSender requester, ResponseData response, IResponse<T> callback) {
        if (requester == null) {
            requester = getRequester();
        }

        return requester.send(response, callback);
    }

}
