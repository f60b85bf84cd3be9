/*
 * Schedules a reminder to install a downloaded APK. scan records the app in a map keyed by package
 * name, then asks the config requester for server settings. When those come back switched on, a
 * task on the UI thread runs remind after the configured delay. remind takes the entry out of the
 * map and, unless the app is already installed or its file is gone, posts a notification whose tap
 * opens the system installer on that file. The map is the only state the two steps share, and it
 * is concurrent because scan's caller and the UI-thread task both touch it.
 */
package com.obraren.sceneadsdk.adcore.installReminder;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigRequester;

/**
 * Reminds the user to install an app that an ad downloaded: when the server setting is on, a
 * notification that opens the installer is posted after the set delay, unless the app is installed by then.
 */
public class InstallReminderManager {

    private static final String CHANNEL_ID = "install_reminder";
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    /**
     * There is one entry per package. A second scan for the same package replaces the first, and
     * only one of the resulting delayed tasks will find an entry to remove.
     */
    private final Map<String, InstallAppData> pending = new ConcurrentHashMap<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    public void scan(InstallAppData data) {
        if (data == null || data.getPackageName() == null) {
            return;
        }
        pending.put(data.getPackageName(), data);
        Application app = SceneAdSdk.getApplication();
        ConfigRequester.getInstance(app).fetchConfig(new ICommonRequestListener<ConfigData>() {
            @Override
            public void onSuccess(ConfigData config) {
                if (config != null && config.isOpen()) {
                    // The int delay is widened to long before multiplying, so 30 seconds becomes
                    // 30000 ms; a delay of 0 schedules with no wait.
                    ThreadUtils.runInUIThreadDelayed(() -> remind(app, data.getPackageName()),
                            config.getDelaySeconds() * 1000L);
                }
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    private void remind(Context context, String packageName) {
        InstallAppData data = pending.remove(packageName);
        if (data == null || AppUtils.isAppInstall(context, packageName) || data.getFilePath() == null) {
            return;
        }
        File apk = new File(data.getFilePath());
        if (!apk.isFile()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the context here is the Application, not an Activity. The
        // read grant lets the installer open the URI that AppUtils returns.
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(AppUtils.getInstallUri(context, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // packageName.hashCode() serves as both the request code and the notification id, so a
        // later reminder for the same package updates the earlier one rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, packageName.hashCode(), install,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(packageName)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(packageName.hashCode(), notification);
    }
}
