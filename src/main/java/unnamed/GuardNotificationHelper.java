/*
 * Builds a full-screen-intent notification on a high-importance channel and, when the main-thread
 * handler gets MSG_CANCEL, removes the notification posted under TAG and NOTIFY_ID. appContext is
 * shared static state: both buildNotification and the cancel path need it set first.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** The notification that carries a guard pop-up; it is taken down a moment after it is shown. */
public final class GuardNotificationHelper {

    static final String CHANNEL_ID = "popup_guard_channel_id";
    static final String TAG = "phone_guard_tg_1";
    static final int NOTIFY_ID = 10101;
    static final int MSG_CANCEL = 101;

    /**
     * Must be set before buildNotification is called; while it is null, a MSG_CANCEL message is
     * left unhandled.
     */
    public static Context appContext;

    public static final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        // Returning false for any other message, or before appContext is set, leaves the message
        // unconsumed.
        if (msg.what == MSG_CANCEL && appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(TAG, NOTIFY_ID);
            return true;
        }
        return false;
    });

    private GuardNotificationHelper() {
    }

    public static void ensureChannel(NotificationManager manager) {
        // Channels exist only from Android O; the channel is created once, and its id doubles as
        // its visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static Notification buildNotification(PendingIntent pendingIntent, String channelId) {
        // The channel-less builder is used below Android O, where channelId is ignored.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(appContext, channelId) : new Notification.Builder(appContext);
        // The app's own icon serves as the small icon; auto-cancel drops the notification once it
        // is tapped.
        return builder.setSmallIcon(appContext.getApplicationInfo().icon)
                .setFullScreenIntent(pendingIntent, true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }
}
