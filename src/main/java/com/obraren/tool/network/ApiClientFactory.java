/*
 * Initializes the shared NetworkManager with the application and builds GET or POST request
 * handlers for an endpoint, creating a new RequestServiceImpl for each request instead of reusing
 * one.
 */
package com.obraren.tool.network;

import android.app.Application;

import com.obraren.tool.network.core.NetworkManager;

import unnamed.RequestService;
import unnamed.RequestServiceImpl;
import unnamed.ResponseHandler;

public class ApiClientFactory {

    public static com.obraren.tool.network.core.RequestHolders.Placeholder initClient(Application app) {
        NetworkManager.getInstance().init(app);
        return new com.obraren.tool.network.core.RequestHolders.Placeholder();
    }

    /**
     * Called once by each build method, so no service instance is shared between two requests.
     */
    private static RequestService createService() {
        return new RequestServiceImpl();
    }

    public static ResponseHandler buildPostRequest(String endpoint) {
        return createService().post(endpoint);
    }

    public static ResponseHandler buildGetRequest(String endpoint) {
        return createService().get(endpoint);
    }
}
