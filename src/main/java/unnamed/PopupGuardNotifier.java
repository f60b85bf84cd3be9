package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PopupGuardNotifier {

    public static Context context;

    public static void showPopupNotification(Object contextObj, Object intentObj, int idx) {
        Context context = (Context) contextObj;
        GuardNotificationHelper.appContext = context;
        Intent notifyIntent = (Intent) intentObj;
        PushAutoTrackHelper.hookIntentGetActivity(context, 200, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 200, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 200, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
            NotificationManager notificationManager = (NotificationManager) GuardNotificationHelper.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel("phone_guard_tg_1", 10101);
            GuardNotificationHelper.ensureChannel(notificationManager);
            Notification notification = GuardNotificationHelper.buildNotification(pendingIntent, "popup_guard_channel_id");
            notificationManager.notify("phone_guard_tg_1", 10101, notification);
            PushAutoTrackHelper.onNotify(notificationManager, "phone_guard_tg_1", 10101, notification);
            GuardNotificationHelper.handler.sendEmptyMessageDelayed(101, 1000);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

}
