package com.obraren.sceneadsdk.base.net;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/** Hands a result to a listener, if there is one, on the main thread. */
public final class NetRequestNotify {

    private NetRequestNotify() {
    }

    public static <T> void success(ICommonRequestListener<T> listener, T data) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onSuccess(data));
        }
    }

    public static <T> void error(ICommonRequestListener<T> listener, String message) {
        if (listener != null) {
            ThreadUtils.runInUIThread(() -> listener.onFail(message));
        }
    }
}
