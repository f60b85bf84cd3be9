/*
 * Record of one advertised app download, tied to the AdPlanDto it came from. The URL, app name,
 * package and plan are final and fixed by the constructor; only the timestamp changes afterwards.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;

/** One app download of an ad plan and when its progress was last shown. */
public class MustangDownloadBean {

    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    private final AdPlanDto adPlanDto;
    /**
     * Stays 0 until setLastUpdateTime is called; its clock and units are whatever the caller
     * passes, as nothing here reads a clock.
     */
    private long lastUpdateTime;

    public MustangDownloadBean(String downloadUrl, String appName, String packageName, AdPlanDto adPlanDto) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
        this.adPlanDto = adPlanDto;
    }

    public AdPlanDto getAdPlanDto() {
        return adPlanDto;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
