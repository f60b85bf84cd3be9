package unnamed;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

/** A click on an ad that installs an app: which app, when, and the ad's statistics. */
public class InstallAdRecord {

    private final String packageName;
    private final long clickTime;
    public final StatisticsAdBean statisticsAdBean;

    public InstallAdRecord(String packageName, long clickTime, StatisticsAdBean statisticsAdBean) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.statisticsAdBean = statisticsAdBean;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
