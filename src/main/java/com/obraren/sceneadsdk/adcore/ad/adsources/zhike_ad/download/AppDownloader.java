/*
 * Downloads app files through the FileDownloader library, reports each task's lifecycle to
 * registered AdEventListener instances on the UI thread, shows or cancels a progress notification
 * for URLs started with auto-install, and launches installation when a download completes. A
 * single lazily created FileDownloadListener is shared by every task started through
 * startDownload, and it reads the callbacks list and autoInstallUrls under the lock field. The
 * static helpers derive a task id from the URL and the path built by getDownloadPath, so status,
 * progress and byte queries only match tasks that startDownload created with that same path.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventListener;

/**
 * 下载器的封装类，可以直接调用：{@link AppDownloader#getInstance(Context)}
 *
 * 推荐使用路径：{@link IConstants.Path#DOWNLOAD_APP_PATH}
 */
public class AppDownloader {

    /**
     * Double-checked singleton; volatile ensures other threads see a fully constructed instance.
     */
    private static volatile AppDownloader instance;
    private Context context;
    private FileDownloadListener downloadListener;
    private final long createTime;
    /**
     * Guards callbacks and autoInstallUrls; the listener callbacks, startDownload and addCallback
     * all synchronize on it.
     */
    private final byte[] lock = new byte[0];
    /**
     * Cached launcher icon, guarded by synchronizing on this rather than on lock.
     */
    private Bitmap appIcon;
    private List<AdEventListener> callbacks;
    /**
     * URLs whose tasks get a notification while running; URLs are added here but not removed.
     */
    private ArrayList<String> autoInstallUrls = new ArrayList<>();

    private AppDownloader(Context context) {
        // Keeping the application context lets the singleton outlive whatever component first
        // called getInstance.
        this.context = context.getApplicationContext();
        FileDownloader.setup(this.context);
        FileDownloader.setGlobalPost2UIInterval(100);
        FileDownloader.setGlobalHandleSubPackageSize(100);

        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Once the service binds, the runnable raises the network thread limit to 5; it does
            // not run when the service was already connected.
            FileDownloader.getImpl().bindService(new Runnable() {
                public void run() {
                    FileDownloader.getImpl().setMaxNetworkThreadCount(5);
                }
            });
        }

        // Taken once, so every notification built later carries this same "when" timestamp.
        createTime = SystemClock.currentThreadTimeMillis();
        SceneAdSdk.registerInstallReceiver();
    }

    public static long getDownloadedBytes(String url) {
        // The id comes from getTaskId, so this only finds tasks stored at the path getDownloadPath
        // gives for this URL.
        return FileDownloader.getImpl().getSoFar(getTaskId(url));
    }

    public static boolean isDownloadedFileExists(String url) {
        return new File(getDownloadPath(url)).exists();
    }

    /**
     * 获取app图标
     * @return
     */
    private Bitmap getAppIconBitmap() {
        synchronized (this) {
            // Reloads when nothing is cached or the cached bitmap was recycled; if the icon lookup
            // returns null the previous value is returned.
            if (appIcon == null || appIcon.isRecycled()) {
                Drawable appIconDrawable = AppUtils.getAppIcon(context, context.getPackageName());
                if (appIconDrawable != null) {
                    // A drawable that is not a BitmapDrawable throws here; the only caller,
                    // showNotification, catches it.
                    appIcon = ((BitmapDrawable) appIconDrawable).getBitmap();
                }
            }
            return appIcon;
        }
    }

    public static int getDownloadProgress(String url) {
        long current =  FileDownloader.getImpl().getSoFar(getTaskId(url));
        long total =  FileDownloader.getImpl().getTotal(getTaskId(url));
        // Multiplying in long before dividing keeps large sizes from overflowing; for 512 of 2048
        // bytes this gives 51200 / 2048 = 25, and any zero or negative count gives 0.
        return total > 0 && current > 0 ? (int) (current *100/ total) : 0;
    }

    /**
     * 初始化监听器
     */
    private void ensureListener() {
        // Created at most once and reused for every task, so all tasks report through the same
        // callbacks list.
        if (downloadListener == null) {
            downloadListener = new FileDownloadSampleListener() {

                @Override
                protected void warn(BaseDownloadTask task) {
                }

                @Override
                protected void pending(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Every callback below iterates under lock so addCallback cannot change the
                    // list mid-loop; the listener calls themselves are posted to the UI thread and
                    // run later.
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final AdEventListener listener : callbacks) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAdShow(task.getUrl());
                                    }
                                });
                            }
                        }
                        // Notifications are only touched for URLs that startDownload registered
                        // with auto-install.
                        if (autoInstallUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }

                    }
                }


                @Override
                protected void paused(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final AdEventListener listener : callbacks) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAdClose(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (autoInstallUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }

                @Override
                protected void error(final BaseDownloadTask task, Throwable o) {
                    synchronized (lock) {
                        if (callbacks != null ) {
                            for (final AdEventListener listener : callbacks) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAdClick(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (autoInstallUrls.contains(task.getUrl())) {
                            // The error path removes the notification rather than leaving a stale
                            // progress display.
                            cancelNotification(task);
                        }
                    }
                }



                @Override
                protected void completed(final BaseDownloadTask task) {

                    synchronized (lock) {
                        if (callbacks != null) {
                            for (final AdEventListener listener : callbacks) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAdSkip(task.getUrl());
                                    }
                                });
                            }
                        }
                        if (autoInstallUrls.contains(task.getUrl())) {
                            /*
                             * 下载完成
                             */
                            cancelNotification(task);
                        }
                        // Installation is launched for every completed task, whether or not its
                        // URL is in autoInstallUrls; that list only governs notifications.
                        AppUtils.gotoInstall(context, new File(task.getTargetFilePath()));
                    }
                }

                @Override
                protected void progress(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    synchronized (lock) {
                        if (callbacks != null ) {
                            for (final AdEventListener listener : callbacks) {
                                // The large-file byte counts are longs, unlike the int parameters,
                                // so files over 2 GB still give a correct percentage.
                                long total = task.getLargeFileTotalBytes();
                                long cur = task.getLargeFileSoFarBytes();
                                final int progress = total > 0 && cur > 0 ? (int) ((cur * 100) / total) : 0;
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAdError(task.getUrl(), progress, task.getSpeed());
                                    }
                                });
                            }
                        }
                        if (autoInstallUrls.contains(task.getUrl())) {
                            showNotification(task);
                        }
                    }
                }


            };

        }
    }

    public static int getTaskId(String url) {
        // Path and id are both functions of the URL, so calling this twice with the same URL
        // yields the same id.
        return FileDownloadUtils.generateId(url, getDownloadPath(url));
    }

    public static String getDownloadPath(String url) {

        if (TextUtils.isEmpty(url)) {
            // An empty or null URL maps to an empty path instead of a file under the download
            // directory.
            return "";
        }

        String suffix = "";
        // String.split treats its argument as a regular expression; when the URL splits into more
        // than one piece, the decoded prefix plus the last piece becomes the file suffix.
        String[] spliteUrl = url.split(StringDecoder.decode(""));
        if (spliteUrl.length > 1) {
            suffix = StringDecoder.decode("") + spliteUrl[spliteUrl.length-1];
        }

        // The encoded URL keeps file names unique per URL while the suffix preserves the URL's
        // trailing segment.
        return IConstants.Path.DOWNLOAD_APP_PATH + File.separator + EncodeUtils.encodeFileName(url) + suffix;
    }

    public static AppDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDownloader.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later arguments are ignored.
                    instance = new AppDownloader(context);
                }
            }
        }

        return instance;
    }

    /**
     * 获取总的大小
     * @param url
     * @return
     */
    public static long getTotalBytes(String url) {
        return FileDownloader.getImpl().getTotal(getTaskId(url));
    }

    /**
     * 获取下载状态
     * @param url
     * @return
     */
    public static int getDownloadStatus(String url) {
        return FileDownloader.getImpl().getStatus(getTaskId(url), getDownloadPath(url));
    }

    public static boolean isDownloading(String url) {
        int status = getDownloadStatus(url);
        // True for four of the library's status codes; any other code, including one for a task
        // never started, returns false.
        return status == 1 || status == 6 || status == 2 || status == 3;
    }
    private void cancelNotification(final BaseDownloadTask task) {

        try {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            // Uses the task id, matching the id showNotification posted under, so the same
            // notification is removed.
            notificationManager.cancel(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示通知信息
     * @param task
     */
    private void showNotification(final BaseDownloadTask task) {

        try {

            // The same decoded channel id is used for the builder, setChannelId and the channel
            // created below.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(""));
            RemoteViews customNotificationView = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_download_notification_layout);
            builder//通知构造器
                    .setAutoCancel(false)
                    .setCustomContentView(customNotificationView)
                    .setWhen(createTime)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setChannelId(StringDecoder.decode(""))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    ;
            Bitmap figure = getAppIconBitmap();
            // Speed is only shown while the task's status is 3; any other status shows 0.
            int speed = task.getStatus() == 3 ? task.getSpeed() : 0;
            long total = task.getLargeFileTotalBytes();
            long cur = task.getLargeFileSoFarBytes();
            // Same percentage as getDownloadProgress, computed in long to avoid overflow and
            // clamped to 0 when sizes are unknown.
            int progress = (int) (total > 0 && cur > 0 ? (100 * cur / total) : 0);

            // The title is filled from the tag given to startDownload.
            customNotificationView.setTextViewText(R.id.sceneadsdk_download_notification_title, String.format(context.getResources().getString(R.string.sceneadsdk_download_notification_title), task.getTag()));
            customNotificationView.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, figure);
            // The speed is multiplied by 1024 before convertStorage formats it.
            customNotificationView.setTextViewText(R.id.sceneadsdk_download_notification_speed, String.format(StringDecoder.decode(""), FileUtil.convertStorage(speed * 1024)));
            customNotificationView.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, progress, false);
            customNotificationView.setTextViewText(R.id.sceneadsdk_download_notification_progress, String.format(StringDecoder.decode(""), FileUtil.convertStorage(cur), FileUtil.convertStorage(total)));
            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));

            // Notification channels exist only from API 26; creating one again with the same id on
            // every update does not add duplicates.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = null;
                notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableVibration(false);//不振动
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Reusing the task id makes each progress update replace the previous notification for
            // that task.
            int notifyId = task.getId();
            notificationManager.notify(notifyId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notifyId, notification);
        } catch (Exception e) {
            // Any failure while building or posting is printed and swallowed, so the listener
            // callback that triggered it carries on.
            e.printStackTrace();
        }
    }

    public void startDownload(String url, String tag, boolean isAutoInstallAfterDownloadComplete) {
        ensureListener();
        // Forcing re-download means an existing file at the path is downloaded again rather than
        // reused.
        FileDownloader.getImpl().create(url)
                .setPath(getDownloadPath(url))
                .setTag(tag)
                .setForceReDownload(true)
                .setListener(downloadListener)
                .start();

        // The URL is registered after start() is called, so a callback that fires before this lock
        // is taken skips the notification.
        if (isAutoInstallAfterDownloadComplete) {
            synchronized (lock) {
                autoInstallUrls.add(url);
            }
        }
    }

    public void deleteTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The task is paused, not removed, which fires the listener's paused callback and leaves
        // the partial file on disk.
        FileDownloader.getImpl().pause(getTaskId(url));
    }

    public void addCallback(AdEventListener listener) {
        synchronized (lock) {
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            // Duplicates are rejected by equals, so the same listener registered twice is notified
            // once per event.
            if (!callbacks.contains(listener)) {
                callbacks.add(listener);
            }
        }
    }

}
