/*
 * Downloads a plugin file through FileDownloader and guards it with a stall timer. doDownload
 * starts the task; the start and every progress callback restart a 3-second timer, and if it fires
 * or the library reports an error, notifyFailure stops the task and either retries or reports the
 * failure upward. A finished download stops the task and hands control back to the base class
 * through checkAndDownload. stopDownload pauses the task, detaches its listener and cancels the
 * timer so a stopped task sends no more callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;

class PluginDownloadTask2 extends PluginDownloadTask {
    private BaseDownloadTask downloadTask;
    /**
     * Handler() binds to the Looper of the thread that creates it, so this object must be built on
     * a thread with a Looper, and handleMessage runs there.
     */
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    private final class TimeoutHandler extends Handler {

        /**
         * Removing the pending message first keeps only one timeout queued; each call pushes the
         * deadline to 3000 ms from now.
         */
        private void resetTimer() {
            removeMessages(1);
            sendEmptyMessageDelayed(1, 3000L);
        }

        private void cancelTimer() {
            removeMessages(1);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PluginDownloadTask2.this.logWarning(StringDecoder.decode(""));
                PluginDownloadTask2.this.notifyFailure(StringDecoder.decode(""));
            }
        }
    }

    PluginDownloadTask2(Context context, PluginListBean bean, String separator) {
        super(context, bean, separator);
    }

    private void stopDownload() {
        this.downloadTask.pause();
        this.downloadTask.setListener(null);
        this.timeoutHandler.cancelTimer();
    }

    @Override
    void doDownload(String url, String path) {
        final File file = new File(path);
        final String fileName = file.getName();
        // Progress arrives at most once per 1000 ms, so about three silent intervals trip the 3000
        // ms timer; the library makes its own three automatic retries before error is called, and
        // forced redownload ignores any file already at path.
        this.downloadTask = FileDownloader.getImpl().create(url).setPath(path).setTag(file.getName()).setCallbackProgressMinInterval(1000).setForceReDownload(true).setAutoRetryTimes(3).setListener(new FileDownloadSampleListener() {
            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                PluginDownloadTask2.this.timeoutHandler.resetTimer();
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                LogUtils.logi(StringDecoder.decode(""), fileName + StringDecoder.decode(""));
                PluginDownloadTask2.this.checkAndDownload();
            }

            @Override
            protected void progress(BaseDownloadTask task, int current, int total) {
                super.progress(task, current, total);
                // Both counts are divided by 1000 with integer truncation for the log only, e.g.
                // 2345678 bytes logs as 2345.
                current /= 1000;
                int total2 = total / 1000;
                LogUtils.logi(StringDecoder.decode(""), fileName + StringDecoder.decode("") + current + StringDecoder.decode("") + total2 + StringDecoder.decode(""));
                PluginDownloadTask2.this.timeoutHandler.resetTimer();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                PluginDownloadTask2.this.notifyFailure(e.getMessage());
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable throwable, int retryingTimes, int soFarBytes) {
                super.retry(task, throwable, retryingTimes, soFarBytes);
            }
        });
        this.downloadTask.start();
    }

    @Override
    void notifyFailure(String message) {
        stopDownload();
        // Every failure, from a timeout or an error, passes through here; retries go on while
        // canRetry allows, and only the final failure reaches StatReporter and the base class.
        if (canRetry()) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + getRetryCount());
            retryDownload();
        } else {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + getRetryCount());
            StatReporter.reportStringEvent(this.context, getUrl());
            super.notifyFailure(message);
        }
    }

    @Override
    void checkAndDownload() {
        // Stopping first cancels the timer so it cannot report a failure after the base class
        // moves on.
        stopDownload();
        super.checkAndDownload();
    }
}
