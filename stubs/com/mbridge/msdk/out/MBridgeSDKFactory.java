package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Stand-in for the Mintegral SDK entry: keeps the page that its dialogs show on. */
public final class MBridgeSDKFactory {

    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {

        private WeakReference<Activity> dialogActivity;

        public void updateDialogWeakActivity(WeakReference<Activity> activity) {
            this.dialogActivity = activity;
        }
    }
}
