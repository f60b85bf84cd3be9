/*
 * Tracks ad clicks on apps that are not yet installed, keyed by package name, and later checks on
 * a background HandlerThread whether each package got installed. recordAdClick adds a record and
 * triggers an immediate check. Each check reports newly installed packages with the install flag
 * set, drops expired records, and saves what remains to MMKV. It then repeats every 60 s while any
 * records are pending. The pending map is restored from storage in the constructor, and
 * triggerReport starts checks for those restored records. Both public entry points do nothing
 * unless the SDK parameter for click install statistics is on.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.MmkvHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用安装统计管理器
 * <p>
 * 负责记录广告点击，并检测点击对应的应用是否已安装
 */
public class InstallStatisticsManager {

    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String ALT_TAG = StringDecoder.decode("");

    /**
     * 存储键名
     */
    private static final String STORAGE_KEY = StringDecoder.decode("");

    /**
     * 待检测的点击记录
     * <p>
     * key: 包名
     * value: 点击记录
     */
    private final Map<String, AdClickRecord> pendingInstalls = new ConcurrentHashMap<>();
    /**
     * MMKV instance that holds the pending map as a JSON snapshot.
     */
    private final MMKV store;
    /**
     * Created by the first scheduleReport call; until then no check can run.
     */
    private DelayedReportThread reportThread;

    /**
     * Saving runs on the shared cached executor, off the report thread.
     */
    private void scheduleSave() {
        CommonCachedExecutors.getInstance().execute(() -> {
            saveToStore();
        });
    }

    /**
     * Runs on the report thread. Packages to remove are gathered in removeList and removed after
     * the loop ends.
     */
    private void reportInstalledApps() {
        if (pendingInstalls.isEmpty()) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            return;
        }
        LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
        if (SceneAdSdk.isDebug()) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode("") + pendingInstalls);
        }
        // 检查每个待检测的包名
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        List<String> removeList = new ArrayList<>();
        while (iterator.hasNext()) {
            String packageName = iterator.next();
            // Expired records are dropped without an install check or a report.
            if (pendingInstalls.get(packageName).isExpired()) {
                LogUtils.logi(LOG_TAG, packageName + StringDecoder.decode(""));
                removeList.add(packageName);
                continue;
            }
            if (AppUtils.isAppInstalled(packageName)) {
                LogUtils.logi(LOG_TAG, packageName + StringDecoder.decode(""));
                // Despite the getter's name, this value is the JSON of the StatisticsAdBean stored
                // in addPendingInstall; it is decoded and resent with install set to true.
                String string = pendingInstalls.get(packageName).getAppName();
                if (string != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(string, StatisticsAdBean.class);
                    bean.setInstall(true);
                    AdStatistics.report(bean);
                }
                // An installed package is removed whether or not it had bean JSON, so each install
                // is reported at most once.
                removeList.add(packageName);
            } else {
                LogUtils.logi(LOG_TAG, packageName + StringDecoder.decode(""));
            }
        }

        for (String packageName : removeList) {
            pendingInstalls.remove(packageName);
        }


        // The remaining map is saved after every pass, even when nothing was removed.
        scheduleSave();
        if (!pendingInstalls.isEmpty()) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            // 60 × 1000 = 60,000 ms until the next check; any check already queued is replaced.
            reportThread.scheduleDelayed(60 * 1000);
        } else {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
        }
    }

    public static InstallStatisticsManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void saveToStore() {
        store.encode(STORAGE_KEY, GsonUtils.toJson(pendingInstalls));
    }


    /**
     * Packages that are already installed are ignored. A second click on the same package
     * overwrites the earlier record, including its click time.
     */
    private void addPendingInstall(InstallAdRecord record) {
        AdClickRecord clickRecord = new AdClickRecord();
        String packageName = record.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            LogUtils.logi(LOG_TAG, packageName + StringDecoder.decode(""));
            return;
        }
        clickRecord.setPackageName(packageName);
        clickRecord.setClickTime(record.getClickTime());
        clickRecord.setAppName(GsonUtils.toJson(record.statisticsAdBean));

        pendingInstalls.put(packageName, clickRecord);
        scheduleReport();
    }

    /**
     * Builds and starts the worker on first use, then queues a check with zero delay. Because
     * scheduleDelayed clears earlier posts, at most one check is queued at a time.
     */
    private void scheduleReport() {
        // 确保 reportThread 已初始化
        if (reportThread == null) {
            Runnable task = () -> reportInstalledApps();
            reportThread = new DelayedReportThread(task);
            reportThread.startWorker(); // 启动线程
        }
        if (!pendingInstalls.isEmpty()) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            reportThread.scheduleDelayed(0);
        }
    }

    /**
     * Starts a check for records that are already pending, such as those restored from storage,
     * without needing a new click.
     */
    public void triggerReport() {
        boolean enableAdClickStatisticsInstall = SceneAdSdk.getSceneAdParams().isEnableAdClickStatisticsInstall();
        if (!enableAdClickStatisticsInstall) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            return;
        }

        if (pendingInstalls.isEmpty()) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            return;
        }
        scheduleReport();
    }

    public void recordAdClick(InstallAdRecord record) {
        boolean enableAdClickStatisticsInstall = SceneAdSdk.getSceneAdParams().isEnableAdClickStatisticsInstall();
        if (!enableAdClickStatisticsInstall) {
            LogUtils.logi(LOG_TAG, StringDecoder.decode(""));
            return;
        }
        if (record == null) {
            return;
        }
        addPendingInstall(record);
    }

    /**
     * Restores the pending map from its stored JSON. Empty or unparsable-to-null content leaves
     * the map empty.
     */
    private InstallStatisticsManager() {
        this.store = MmkvHelper.getMmkv(StringDecoder.decode(""));

        // 从存储读取待检测记录
        String stored = store.decodeString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(stored)) {
            Map<String, AdClickRecord> defaultMap = GsonUtils.fromJson(stored, new TypeToken<Map<String, AdClickRecord>>() {
            }.getType());
            if (defaultMap != null) {
                pendingInstalls.putAll(defaultMap);
            }
        }

    }

    /**
     * Holder idiom: the instance is built the first time getInstance is called, and JVM class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final InstallStatisticsManager INSTANCE = new InstallStatisticsManager();
    }

    /**
     * A HandlerThread that runs one fixed task, posted through a handler bound to its own looper.
     */
    private static class DelayedReportThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedReportThread(Runnable task) {
            super(StringDecoder.decode(""));
            this.task = task;
        }

        /**
         * removeCallbacksAndMessages(null) clears everything queued on this handler, so the newest
         * schedule wins. startWorker must have run first, or the handler is null.
         */
        private void scheduleDelayed(long delayMillis) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
        }

        /**
         * getLooper waits until the started thread has its looper, so the handler is bound to this
         * worker thread.
         */
        private void startWorker() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
    }

}
