package com.obraren.sceneadsdk.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.InstallStatisticsManager;

/** Hears of installed apps: the installs that follow ad clicks are reported. */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        InstallStatisticsManager.getInstance().triggerReport();
    }
}
