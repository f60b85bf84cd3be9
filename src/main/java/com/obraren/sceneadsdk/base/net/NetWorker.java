/*
 * Builds one Volley queue lazily on the first call, under the class lock, from the application
 * context. Later calls return that queue and ignore their context.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The SDK's one Volley request queue. */
public final class NetWorker {

    private static RequestQueue requestQueue;

    private NetWorker() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
