/*
 * Measures how long the app stays in the foreground and uploads that duration, together with a
 * daily open count, through WorkManager. Nothing is timed until the target activity, matched by
 * canonical name, is first seen in onActivityEvent. That first sighting creates a
 * UsageUploadTimer, whose UploadTask enqueues an UploadWorker and then closes the session on the
 * UI thread. onActivityEvent starts sessions and refreshes the duration. onActivityVisible
 * refreshes the duration and forces an upload for state 0. onTargetShown counts openings of the
 * target activity. The count and its day of year are persisted through SharePrefenceUtils.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.app.Activity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

/**
 * 活跃时长数据上传主控制器（统计、定时、触发上传）
 */
public class UsageTimeUploader {

    static final String TAG = StringDecoder.decode("");
    public static final String KEY_DURATION = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    private SharePrefenceUtils prefs;
    private UsageUploadTimer timer;
    /**
     * An activity whose simple name contains any of these strings neither starts a session nor
     * triggers a forced upload.
     */
    public static final String[] EXCLUDED_ACTIVITIES = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            , StringDecoder.decode("")};
    private int dayOfYear; // 当前统计对应的日期
    private int dailyCount; // 当天累计统计次数
    private long sessionMillis; // 当前会话时长（毫秒）
    private final String targetActivity; // 目标统计Activity全名
    private long startTime; // 前台开始时间戳
    private final Runnable uiTask;
    /**
     * Set just before an upload forced by onActivityVisible. finishSession then clears startTime
     * instead of restarting it, so the next session begins only on a later onActivityEvent.
     */
    private boolean skipNextStart;

    public UsageTimeUploader(String targetActivity) {
        this.targetActivity = targetActivity;
        this.uiTask = () -> onTimerTick();
        this.startTime = 0L;
        this.sessionMillis = 0L;
        this.skipNextStart = false;
        initializePrefs();
    }

    /**
     * 创建并执行上传任务。
     * 上传前计算当前会话时长并保存当天统计。
     */
    private void enqueueUpload() {
        Data.Builder builder = new Data.Builder();
        // The duration is measured from the last startTime up to now. updateDailyCount(false)
        // changes the count only when the day has changed; for example, an upload just after
        // midnight sends a count of 1.
        sessionMillis = elapsedSinceStart();
        updateDailyCount(false);
        saveState();

        // The int cast keeps the value exact only below Integer.MAX_VALUE milliseconds, which is
        // about 24.8 days.
        builder.putInt(KEY_DURATION, (int) sessionMillis);
        builder.putInt(KEY_COUNT, dailyCount);
        OneTimeWorkRequest req = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(builder.build())
                .build();
        // WorkManager runs UploadWorker later, with this data as its input.
        WorkManager.getInstance(SceneAdSdk.getApplication()).enqueue(req);
    }


    private void onTimerTick() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        finishSession();
    }

    /**
     * 更新当天累计打开次数（可选择是否累加）。
     *
     * @param increase 是否自增计数
     */
    private void updateDailyCount(boolean increase) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // On the same day, one is added only when increase is set. On a new day, the count
        // restarts at 1 whatever increase says.
        if (dayOfYear == today) {
            if (increase) dailyCount++;
        } else {
            dailyCount = 1;
            dayOfYear = today;
        }
    }

    /**
     * 初始化 SharedPreferences 读取已保存的进度。
     */
    private void initializePrefs() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        dailyCount = prefs.getInt(StringDecoder.decode(""));
        dayOfYear = prefs.getInt(StringDecoder.decode(""));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // If the stored day is not today, the stored count is dropped. This resets to 0, unlike
        // updateDailyCount, so the first target opening today brings the count to 1.
        if (dayOfYear != today) {
            dailyCount = 0;
            dayOfYear = today;
        }
    }

    /**
     * 当前会话时长（秒）。
     */
    private int getSessionSeconds() {
        // Integer division drops the remainder; for example, 90,500 ms gives 90.
        return (int) (sessionMillis / 1000);
    }

    /**
     * 是否目标页面。
     */
    private boolean isTargetActivity(Activity activity) {
        // This compares the full canonical name, whereas the exclusion check uses only the simple
        // name.
        return activity.getClass().getCanonicalName().equals(targetActivity);
    }

    /**
     * 距离上次 startTime 的时长（毫秒）。
     */
    private long elapsedSinceStart() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * 是否已初始化定时器。
     */
    private boolean hasTimer() {
        return timer != null;
    }

    /**
     * 持久化当前统计进度（日期、计数）。
     */
    private void saveState() {
        prefs.putInt(StringDecoder.decode(""), dailyCount);
        prefs.putInt(StringDecoder.decode(""), dayOfYear);
    }

    private boolean isExcludedName(String name) {

        for (String act : EXCLUDED_ACTIVITIES) {
            // This is a substring match, so a name that contains any listed string counts as
            // excluded.
            if (name.contains(act)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束当前计时会话，重置开始时间戳与会话时长。
     */
    private void finishSession() {
        // After a forced upload, the next session waits for onActivityEvent. After a periodic
        // tick, timing continues straight away from the current time.
        if (skipNextStart) {
            skipNextStart = false;
            startTime = 0L;
        } else {
            startTime = System.currentTimeMillis();
        }
        sessionMillis = 0L;
    }

    /**
     * 处理 Activity 状态变化：
     * 更新会话时长；状态为 0 且页面未被过滤时立即执行上传。
     *
     * @param activity Activity 实例
     * @param state    当前所处状态
     */
    public void onActivityVisible(Activity activity, int state) {
        // 定时器未创建时不处理
        if (!hasTimer()) return;
        // The duration is refreshed on every call, before the state is checked.
        sessionMillis = elapsedSinceStart();
        if (state == 0) {
            if (isExcludedName(activity.getClass().getSimpleName())) {
                LogUtils.logw(TAG, StringDecoder.decode("") + activity.getClass().getSimpleName());
                return;
            }

            LogUtils.logi(TAG, StringDecoder.decode(""));
            // This must be set before runNow, because its task ends by scheduling finishSession,
            // which reads this flag.
            skipNextStart = true;
            // runNow cancels the pending periodic run and runs UploadTask directly. It also
            // re-arms the timer so that its next scheduleNext posts again.
            timer.runNow();
        }
        LogUtils.logi(TAG, StringDecoder.decode("") + getSessionSeconds() + StringDecoder.decode(""));
    }

    /**
     * 处理目标 Activity 展示事件：
     * 若为目标 Activity，累加当天打开次数并保存状态。
     *
     * @param activity Activity 实例
     */
    public void onTargetShown(Activity activity) {
        if (!isTargetActivity(activity)) return;
        updateDailyCount(true);
        saveState();
    }

    /**
     * 处理 Activity 事件：
     * 首次遇到目标 Activity 时创建并启动上传定时器；
     * 已开始计时则更新会话时长，否则对未被过滤的页面记录开始时间并启动定时器。
     *
     * @param activity 当前 Activity 实例
     * @param event    事件
     */
    public void onActivityEvent(Activity activity,
                                int event) {

        // The timer, and all timing with it, starts only when the target activity is first seen.
        // Events from other activities before that are ignored.
        if (timer == null) {
            if (isTargetActivity(activity)) {
                timer = new UsageUploadTimer();
                // The first upload comes after 60,000 ms, or after 180,000 ms if a first report is
                // already stored. After that, uploads come every 180,000 ms.
                timer.start(new UploadTask(), 60 * 1000L, 3 * 60 * 1000L);
                LogUtils.logi(TAG, StringDecoder.decode(""));
            }
        }


        if (hasTimer()) {
            LogUtils.logi(TAG, StringDecoder.decode(""));
            // A startTime of 0 means no session is running. Either none has started yet, or it was
            // cleared after a forced upload.
            if (startTime != 0) {
                sessionMillis = elapsedSinceStart();
                LogUtils.logi(TAG, StringDecoder.decode("") + getSessionSeconds() + StringDecoder.decode(""));
            } else {
                String actName = activity.getClass().getSimpleName();
                if (!isExcludedName(actName)) {
                    startTime = System.currentTimeMillis();
                    if (timer != null) {
                        // scheduleNext posts a message only while the timer is in its first-run
                        // state, for example after runNow. Otherwise it only logs.
                        timer.scheduleNext();
                    }
                    LogUtils.logi(TAG, StringDecoder.decode(""));
                } else {
                    LogUtils.logw(TAG, StringDecoder.decode("") + actName);
                }
            }
        }


    }

    /**
     * UsageUploadTimer 的上传任务：
     * 入队 UploadWorker，再在主线程结束当前计时会话。
     */
    private class UploadTask implements Runnable {
        @Override
        public void run() {
            // The upload is enqueued first, so it carries the duration before finishSession resets
            // it.
            enqueueUpload();
            ThreadUtils.runInUIThread(uiTask);
        }
    }

}
