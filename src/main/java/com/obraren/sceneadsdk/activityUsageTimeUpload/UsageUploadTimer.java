/*
 * Drives the periodic upload on a Handler bound to the thread that creates the timer. start stores
 * the task and both delays, then calls scheduleNext, which posts a starting message only while
 * firstRun is set. The handler turns that message into a repeating MESSAGE_REPEATED that runs the
 * task and re-posts itself every repeatDelay. A flag persisted through SharePrefenceUtils records
 * that a first report has happened, so later processes wait repeatDelay instead of firstDelay.
 * runNow and cancelPending stop the cycle and re-arm firstRun.
 */
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.os.Handler;
import android.os.Message;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

// Timer for scheduling upload
class UsageUploadTimer {

    private static final int MESSAGE_NOTIFY = 0;
    private static final int MESSAGE_FIRST = 1;
    private static final int MESSAGE_AFTER_SHOW = 2;
    private static final int MESSAGE_REPEATED = 3;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so the timer must
     * be created on a thread that has one.
     */
    private Handler timerHandler = new TimerHandler();

    private Runnable task;
    private long firstDelay;
    private long repeatDelay;

    private SharePrefenceUtils prefs;

    private boolean reported;
    private boolean firstRun;

    public UsageUploadTimer() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        // Read once at construction. It decides whether the first scheduled run waits firstDelay
        // or repeatDelay.
        reported = prefs.getBoolean(StringDecoder.decode(""), false);
        firstRun = true;
    }

    /**
     * Mark initial report done to avoid redundant sends.
     */
    private void markReported() {
        reported = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Cancel any pending scheduled run without executing it.
     */
    void cancelPending() {
        // Only MESSAGE_REPEATED is removed. Resetting firstRun lets the next scheduleNext start
        // the cycle again.
        timerHandler.removeMessages(MESSAGE_REPEATED);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        firstRun = true;
    }

    /**
     * Run the scheduled task immediately and cancel any pending run.
     */
    void runNow() {
        cancelPending();
        // The task runs on the calling thread, not through the handler.
        task.run();
        // A forced run also counts as the first report, so later cycles start after repeatDelay.
        if (!reported) {
            markReported();
        }
    }


    void start(Runnable task, long firstDelay, long repeatDelay) {

        this.task = task;
        this.firstDelay = firstDelay;
        this.repeatDelay = repeatDelay;

        scheduleNext();
    }

    void scheduleNext() {
        // Calls made while a cycle is already armed only log. For example, start followed at once
        // by scheduleNext posts one message, not two.
        if (firstRun) {
            if (!reported) {
                timerHandler.sendEmptyMessage(MESSAGE_FIRST);
            } else {
                timerHandler.sendEmptyMessage(MESSAGE_AFTER_SHOW);
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        firstRun = false;
    }

    private class TimerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_NOTIFY: {
                    removeMessages(MESSAGE_REPEATED);
                    // Restarts the repeat countdown from now and drops any pending run.
                    sendEmptyMessageDelayed(MESSAGE_REPEATED, repeatDelay);
                    break;
                }
                case MESSAGE_FIRST: {// 第一次启动，首次延时后执行
                    Message message = Message.obtain();
                    message.what = MESSAGE_REPEATED;
                    // The arg1 value tags this as the first-delay run. Empty messages carry arg1 =
                    // 0, so with firstDelay at 60,000 only this message matches below.
                    message.arg1 = (int) firstDelay;
                    sendMessageDelayed(message, firstDelay);
                    break;
                }
                case MESSAGE_AFTER_SHOW:
                    // When a first report is already stored, the first run waits the full repeat
                    // delay.
                    sendEmptyMessageDelayed(MESSAGE_REPEATED, repeatDelay);
                    break;
                case MESSAGE_REPEATED:
                    task.run();
                    // 首次延时消息的 arg1 为首次延时
                    if (msg.arg1 == firstDelay) {
                        markReported();
                    }
                    // Re-posting after each run keeps the cycle going until cancelPending removes
                    // it.
                    sendEmptyMessageDelayed(MESSAGE_REPEATED, repeatDelay);
                    break;
            }
        }
    }
}
