/*
 * Keeps one shared manager that can register a receiver for five download actions and holds a
 * DownloadProgress listener. release unregisters the receiver and drops the listener. getInstance
 * locks on the receiver class and keeps the context of its first caller; context arguments passed
 * to later calls are ignored.
 */
package com.quavafen.stepaward.business.download.apk;

import android.content.Context;
import android.content.IntentFilter;

import com.obraren.step_obraren.StringDecoder;

public class ApkDownloadManager {
    private static volatile ApkDownloadManager instance;
    /**
     * Volatile so a receiver set or cleared on one thread is seen by the null checks on another.
     */
    private volatile XmailiDownloadApkReceiver receiver;
    private DownloadProgress listener;
    /**
     * Fixed for the manager's lifetime and used by release to unregister.
     */
    private final Context context;

    public ApkDownloadManager(Context context) {
        this.context = context;
    }

    public static ApkDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (XmailiDownloadApkReceiver.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(context);
                }
            }
        }
        return instance;
    }



    private void registerReceiver(Context context) {
        // The null check means repeated calls register a single receiver until release clears it.
        if (receiver == null) {
            receiver = new XmailiDownloadApkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            intentFilter.addAction(StringDecoder.decode(""));
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void setListener(DownloadProgress listener) {
        this.listener = listener;
    }

    public void release() {
        // With no context, nothing is unregistered and the listener is kept.
        if (context == null) {
            return;
        }
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later registration create and register a fresh receiver.
            receiver = null;
        }
        listener = null;
    }
}
