/*
 * Record of one app download with no plan attached: the URL, app name and package are final and
 * fixed by the constructor, and one settable timestamp follows it.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/** One app download of the direct ad source and when its progress was last shown. */
public class ZhikeDownloadBean {

    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    /**
     * Starts at 0 and changes only through setLastUpdateTime; its units are whatever the caller
     * passes.
     */
    private long lastUpdateTime;

    public ZhikeDownloadBean(String downloadUrl, String appName, String packageName) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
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
