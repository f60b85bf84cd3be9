package com.obraren.tool.statistics;

import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/** Lets the analytics SDK see into a web page. */
public final class StatisticsWebHelper {

    private StatisticsWebHelper() {
    }

    public static void showX5WebView(WebView webView) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, true);
    }
}
