/*
 * Turns CSJ app-download callbacks into AdStatistics reports for the loader's ad. The first
 * progress callback reports the download start, finishing reports the download finish and the
 * install start together, and installing reports the install finish. The started flag keeps
 * repeated progress callbacks from reporting more than one start. A failure clears the flag, so a
 * retried download reports a new start.
 */
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

import unnamed.AdStatistics;

/** Reports the app download that an ad starts: download begun and done, app installed. */
public class AdDownloadListener implements TTAppDownloadListener {

    private final AdLoader loader;
    private boolean started;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * Fetches the loader's bean on every call and stamps the app name on it. A null name leaves
     * the bean's old name, and a null bean is passed to the report as it is.
     */
    private StatisticsAdBean bean(String appName) {
        StatisticsAdBean bean = loader.getStatisticsAdBean();
        if (bean != null && appName != null) {
            bean.setAdAppName(appName);
        }
        return bean;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!started) {
            started = true;
            AdStatistics.reportDownloadStart(bean(appName));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Clearing the flag lets the next active callback, after a retry, report a start again.
        started = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Both reports use the same bean, fetched again for each; the install start is counted as
        // soon as the file is done.
        AdStatistics.reportDownloadFinish(bean(appName));
        AdStatistics.reportInstallStart(bean(appName));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdStatistics.reportInstallFinish(bean(appName));
    }
}
