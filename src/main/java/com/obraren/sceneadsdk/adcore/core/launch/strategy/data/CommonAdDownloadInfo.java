/*
 * Mutable holder of an offered app's name, package name, download URL and the two flags jumpMarket
 * and needNotify. Each field is read and written through a plain accessor pair with no checks.
 * Unset strings stay null and both flags start false.
 */
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

/** How to get the app an ad offers: where to download it, or whether to send the user to the app market. */
public class CommonAdDownloadInfo implements Serializable {

    /**
     * Every field is a String or a boolean, so the whole object serialises and can travel as an
     * Intent or Bundle extra.
     */
    private String appName;
    private String packageName;
    private String downloadUrl;
    private boolean jumpMarket;
    private boolean needNotify;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }

    public void setJumpMarket(boolean jumpMarket) {
        this.jumpMarket = jumpMarket;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}
