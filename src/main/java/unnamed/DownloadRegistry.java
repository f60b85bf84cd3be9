/*
 * Starts FileDownloader tasks keyed by tag and keeps them so they can be paused one at a time or
 * all together. It also records each started tag in a JSON array file under the app path.
 * startDownload creates the collections lazily, registers and starts the task, then hands the tag
 * to persistUrl. persistUrl adds the tag to the in-memory set and, on a global worker thread,
 * takes an exclusive file lock before writing the whole set as JSON. loadUrls reads that file back
 * into an ordered set, and release pauses every task and drops both collections, which a later
 * startDownload recreates.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.FileUtil;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 下载任务登记：持有正在下载的任务，并把任务标记写入记录文件
 */
public class DownloadRegistry {

    /**
     * Keyed by tag and created on the first startDownload; Hashtable synchronizes each single
     * call, and release sets it back to null.
     */
    private Map<String, BaseDownloadTask> downloadTasks;
    /**
     * Keeps insertion order and drops duplicates, so a tag started twice appears once in the JSON,
     * in first-seen order.
     */
    private Set<String> pendingUrls;
    private static final String recordFileName = StringDecoder.decode("");

    public DownloadRegistry() {
        this.pendingUrls = new LinkedHashSet<>();
    }

    /**
     * The add happens under the instance monitor so it cannot interleave with release or with the
     * writer's snapshot. The file work is deferred to a worker thread so the caller never waits on
     * the file lock.
     */
    private synchronized void persistUrl(String url) {
        pendingUrls.add(url);
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                RandomAccessFile randomAccessFile = null;
                try {
                    File recordFile = new File(IConstants.Path.APP_PATH, StringDecoder.decode(""));
                    randomAccessFile = new RandomAccessFile(recordFile, StringDecoder.decode(""));
                    final FileChannel channel = randomAccessFile.getChannel();
                    FileLock lock;
                    // Retries without limit: each failed lock attempt is logged and followed by a
                    // 500 ms sleep, and an interrupt is only printed, so the loop keeps going.
                    while (true) {
                        try {
                            lock = channel.lock();
                            break;
                        } catch (IOException e) {
                            LogUtils.loge(StringDecoder.decode(""), e);
                            try {
                                // 文件锁获取失败，等待500毫秒后重试
                                Thread.sleep(500);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }

                    // The set is copied into the JSONArray under the same monitor persistUrl and
                    // release use, so the written snapshot is consistent even if another tag is
                    // being added.
                    synchronized (DownloadRegistry.this) {
                        JSONArray urls = new JSONArray(pendingUrls);
                        String needWriteMessage = urls.toString();
                        // 已在上面锁住，防止他进程写入
                        randomAccessFile.write(needWriteMessage.getBytes(StandardCharsets.UTF_8.name()));
                    }
                    lock.release();
                    channel.close();
                    randomAccessFile.close();
                } catch (IOException e) {
                    LogUtils.loge(StringDecoder.decode(""), e);
                }
            }
        });
    }

    /**
     * Returns null when context is null or the runtime permission check fails. Otherwise it
     * returns a set that is empty when the record file is missing or its text is not a JSON array;
     * for example, the text ["a","b"] yields {a, b} in that order.
     */
    public Set<String> loadUrls(Context context) {
        if (context != null) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Set<String> set = new LinkedHashSet<>();
            File recordFile = new File(IConstants.Path.APP_PATH, recordFileName);
            if (recordFile.exists() && recordFile.isFile()) {
                String recordJsonStr = FileUtil.readTextFromFile(recordFile.getPath());
                try {
                    // Surrounding whitespace is trimmed before parsing, and optString turns each
                    // element into its string form.
                    JSONArray urls = new JSONArray(recordJsonStr.trim());
                    for (int i = 0; i < urls.length(); i++) {
                        String url = urls.optString(i);
                        set.add(url);
                    }
                } catch (JSONException e) {
                    LogUtils.loge(StringDecoder.decode(""), e);
                }
            }
            return set;
        }
        return null;
    }

    /**
     * 暂停并释放所有下载任务的登记信息
     */
    public synchronized void release() {
        // Every non-null task is paused before the map is cleared and nulled, so pauseTask
        // afterwards returns early until startDownload builds a new map.
        if (downloadTasks != null) {
            Collection<BaseDownloadTask> tasks = downloadTasks.values();
            for (BaseDownloadTask task : tasks) {
                if (task != null) {
                    task.pause();
                }
            }
            downloadTasks.clear();
            downloadTasks = null;
        }
        if (pendingUrls != null) {
            this.pendingUrls.clear();
            pendingUrls = null;
        }
    }

    /**
     * 发布单个下载任务的停止的动作
     *
     * @param pausedTag 下载任务的id
     */
    public void pauseTask(String pausedTag) {
        // An empty tag, a tag never started, or a call before any startDownload returns without
        // effect. A paused task stays in the map.
        if (downloadTasks == null || TextUtils.isEmpty(pausedTag)) {
            return;
        }
        BaseDownloadTask downloadTask = downloadTasks.get(pausedTag);
        if (downloadTask == null) {
            return;
        }
        downloadTask.pause();
    }

    public void startDownload(String url, String path, String tag, FileDownloadListener downloadListener) {
        if (TextUtils.isEmpty(url)
                || TextUtils.isEmpty(path)
                || TextUtils.isEmpty(tag)) {
            // 有必要的空值返回。
            return;
        }
        // Progress callbacks arrive at most every 100 ms, the library retries a failed download up
        // to 5 times, and the given listener receives all task events.
        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(tag)
                .setCallbackProgressMinInterval(100)
                .setAutoRetryTimes(5)
                .setListener(downloadListener);
        if (downloadTasks == null) {
            downloadTasks = new Hashtable<>();
        }
        if (pendingUrls == null) {
            pendingUrls = new LinkedHashSet<>();
        }
        // A tag already present is overwritten in the map; the earlier task is not paused by this
        // call.
        downloadTasks.put(tag, downloadTask);
        downloadTask.start();
        // The tag, not the url, is what gets recorded, so loadUrls returns tags.
        persistUrl(tag);
    }
}
