/*
 * Lazily creates one shared instance bound to the context from the first getInstance call, and
 * passes action strings to an optional Callback2 listener.
 */
package com.quavafen.stepaward.business.net.receiver;

import android.content.Context;

public class ReceiverNotifier {
    private static volatile ReceiverNotifier instance;
    private final Context context;
    private Callback2 listener;

    public ReceiverNotifier(Context context) {
        this.context = context;
    }

    public static ReceiverNotifier getInstance(Context context) {
        // Double-checked locking, where the volatile field lets other threads see a fully built
        // instance, and any contexts passed later are ignored.
        if (instance == null) {
            synchronized (ReceiverNotifier.class) {
                if (instance == null) {
                    instance = new ReceiverNotifier(context);
                }
            }
        }
        return instance;
    }

    public void notifyListener(String action) {
        if (listener != null) {
            listener.onResult(action);
        }
    }

    public interface Callback2 {
        void onResult(String message);
    }
}
