/*
 * Downloads one plug-in from the URL in its list entry to a fixed save path. A subclass implements
 * doDownload and calls checkAndDownload when a transfer ends; that call reports success to every
 * registered callback if a non-empty file exists, and failure otherwise. The retry count is state
 * shared between canRetry and retryDownload.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Download of one plug-in file to its save path, retried a few times; the subclass does the transfer
 * and calls {@link #checkAndDownload()} when it ends.
 */
abstract class PluginDownloadTask implements DownloadTask {

    /**
     * The counter starts at 0, so canRetry is true at 0, 1 and 2; with the first attempt that
     * allows four transfers in all.
     */
    private static final int MAX_RETRY = 3;

    protected final Context context;
    private final PluginListBean bean;
    private final String savePath;
    /**
     * Callbacks are read only when a transfer ends, so one added after that hears nothing about
     * it.
     */
    private final List<DownloadCallback2> callbacks = new ArrayList<>();
    private int retryCount;

    PluginDownloadTask(Context context, PluginListBean bean, String savePath) {
        this.context = context;
        this.bean = bean;
        this.savePath = savePath;
    }

    abstract void doDownload(String url, String path);

    @Override
    public void addCallback(DownloadCallback2 callback) {
        callbacks.add(callback);
    }

    @Override
    public void start() {
        doDownload(getUrl(), savePath);
    }

    String getUrl() {
        return bean.getUrl();
    }

    int getRetryCount() {
        return retryCount;
    }

    boolean canRetry() {
        return retryCount < MAX_RETRY;
    }

    void retryDownload() {
        // The counter goes up before the new transfer starts, so a canRetry check made on its end
        // sees the new count.
        retryCount++;
        doDownload(getUrl(), savePath);
    }

    void logWarning(String message) {
        LogUtils.logw(StringDecoder.decode(""), message);
    }

    /** The transfer ended: a saved, non-empty file is a success. */
    void checkAndDownload() {
        File file = new File(savePath);
        // A missing file, a directory or a zero-length file counts as failure, and the failure
        // message is only the file name.
        if (file.isFile() && file.length() > 0) {
            for (DownloadCallback2 callback : callbacks) {
                callback.onDownloadSuccess(bean.getId(), savePath);
            }
        } else {
            notifyFailure(file.getName());
        }
    }

    void notifyFailure(String message) {
        for (DownloadCallback2 callback : callbacks) {
            callback.onDownloadError(message);
        }
    }
}
