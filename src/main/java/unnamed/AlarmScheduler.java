/*
 * Lets callers schedule one-shot or repeating wake-ups by integer task id and get a callback when
 * each one fires. The constructor registers a receiver for the given action. scheduleAlarm builds
 * a broadcast PendingIntent that carries the task id, arms it on the system alarm service and
 * records it in a SparseArray keyed by that id. When the broadcast arrives, the receiver looks the
 * id up in the same array, drops one-shot entries, re-arms repeating ones on API 23+, then calls
 * the callback. cancelAlarm cancels the PendingIntent and removes the entry, so the receiver
 * ignores any later broadcast for that id.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

public class AlarmScheduler {

    /** 定时器传递的 Key 值 */
    private static final String EXTRA_TASK_ID = StringDecoder.decode("");

    /** 回调监听 */
    public interface AlarmCallback {
        /**
         * Receives the same task id that was passed to scheduleAlarm.
         */
        void onAlarm(int id);
    }

    /** 上下文 */
    private Context context = null;
    /** 定时器管理器 */
    private AlarmManager alarmManager = null;
    /** 定时器广播接收器 */
    private AlarmReceiver alarmReceiver = null;
    /** 定时器列表 */
    private SparseArray<ScheduledAlarm> scheduledAlarms = new SparseArray<>();
    /** Action */
    private String action;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param action  注册的 Action
     */
    public AlarmScheduler(Context context, String action) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        alarmReceiver = new AlarmReceiver();
        this.action = action;
        // The receiver is registered at construction, so it is already listening before any alarm
        // scheduled on this instance can fire.
        registerReceiver();
    }

    /**
     * 注册定时器广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // The filter matches only this instance's action, so broadcasts from other schedulers
        // never reach this receiver.
        filter.addAction(action); // 只接收本模块的 alarm
        context.registerReceiver(alarmReceiver, filter);
    }

    /**
     * 移除定时唤醒任务
     *
     * @param taskId 任务 ID
     */
    public void cancelAlarm(int taskId) {
        // An unknown id does nothing. The PendingIntent is cancelled before the entry is dropped
        // so that no further broadcast for this id is delivered.
        ScheduledAlarm scheduleWakeup = scheduledAlarms.get(taskId);
        if (scheduleWakeup != null) {
            alarmManager.cancel(scheduleWakeup.pendingIntent);
            scheduledAlarms.remove(taskId);
        }
    }

    /**
     * 添加定时唤醒任务
     *
     * @param taskId         任务 ID
     * @param initDelayMills 第一次执行延迟
     * @param delayMills     广播延迟时间
     * @param repeat         是否重复唤醒
     * @param callback       回调对象
     */
    public void scheduleAlarm(int taskId, long initDelayMills, long delayMills, boolean repeat, AlarmCallback callback) {
        // The receiver calls the callback without a null check, so a null callback is rejected
        // here, before anything is armed.
        if (callback == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(EXTRA_TASK_ID, taskId);

            // The request code is the task id, so each id gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT makes rescheduling an id reuse that PendingIntent with refreshed
            // extras. The tracking helper calls wrap the getBroadcast call.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The first trigger uses wall-clock time under RTC_WAKEUP. For example, an
            // initDelayMills of 5000 at time T fires near T+5000 and wakes the device if it is
            // asleep.
            long timestamp = System.currentTimeMillis() + initDelayMills;
            // Holds 0 for a repeating task and 1 for a one-shot task, and is stored as
            // ScheduledAlarm.type.
            int repeatCount = repeat ? 0 : 1;
            // On API 23+ a single exact alarm is set that also fires in Doze, and repetition comes
            // from the receiver re-arming it. On API 19–22 setWindow receives delayMills as the
            // window length. Older versions use setRepeating with delayMills as the interval.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0 以上采用 set exactandAllow函数
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, timestamp, delayMills, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timestamp, delayMills, pendingIntent);
            }

            // The alarm is recorded only after arming succeeds. Any exception above is printed,
            // and the task then stays untracked.
            scheduledAlarms.put(taskId, new ScheduledAlarm(pendingIntent, callback, repeat, repeatCount, delayMills));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播接收器
     */
    private class AlarmReceiver extends BroadcastReceiver {

        /**
         * Runs for each broadcast with the registered action. A missing id extra reads as -1, and
         * ids that were cancelled or already finished are not found, so nothing is called for
         * them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (AlarmScheduler.this.action.equals(action)) {

                int taskId = intent.getIntExtra(StringDecoder.decode(""), -1);
                ScheduledAlarm alarm = scheduledAlarms.get(taskId);

                if (alarm != null) {
                    // A one-shot entry is removed before its callback runs, so a callback that
                    // schedules the same id again keeps its new entry.
                    if (!alarm.repeating) {
                        // 一次性任务，执行后首先去除任务。
                        scheduledAlarms.remove(taskId);
                    }else{
                        //由于精准唤醒暂时不会更新间隔时间，所以这里需要手动再设置一次
                        try {
                            // setExactAndAllowWhileIdle fires only once, so a repeating task is
                            // re-armed here on API 23+. For example, intervalMillis 60000 sets the
                            // next run 60 s after this delivery. Errors are swallowed so the
                            // callback still runs.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarm.intervalMillis, alarm.pendingIntent);
                            }
                        } catch (Throwable ignored) {

                        }
                    }

                    // 执行回调方法
                    alarm.callback.onAlarm(taskId);
                }

            }

        }
    }

    /**
     * 任务对象
     */
    private class ScheduledAlarm {

        /**
         * Kept so that cancelAlarm and the re-arm step can target the same PendingIntent.
         */
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean repeating;
        /**
         * Receives the repeatCount computed in scheduleAlarm.
         */
        int type;
        /**
         * Used as the delay for each re-arm on API 23+.
         */
        long intervalMillis;

        ScheduledAlarm(PendingIntent pi, AlarmCallback cb, boolean rpt, int t, long intervalMillis) {
            pendingIntent = pi;
            callback = cb;
            repeating = rpt;
            type = t;
            this.intervalMillis = intervalMillis;
        }
    }

}
