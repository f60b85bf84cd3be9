/*
 * Sends a push channel's token to the app server with a POST to /push/token. One shared instance
 * is created lazily with double-checked locking and kept for the life of the process. The outcome
 * is only written to the debug log, and a failure is not retried.
 */
package com.obraren.stepaward.push;

import android.content.Context;

import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.network.ApiParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.DebugLog;

/** Reports a ROM push channel's token to the app server (PushProvider, HuaweiPushHelper). */
public class PushTokenReporter {

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    private static volatile PushTokenReporter instance;

    private final Context context;

    private PushTokenReporter(Context context) {
        // Keeps the application context, so the long-lived singleton never holds on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and contexts from later calls are ignored.
     */
    public static PushTokenReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (PushTokenReporter.class) {
                if (instance == null) {
                    instance = new PushTokenReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sends pushType as a number, for example 2 from HuaweiPushHelper, with the raw token. Callers
     * on any thread may use it.
     */
    public void reportToken(int pushType, String token) {
        ApiClientFactory.buildPostRequest(ApiParams.buildApiUrl("/push/token"))
                .addParam("pushType", pushType)
                .addParam("token", token)
                .request(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        DebugLog.debugWithTag("pushLog", "token reported: " + pushType);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        DebugLog.debugWithTag("pushLog", "token report failed: " + msg);
                    }
                });
    }
}
