package com.obraren.tool.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/** Prepares web views for the tool library: each process other than the main one gets its own WebView data folder. */
public final class WebToolHelper {

    private WebToolHelper() {
    }

    public static void initialize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
