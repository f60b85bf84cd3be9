package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** Shows the integration steps the app has not done yet (debug builds). */
public class CheckStandardDialog {

    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String items) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_check_standard_title)
                .setMessage(items)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
