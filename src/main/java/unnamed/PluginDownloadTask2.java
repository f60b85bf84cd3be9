package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;

class PluginDownloadTask2 extends PluginDownloadTask {
    private com.liulishuo.filedownloader.oO00OooO downloadTask;
    private TimeoutHandler timeoutHandler = new TimeoutHandler();

    private final class TimeoutHandler extends Handler {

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
        this.downloadTask.oO000OO(null);
        this.timeoutHandler.cancelTimer();
    }

    @Override
    void doDownload(String url, String path) {
        final File file = new File(path);
        final String fileName = file.getName();
        this.downloadTask = com.liulishuo.filedownloader.OOOO000.o000O00().o000o0oo(url).setPath(path).o0o0O0(file.getName()).ooOo000(1000).ooOOoO00(true).oOOOoOO0(3).oO000OO(new com.liulishuo.filedownloader.oOO00oo() {
            @Override
            protected void OooOOoo(com.liulishuo.filedownloader.oO00OooO task) {
                super.OooOOoo(task);
                PluginDownloadTask2.this.timeoutHandler.resetTimer();
            }

            @Override
            protected void o000o0oo(com.liulishuo.filedownloader.oO00OooO task) {
                super.o000o0oo(task);
                LogUtils.logi(StringDecoder.decode(""), fileName + StringDecoder.decode(""));
                PluginDownloadTask2.this.checkAndDownload();
            }

            @Override
            protected void o0O0OOoo(com.liulishuo.filedownloader.oO00OooO task, int current, int total) {
                super.o0O0OOoo(task, current, total);
                current /= 1000;
                int total2 = total / 1000;
                LogUtils.logi(StringDecoder.decode(""), fileName + StringDecoder.decode("") + current + StringDecoder.decode("") + total2 + StringDecoder.decode(""));
                PluginDownloadTask2.this.timeoutHandler.resetTimer();
            }

            @Override
            protected void o0Oooo(com.liulishuo.filedownloader.oO00OooO task, Throwable e) {
                super.o0Oooo(task, e);
                PluginDownloadTask2.this.notifyFailure(e.getMessage());
            }

            @Override
            protected void oO000oO0(com.liulishuo.filedownloader.oO00OooO task, Throwable throwable, int i2, int i3) {
                super.oO000oO0(task, throwable, i2, i3);
            }
        });
        this.downloadTask.start();
    }

    @Override
    void notifyFailure(String message) {
        stopDownload();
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
        stopDownload();
        super.checkAndDownload();
    }
}
