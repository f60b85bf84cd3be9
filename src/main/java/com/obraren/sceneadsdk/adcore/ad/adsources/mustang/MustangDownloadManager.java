/*
 * Tracks app downloads started from ads and drives their progress notifications. A download
 * request goes through startDownload, which records a MustangDownloadBean keyed by download URL,
 * registers the listeners once, and then launches the installed app, starts a new download, or
 * opens the installer for a file already on disk. AppDownloader reports back through
 * downloadListener, which refreshes or cancels the notification and sends statistics. The
 * notification's button sends a broadcast to actionReceiver, which resumes or deletes the task.
 * downloadBeans and notifyPackages are shared state, and updates to them are guarded by the
 * downloadBeans monitor.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.mustang;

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
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.utils.common.NumberFormatUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdEventListener;
import unnamed.AdStatistics;

/**
 * A process-wide singleton obtained through getInstance; all entry points funnel into the private
 * startDownload.
 */
public class MustangDownloadManager {

    /**
     * Taken from getApplicationContext in the constructor, so the singleton does not hold on to
     * the context the caller passed in.
     */
    private final Context appContext;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile MustangDownloadManager instance;
    /**
     * Used both as the action of the button intent and as the action in the receiver's filter, so
     * those two must stay equal; extraKey carries the download URL in that intent.
     */
    private static final String pauseAction = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");
    /**
     * Flipped once by ensureRegistered so the listener and receiver are added a single time.
     */
    private volatile boolean receiverRegistered = false;

    /**
     * Holds download URLs (see addDownloadTask) whose progress should be shown;
     * showDownloadNotification returns early for any URL not in this set.
     */
    private Set<String> notifyPackages = new HashSet<>();

    /**
     * Keyed by download URL; a URL is added only once, so the first request's app name, package
     * and plan stay in effect, and cancelByPackage removes entries.
     */
    private final Map<String,MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();

    /**
     * Each callback receives a string that it uses as a downloadBeans key, so events for URLs this
     * manager never recorded only reach the notification helpers, which ignore them.
     */
    private AdEventListener downloadListener = new AdEventListener() {

        @Override
        public void onAdShow(String adId) {
            // Called before the bean lookup because showDownloadNotification checks both
            // notifyPackages and downloadBeans on its own.
            showDownloadNotification(adId);
            MustangDownloadBean downloadBean = downloadBeans.get(adId);

            if (downloadBean == null) {
                return;
            }

            reportEvent(StringDecoder.decode(""), downloadBean.getPackageName());

            AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
            if (adPlanDto == null) {
                return;
            }
            // Statistics are sent only for beans that carry an AdPlanDto; downloads started
            // through downloadApp pass null and never reach this line.
            AdStatistics.reportDownloadStart(adPlanDto.getStatisticsAdBean());
        }

        @Override
        public void onAdClick(String adId) {
            cancelNotification(adId);
            MustangDownloadBean downloadBean = downloadBeans.get(adId);

            if (downloadBean == null) {
                return;
            }
            reportEvent(StringDecoder.decode(""), downloadBean.getPackageName());
        }

        @Override
        public void onAdClose(String adId) {
            showDownloadNotification(adId);
            MustangDownloadBean downloadBean = downloadBeans.get(adId);

            if (downloadBean == null) {
                return;
            }
            reportEvent(StringDecoder.decode(""), downloadBean.getPackageName());
        }

        @Override
        public void onAdError(String adId, int errorCode, long timeStamp) {
            // Holds the same monitor that showDownloadNotification takes; the nested call is
            // allowed because Java monitors are reentrant. Example: with the last update at 5000
            // ms, a callback at 5800 gives 800 and is skipped, while one at 6001 gives 1001 and
            // refreshes, storing 6001.
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(adId);
                if (downloadBean != null) {
                    // 限制通知刷新频率，至少间隔1秒
                    if (System.currentTimeMillis() - downloadBean.getLastUpdateTime() > 1000L) {
                        showDownloadNotification(adId);
                        downloadBean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }

        @Override
        public void onAdSkip(String adUrl) {
            cancelNotification(adUrl);
            MustangDownloadBean downloadBean = downloadBeans.get(adUrl);

            if (downloadBean == null) {
                return;
            }
            reportEvent(StringDecoder.decode(""), downloadBean.getPackageName());

            // The path comes from the URL, so install start is reported only when a regular file
            // already exists at that path.
            File file = new File(AppDownloader.getDownloadPath(downloadBean.getDownloadUrl()));
            if (appContext == null) {
                return;
            }
            if (!file.exists() || !file.isFile()) {
                return;
            }

            reportStatus(StringDecoder.decode(""), downloadBean.getPackageName());

            AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
            if (adPlanDto == null) {
                return;
            }
            AdStatistics.reportDownloadFinish(adPlanDto.getStatisticsAdBean());
            AdStatistics.reportInstallStart(adPlanDto.getStatisticsAdBean());
        }
    };
    /**
     * Set once at construction and used as the notification time, so every notification shows when
     * the manager was created.
     */
    private long startTime = System.currentTimeMillis();

    private MustangDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Builds a custom RemoteViews notification with the app name, a downloaded/total size line,
     * progress out of 100 and a button. The notification id is the AppDownloader task id, so
     * repeated calls replace the same notification and cancelNotification removes it. Any
     * exception is printed and swallowed.
     */
    private void showDownloadNotification(String adId) {
        synchronized (downloadBeans) {
            if (!notifyPackages.contains(adId)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(adId);
            if (downloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext, StringDecoder.decode(""));
                RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                mBuilder.setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                contentView.setTextViewText(R.id.download_name, downloadBean.getAppName());
                long totalBytes = AppDownloader.getTotalBytes(adId);
                long currentBytes = AppDownloader.getDownloadedBytes(adId);
                contentView.setTextViewText(R.id.download_size_info,
                        String.format(StringDecoder.decode(""),
                                NumberFormatUtils.formatSize(currentBytes, 1),
                                NumberFormatUtils.formatSize(totalBytes, 1)));

                int progress = AppDownloader.getDownloadProgress(adId);
                contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                String pauseText = StringDecoder.decode("");
                String stateText = StringDecoder.decode("");
                // The same -2 status that actionReceiver reads as isPause selects the alternate
                // state and button texts, so the label matches what a tap will do.
                if (AppDownloader.getDownloadStatus(adId) == -2) {
                    pauseText = StringDecoder.decode("");
                    stateText = StringDecoder.decode("");
                }
                contentView.setTextViewText(R.id.download_state, stateText);
                contentView.setTextViewText(R.id.pause_btn, pauseText);
                contentView.setOnClickPendingIntent(R.id.pause_btn, createPausePendingIntent(adId));

                Notification notification = mBuilder.build();
                NotificationManager notificationManager = (NotificationManager) appContext
                        .getSystemService(StringDecoder.decode(""));
                // Notification channels exist only from API 26; creating one whose id already
                // exists is allowed, so this runs on every refresh.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    notificationManager.createNotificationChannel(channel);
                }
                int taskId = AppDownloader.getTaskId(adId);
                notificationManager.notify(taskId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, taskId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The intent names no component, so the category set to this app's package, which the receiver
     * filter also requires, keeps it to this app's receiver. The request code is the task id
     * shifted right by two, e.g. task 12 gives 3. FLAG_UPDATE_CURRENT refreshes the extras of a
     * matching existing PendingIntent.
     */
    private PendingIntent createPausePendingIntent(String adId) {
        Intent intent = new Intent();
        intent.putExtra(extraKey,adId);
        intent.setAction(pauseAction);
        intent.addCategory(appContext.getPackageName());
        int requestCode = AppDownloader.getTaskId(adId)>>2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    // 取消通知的工具方法
    private void cancelNotification(String adUrl) {
        try {
            NotificationManager notificationManager = (NotificationManager) appContext
                    .getSystemService(StringDecoder.decode(""));
            // Uses the task id as the notification id, matching the id passed to notify in
            // showDownloadNotification; failures are printed and ignored.
            notificationManager.cancel(AppDownloader.getTaskId(adUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only on the first call; later calls ignore the argument.
     */
    public static MustangDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangDownloadManager.class) {
                if (instance == null) {
                    instance = new MustangDownloadManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Records the task before anything else, and a URL already known keeps its first settings.
     * Then exactly one branch runs: an installed package is launched; otherwise a missing file
     * starts a download with a toast; otherwise the existing file is handed to the installer and
     * install start is reported when a plan is present.
     */
    private void startDownload(String adUrl, String appName,String packageName,boolean needNotify,AdPlanDto adPlanDto) {
        LogUtils.logi(null, StringDecoder.decode("") + packageName +StringDecoder.decode("") + adUrl );

        addDownloadTask(adUrl,appName,packageName,needNotify,adPlanDto);
        // Runs before AppDownloader.startDownload so downloadListener is attached before the new
        // download can report progress.
        ensureRegistered();

        if (AppUtils.isAppInstall(appContext, packageName )) {
            AppUtils.launchApp(appContext, packageName );
            reportEvent(StringDecoder.decode(""),packageName);
        } else if (!AppDownloader.isDownloadedFileExists(adUrl)) {
            AppDownloader.getInstance(appContext).startDownload(adUrl, appName,false);
             ToastUtils.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(AppDownloader.getDownloadPath(adUrl));
            AppUtils.gotoInstall(appContext, file);
            reportStatus(StringDecoder.decode(""),packageName);
            if (adPlanDto != null) {
                AdStatistics.reportInstallStart(adPlanDto.getStatisticsAdBean());
            }
        }

    }

    /**
     * Registers the SDK install receiver, downloadListener and actionReceiver together; the filter
     * needs both the action and this app's package as category to match.
     */
    private void ensureRegistered(){
        if (!receiverRegistered) {
            SceneAdSdk.registerInstallReceiver();
            AppDownloader.getInstance(appContext).addCallback(downloadListener);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(pauseAction);
            intentFilter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(actionReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * A duplicate URL returns immediately, so neither notifyPackages nor DownloadUrlSet changes
     * for it. DownloadUrlSet receives the package name, not the URL, outside the lock.
     */
    private void addDownloadTask( String adUrl, String appName,String packageName,boolean needNotify,AdPlanDto adPlanDto) {
        synchronized (downloadBeans){
            if (downloadBeans.containsKey(adUrl)) {
                return;
            }
            downloadBeans.put(adUrl,new MustangDownloadBean(adUrl,appName,packageName,adPlanDto));

            if(needNotify){
                notifyPackages.add(adUrl);
            }
        }
        DownloadUrlSet.getInstance().addUrl(packageName);
    }

    /**
     * Ignores broadcasts without a URL or with a URL not in downloadBeans. A paused task is
     * resumed through downloadApp; since the bean already exists, addDownloadTask keeps the
     * original notify flag and plan despite the null arguments. Otherwise the task is deleted and
     * the notification refreshed.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    String adUrl = intent.getStringExtra(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(adUrl) || !downloadBeans.containsKey(adUrl)) {
                        return;
                    }

                    boolean isPause = AppDownloader.getDownloadStatus(adUrl) == -2;
                    if (isPause) {
                        downloadApp(adUrl, null, null);
                    } else {
                        AppDownloader.getInstance(context).deleteTask(adUrl);
                        showDownloadNotification(adUrl);
                    }
                }
            }
        }
    };

    /**
     * Entry point without an AdPlanDto; it never enables the notification and never sends
     * AdStatistics events.
     */
    public void downloadApp(String adUrl, String packageName, String appName){
        startDownload(adUrl,appName, packageName,false,null);
    }

    /**
     * Linear scan that removes only the first bean whose package matches and reports install
     * finish from its plan. When no bean matches, reportStatus is called and false is returned.
     */
    public boolean cancelByPackage(String packageName) {
        for (String adUrl : downloadBeans.keySet()) {
            MustangDownloadBean downloadBean = downloadBeans.get(adUrl);
            if(downloadBean!=null && packageName.equals(downloadBean.getPackageName())) {
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatistics.reportInstallFinish(adPlanDto.getStatisticsAdBean());
                }
                downloadBeans.remove(adUrl);
                return true;
            }
        }
        reportStatus(StringDecoder.decode(""),packageName);

        return false;
    }

    /**
     * Requires a non-null plan with non-null download info, since both are dereferenced; the URL,
     * names and notify flag all come from that info.
     */
    public void download(AdPlanDto adPlanDto){
        CommonAdDownloadInfo adDownloadInfo = adPlanDto.getCommonAdDownloadInfo();
        startDownload(adDownloadInfo.getDownloadUrl(),adDownloadInfo.getAppName(),adDownloadInfo.getPackageName(),adDownloadInfo.isNeedNotify(),adPlanDto);
    }



    public void reportEvent(String from, String packageName) {
    }

    public void reportStatus(String status, String packageName) {
    }
}
