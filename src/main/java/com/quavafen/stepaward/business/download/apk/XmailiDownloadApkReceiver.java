/*
 * Forwards the action string of each received broadcast to the notifier obtained for the receiving
 * context; the intent's extras and data are not read.
 */
package com.quavafen.stepaward.business.download.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavafen.stepaward.business.net.receiver.ReceiverNotifier;

/** Download-status broadcasts of ApkDownloadManager: hands each action on to ReceiverNotifier. */
public class XmailiDownloadApkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReceiverNotifier.getInstance(context).notifyListener(intent.getAction());
    }
}
