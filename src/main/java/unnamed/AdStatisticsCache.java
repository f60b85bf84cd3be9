/*
 * A process-wide singleton that holds StatisticsAdBean objects keyed by a uuid string, so code
 * that stored a bean can fetch it again later. It offers only putBean and getBean, and both read
 * and write one shared map.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdStatisticsCache {

    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see an instance that is not fully built.
     */
    private static volatile AdStatisticsCache instance;

    /**
     * Gson's LinkedTreeMap keeps its keys ordered. putBean and getBean reach it without any lock.
     */
    private LinkedTreeMap<String, StatisticsAdBean> beanMap = new LinkedTreeMap<>();


    public static AdStatisticsCache getInstance() {

        if (instance == null) {

            synchronized (AdStatisticsCache.class) {
                if (instance == null) {
                    instance = new AdStatisticsCache();
                }
            }

        }

        return instance;
    }

    public void putBean(String uuid, StatisticsAdBean bean) {
        // Putting a uuid that is already present replaces the earlier bean.
        beanMap.put(uuid, bean);
    }

    public StatisticsAdBean getBean(String uuid) {
        // A null or empty uuid returns null at once and never reaches the map.
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        return beanMap.get(uuid);
    }


}
