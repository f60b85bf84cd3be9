package com.quavafen.stepaward.module.notify;

import android.app.Activity;
import android.os.Bundle;

/**
 * The step notification's close button: a screen that shows nothing, takes the notification
 * away and ends; while it is up, new step texts don't post the notification again.
 */
public class NotifyTransplantActivity extends Activity {

    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
        StepNotifyManager.INSTANCE.cancelNotification(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        active = false;
        super.onDestroy();
    }
}
