/*
 * Drives app downloads started from ads. startDownload records each URL once and wires an
 * AppDownloader callback and a broadcast receiver on first use. It then launches the installed
 * app, starts the download, or opens the installer for an already downloaded file. AppDownloader
 * events keyed by URL come back through mDownloadListener, which redraws or cancels a custom
 * progress notification and queues install-reminder scans. The notification's pause button
 * broadcasts back to mActionReceiver, which pauses a running task or retries a failed one, while
 * addDownloadData, onAdError and showProgressNotification take the mDownloadMap lock around the
 * shared map and notify set.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.AppDownloader;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadUrlSet;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.NumberFormatUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZhikeDownloadManager {
    /**
     * Extra key under which buildPauseIntent stores the download URL.
     */
    private static final String EXTRA = StringDecoder.decode("");
    /**
     * Broadcast action used by both the pause PendingIntent and the receiver's IntentFilter; the
     * two must agree for button taps to reach mActionReceiver.
     */
    private static final String ACTION = StringDecoder.decode("");
    private static volatile ZhikeDownloadManager sInstance = null;
    /**
     * Set once registerActionReceiver has added the callback and receiver, so later startDownload
     * calls skip registering them again.
     */
    private volatile boolean hasRegister;
    /**
     * URLs whose first startDownload asked for a progress notification; showProgressNotification
     * ignores any URL not in this set.
     */
    private Set<String> mNotifySet = new HashSet<>();
    /**
     * One ZhikeDownloadBean per download URL, created on the first startDownload for that URL and
     * never replaced; it also serves as the lock object for this state.
     */
    private final Map<String, ZhikeDownloadBean> mDownloadMap = new HashMap<>();
    /**
     * Receives AppDownloader events for every task once registerActionReceiver adds it; each
     * method gets the task's download URL and looks up its bean.
     */
    private AdEventListener mDownloadListener = new AdEventListener() {

        @Override
        public void onAdShow(String downloadUrl) {
            // Redraws the notification, then reports the bean's package to onAppOpened when the
            // URL is known.
            showProgressNotification(downloadUrl);
            ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
            if (bean != null) {
                onAppOpened(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onAdError(String downloadUrl, int code, long downloadedBytes) {
            synchronized (mDownloadMap) {
                // 间隔1秒更新通知
                ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
                // With the last update at t, a call at t+800 ms is dropped, while one at t+1200 ms
                // redraws and stamps the new time.
                if (bean != null && System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    showProgressNotification(downloadUrl);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onAdSkip(String downloadUrl) {
            // Removes this task's notification, then for a known URL hands the package and the
            // downloaded file's path to InstallReminderManager.
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
            if (bean != null) {
                onAppOpened(StringDecoder.decode(""), bean.getPackageName());
                
                // 调用安装提醒
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringDecoder.decode(""));
                installAppData.setPackageName(bean.getPackageName());
                installAppData.setFilePath(AppDownloader.getDownloadPath(bean.getDownloadUrl()));
                InstallReminderManager.getInstance().scan(installAppData);
                
                File file = new File(AppDownloader.getDownloadPath(bean.getDownloadUrl()));
                // onInstallStarted is reported only when the download path holds an existing
                // regular file.
                if (appContext != null && file.exists() && file.isFile()) {
                    onInstallStarted(StringDecoder.decode(""), bean.getPackageName());
                }
            }
        }


        @Override
        public void onAdClick(String downloadUrl) {
            // Cancels under the same task-id notification id that showProgressNotification posts
            // with.
            cancelNotification(downloadUrl);
            ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
            if (bean != null) {
                onAppOpened(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onAdClose(String downloadUrl) {
            // Redraws so the notification's text and button match the task's current status.
            showProgressNotification(downloadUrl);
            ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
            if (bean != null) {
                onAppOpened(StringDecoder.decode(""), bean.getPackageName());
            }
        }
    };
    /**
     * Captured once at construction and passed to setWhen, so every redraw shows this same time
     * instead of the refresh time.
     */
    private long when = System.currentTimeMillis();
    /**
     * Handles the pause-button broadcast: the URL extra selects the task, and its status decides
     * between pausing and retrying.
     */
    private BroadcastReceiver mActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before any early return, so the hook sees every delivered broadcast.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;

            String action = intent.getAction();
            if (action == null) return;

            if (action.equals(StringDecoder.decode(""))) {
                String url = intent.getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
                    // Per the in-code comment below, status -2 marks a failed download.
                    boolean downloadFailure = AppDownloader.getDownloadStatus(url) == -2;
                    // The retry passes null names, but addDownloadData keeps the entry from the
                    // first startDownload for this URL, so its bean and notify flag remain.
                    if (downloadFailure) {
                        // 失败就重试
                        retryDownload(url, null, null);
                    } else {
                        // 下载中就暂停
                        AppDownloader.getInstance(context).deleteTask(url);
                        // Redraws after deleteTask so the notification shows the new state and
                        // button text.
                        showProgressNotification(url);
                    }
                }
            }
        }
    };
    /**
     * Ad plans keyed by package name, consulted by openCachedAdPlan.
     */
    private Map<String, AdPlanDto> mAdPlans = new ConcurrentHashMap<>();
    private final Context appContext;

    private ZhikeDownloadManager(Context context) {
        // Holds the application context, so the process-wide singleton keeps no reference to an
        // activity.
        appContext = context.getApplicationContext();
    }

    private void addDownloadData(String downloadUrl, String appName, String packageName, boolean hasProgress) {
        synchronized (mDownloadMap) {
            // Repeat calls for a URL return here, so the app name, package and hasProgress choice
            // of the first call stick.
            if (mDownloadMap.containsKey(downloadUrl)) {
                return;
            }
            mDownloadMap.put(downloadUrl, new ZhikeDownloadBean(downloadUrl, appName, packageName));
            if (hasProgress) {
                mNotifySet.add(downloadUrl);
            }
        }
        // Runs outside the lock and only for newly recorded URLs, and it is given the package name
        // rather than the URL.
        DownloadUrlSet.getInstance().addUrl(packageName);
    }

    public static ZhikeDownloadManager getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller's context is used,
        // and later contexts are ignored.
        if (sInstance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new ZhikeDownloadManager(context);
                }
            }
        }
        return sInstance;
    }

    private void showProgressNotification(String downloadUrl) {
        synchronized (mDownloadMap) {
            // Only URLs registered with hasProgress true get a notification, and the whole redraw
            // runs under the map lock.
            if (!mNotifySet.contains(downloadUrl)) {
                return;
            }
            ZhikeDownloadBean bean = mDownloadMap.get(downloadUrl);
            if (bean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(""));
                RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // Of the two setAutoCancel calls, the builder keeps the later value, true.
                builder.setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setWhen(when)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                contentView.setTextViewText(R.id.download_name, bean.getAppName());
                long totalBytes = AppDownloader.getTotalBytes(downloadUrl);
                long downloadedBytes = AppDownloader.getDownloadedBytes(downloadUrl);
                contentView.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), NumberFormatUtils.formatSize(downloadedBytes, 1), NumberFormatUtils.formatSize(totalBytes, 1)));
                int progress = AppDownloader.getDownloadProgress(downloadUrl);
                // The bar's maximum is 100, so getDownloadProgress is drawn on a 0 to 100 scale.
                contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int status = AppDownloader.getDownloadStatus(downloadUrl);
                String btnText = StringDecoder.decode("");
                String statusText = StringDecoder.decode("");
                // A failed task (-2) swaps the default status and button text for the failure
                // variants.
                if (status == -2) {
                    btnText = StringDecoder.decode("");
                    statusText = StringDecoder.decode("");
                }
                contentView.setTextViewText(R.id.download_state, statusText);
                contentView.setTextViewText(R.id.pause_btn, btnText);

                // The button's PendingIntent carries the URL back to mActionReceiver.
                PendingIntent pausePendingIntent = buildPauseIntent(downloadUrl);

                contentView.setOnClickPendingIntent(R.id.pause_btn, pausePendingIntent);

                Notification notification = builder.build();


                final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
                // From Android O on, the channel must exist before notify; calling
                // createNotificationChannel again for the same id does not add a second channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }

                // The task id doubles as the notification id, so each redraw replaces the same
                // notification and cancelNotification can remove it.
                int requestCode = AppDownloader.getTaskId(downloadUrl);
                notificationManager.notify(requestCode, notification);
                PushAutoTrackHelper.onNotify(notificationManager, requestCode, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PendingIntent buildPauseIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA, downloadUrl);
        intent.setAction(ACTION);
        // The package name used as a category matches the filter in registerActionReceiver, so
        // only broadcasts carrying this app's category are delivered.
        intent.addCategory(appContext.getPackageName());
        // Request code is the task id shifted right two bits: task id 12 gives 3, task id 7 gives
        // 1.
        int requestCode = AppDownloader.getTaskId(downloadUrl) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
        // URL extra.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pausePendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pausePendingIntent;
    }

    private void cancelNotification(String url) {
        try {
            final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            // Any exception is printed and swallowed, so a failed cancel does not propagate into
            // the download callback.
            notificationManager.cancel(AppDownloader.getTaskId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerActionReceiver() {
        // Prevents adding mDownloadListener to AppDownloader and registering the receiver more
        // than once.
        if (hasRegister) {
            return;
        }
        AppDownloader.getInstance(appContext).addCallback(mDownloadListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // The filter needs both ACTION and the package category, mirroring what buildPauseIntent
        // puts on its intent.
        filter.addCategory(appContext.getPackageName());
        appContext.registerReceiver(mActionReceiver, filter);
        hasRegister = true;
    }

    /**
     * @param downloadUrl 下载链接
     * @param appName     app名称
     * @param packageName 包名，用于检测安装
     * @param hasProgress 是否有通知进度
     */
    public void startDownload(String downloadUrl, String appName, String packageName, boolean hasProgress) {
        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + downloadUrl);
        // Records the URL before registering, so callbacks that arrive after registration can find
        // the bean.
        addDownloadData(downloadUrl, appName, packageName, hasProgress);
        registerActionReceiver();

        // An installed package is launched, a missing file starts a download with a toast, and an
        // existing file goes straight to the installer plus an install-reminder scan.
        boolean install = AppUtils.isAppInstall(appContext, packageName);
        if (install) {
            AppUtils.launchApp(appContext, packageName);
            onAppOpened(StringDecoder.decode(""), packageName);
        } else if (!AppDownloader.isDownloadedFileExists(downloadUrl)) {
            AppDownloader.getInstance(appContext).startDownload(downloadUrl, appName, false);
            ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(AppDownloader.getDownloadPath(downloadUrl));
            AppUtils.gotoInstall(appContext, file);
            onInstallStarted(StringDecoder.decode(""), packageName);
            
            // 调用安装提醒
            InstallAppData installAppData = new InstallAppData();
            installAppData.setAdSource(StringDecoder.decode(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(AppDownloader.getDownloadPath(downloadUrl));
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    public void onAppOpened(String extraTitle, String packageName) {
    }

    public void onInstallStarted(String extraTitle, String packageName) {
    }

    public boolean openCachedAdPlan(String packageName) {
        // Returns true and reports onInstallStarted only when a plan is cached for this package;
        // otherwise it returns false with no side effect.
        AdPlanDto adPlanDto = mAdPlans.get(packageName);
        if (adPlanDto != null) {
            onInstallStarted(StringDecoder.decode(""), packageName);
            return true;
        }
        return false;
    }

    public void retryDownload(String downloadUrl, String packageName, String appName) {
        // Reorders the arguments into startDownload's order and asks for no progress notification,
        // though an already recorded URL keeps its original notify flag.
        startDownload(downloadUrl, appName, packageName, false);
    }
}
