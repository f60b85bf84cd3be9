/*
 * Fetches a list of plugin files from the server, downloads each one, and then prunes the local
 * plugin directory, with one shared instance holding the per-URL download state. loadPlugins runs
 * only in the main process: it reports device info, requests the list and hands the result to
 * downloadPlugins. downloadPlugins marks every URL as false, starts all downloads, and waits on a
 * CountDownLatch in a background thread. onLoadFinished then sets initialized, deletes either
 * every cached plugin or only finished files outside the downloaded list, marks ready once, and
 * posts the caller's Runnable to the UI thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.net.ICommonRequestListener;
import com.obraren.sceneadsdk.base.net.NetRequestNotify;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class PluginManager {

    /**
     * Becomes true on the first completed load. After that, later loads skip markReady and its
     * status report.
     */
    private boolean ready;

    private Context context;

    /**
     * Created once by getInstance. It keeps the first caller's Context as given, while the
     * requester uses that context's application context.
     */
    private static PluginManager instance;

    /**
     * Maps each URL to whether its latest download succeeded. markPending sets every entry to
     * false, and download callbacks then update it.
     */
    private Map<String, Boolean> downloadStates;
    private boolean initialized;
    /**
     * The last value passed to loadPlugins, reported by markReady.
     */
    private int loadType;

    private PluginListRequester requester;

    private PluginManager(Context context) {
        requester = new PluginListRequester(context.getApplicationContext());
        downloadStates = new HashMap<>();
        this.context = context;
        this.initialized = false;
        this.ready = false;
    }


    /**
     * Double-checked creation: only the first call's context is used, and context arguments on
     * later calls are ignored.
     */
    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(context);

                }
            }
        }
        return instance;
    }

    public void setReady(boolean ready) {
        this.ready = ready;

    }

    public Map<String, Boolean> getDownloadStates() {
        return downloadStates;
    }

    public boolean isInitialized() {
        return initialized;
    }


    /**
     * 加载插件地址
     *
     * @param context 上下文
     */
    public void loadPlugins(Context context, int loadType, final Runnable runnable) {
        // Stored even when the call returns early because this is not the main process.
        this.loadType = loadType;
        //加载插件仅在主进程进行
        if (!isMainProcess(context)) {
            return;
        }

        StatReporter.reportDeviceInfo(context);
        StatReporter.reportBasicInfo(context);

        requestPluginList(loadType, new ICommonRequestListener<List<PluginListBean>>() {
            @Override
            public void onSuccess(List<PluginListBean> entity) {
                // The caller's runnable is passed through and eventually posted once all downloads
                // have finished.
                downloadPlugins(context, entity, runnable);
            }

            // A list request failure is only logged: the runnable is never run and initialized
            // stays as it was.
            @Override
            public void onFail(String message) {
                LogUtils.loge(StringDecoder.decode(""),StringDecoder.decode("")+message);
            }
        });
    }


    private void downloadPlugins(Context context, List<PluginListBean> data, Runnable runnable) {

        // Runs before any download starts, so getDownloadStates lists every requested URL as false
        // until its callback arrives.
        markPending(data);
        StringBuilder urlBuilder = new StringBuilder();

        StatReporter.reportPluginUrls(context,data);

        // For a null or empty list, onLoadFinished runs at once with null lists and a null
        // runnable. That clears the whole plugin directory, and the caller's runnable is not
        // posted.
        if (data != null && data.size() > 0) {
            StatReporter.reportPluginUrlSummary(context,data);

            final List<String> downloadedPaths = new ArrayList<>();
            final List<String> failedUrls = new ArrayList<>();
            // One count per plugin. Each listener counts down exactly once, whether it succeeds or
            // fails; a download that never calls back would leave the waiting thread blocked
            // forever.
            final CountDownLatch latch = new CountDownLatch(data.size());
            final AtomicInteger failCount = new AtomicInteger(0);
            final AtomicBoolean allSuccessFlag = new AtomicBoolean(true);

            for (final PluginListBean bean : data) {
                // Builds a CRLF-separated list of URLs, used only for the log line after the loop.
                urlBuilder.append(bean.getUrl()).append("\r\n");

                PluginFileManager.PluginDownloadListener downloadListener = new PluginFileManager.PluginDownloadListener() {
                    @Override
                    public void onDownloaded(String version, String path, boolean saved) {

                        // Overwrites the flag with this download's saved value, so the value
                        // passed on is whatever the most recent onDownloaded call set.
                        allSuccessFlag.set(saved);
                        downloadedPaths.add(path);
                        downloadStates.put(bean.getUrl(), true);
                        File pluginFile = new File(path);
                        // Records the plugin's file name against its downloaded version.
                        FilePathRecorder.getInstance(context).saveValue(pluginFile.getName(), version);
                        latch.countDown();
                    }

                    @Override
                    public void onFailed(String msg) {
                        LogUtils.logw(StringDecoder.decode(""),StringDecoder.decode("")+msg);
                        failCount.incrementAndGet();
                        failedUrls.add(bean.getUrl());
                        downloadStates.put(bean.getUrl(), false);
                        StatReporter.reportVersionedMessage(context,msg);
                        latch.countDown();
                    }
                };
                PluginFileManager.downloadPlugin(context, bean, downloadListener);
            }

            //等待全部安装完成后再执行后面的步骤
            //进行等待转线程,防止阻塞UI线程
            CommonCachedExecutors.runInThread(() -> awaitDownloads(latch, downloadedPaths, failCount, failedUrls, allSuccessFlag, runnable));

        } else {
            /*
             * 不用等待
             */
            onLoadFinished(null, null, false, null);
        }

        // When no URLs were appended, a decoded fallback text is logged instead.
        String logMsg = urlBuilder.toString();
        if (TextUtils.isEmpty(logMsg)) {
            logMsg = StringDecoder.decode("");
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("")+logMsg);
    }

    /**
     * Runs on a pooled thread so the latch wait cannot block the UI thread. An interrupt is
     * printed and finishing continues with whatever results were collected so far.
     */
    private void awaitDownloads(CountDownLatch latch, List downloadPaths, AtomicInteger countD, List failUrls, AtomicBoolean ignore, Runnable runnable) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""),StringDecoder.decode("")+ downloadPaths.size() + StringDecoder.decode("") + countD.get() + StringDecoder.decode(""));
        onLoadFinished(downloadPaths, failUrls, ignore.get(), runnable);
    }

    private void onLoadFinished(List<String> downloadPath, List<String> failUrls, boolean saved, Runnable runnable) {

        StatReporter.reportTwoLists(context,downloadPath,failUrls);

        if (downloadPath != null && downloadPath.size() > 0) {
            StatReporter.reportStringListWithFlag(context,downloadPath,saved);
        }

        // Set even when every download failed; it means only that a load attempt has finished.
        this.initialized = true;

        // With no successful path, the whole plugin directory is cleared. Otherwise only finished
        // plugin files outside the list are removed. For example, with 3 plugins and 1 failure,
        // the 2 downloaded paths are kept.
        if (downloadPath == null || downloadPath.size() == 0) {
            //删除已经下载的插件.
            clearCacheDir();
        } else {
            deleteStaleFiles(downloadPath);
        }

        // The check makes markReady and its status report happen once per instance.
        if (!this.ready) {
            this.ready = true;
            markReady();
        }

        if (runnable != null) {
            // The callback is always posted to the UI thread, whatever thread finished the
            // downloads.
            ThreadUtils.runInUIThread(runnable);
        }
    }

    private void clearCacheDir() {
        // The directory comes from the requester's context. Each file is removed through
        // CacheFileManager, not deleted directly.
        File pluginDir = new File(PluginFileManager.getPluginDir(requester.getContext()));
        if (pluginDir.exists() && pluginDir.isDirectory()) {
            File[] files = pluginDir.listFiles();
            for (File f : files) {
                CacheFileManager.getInstance().removeCachedFile(f);
            }
        }
    }

    private void markReady() {
        // The status map is reported before ready is set, although onLoadFinished has already set
        // the field to true.
        StatReporter.reportStatusMap(context,this.loadType,getDownloadStates());
        setReady(true);
    }

    private void markPending(List<PluginListBean> data) {
        if (data != null && data.size() > 0) {
            for (PluginListBean bean : data) {
                downloadStates.put(bean.getUrl(), false);
            }
        }
    }

    /**
     * A null response is treated as success with an empty list, which later clears the plugin
     * directory. A missing key raises an org.json error and malformed array content raises a
     * fastjson error; both reach the listener as an error.
     */
    public void requestPluginList(int loadType, final ICommonRequestListener<List<PluginListBean>> listener) {
        requester.request(loadType, response -> {
            if (response == null) {
                NetRequestNotify.success(listener, new ArrayList<>());
            } else {
                try {
                    List<PluginListBean> beans = JSON.parseArray(response.getString(StringDecoder.decode("")), PluginListBean.class);
                    NetRequestNotify.success(listener, beans);
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    NetRequestNotify.error(listener, e.getMessage());
                }
            }

        }, error -> NetRequestNotify.error(listener, error.getMessage()));
    }


    /**
     * Android's default main process is named after the package, so any other process name means a
     * secondary process.
     */
    private boolean isMainProcess(Context context) {
        //如果是多进程,仅仅在主进程进行相关的业务逻辑
        if (!TextUtils.equals(AppUtils.getCurProcessName(context), context.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * The plugin directory is taken from the parent of the first downloaded path, so all plugins
     * are expected to share one folder.
     */
    private void deleteStaleFiles(List<String> configPathList) {
        if (configPathList != null && configPathList.size() > 0) {
            File configFile = new File(configPathList.get(0));
            File pluginDir = configFile.getParentFile();
            if (pluginDir.exists() && pluginDir.isDirectory()) {
                //只取成品文件,个别情况下可能会存在临时文件,这里根据规则将其排除
                File[] fileList = pluginDir.listFiles(pathname -> {
                    String absolutePath = pathname.getAbsolutePath();
                    //成品文件后缀
                    boolean isPluginFile = absolutePath.endsWith(StringDecoder.decode("")) || absolutePath.endsWith(StringDecoder.decode(""));
                    boolean isInConfig = false;
                    for (String pluginPath : configPathList) {
                        // Paths are compared ignoring case, so a listed path keeps its file even
                        // when the case differs.
                        if (absolutePath.equalsIgnoreCase(pluginPath)) {
                            isInConfig = true;
                            break;
                        }
                    }
                    if (!isInConfig && isPluginFile) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("")+absolutePath);
                    }
                    //是插件文件,但不在配置文件中,直接删除
                    return isPluginFile && !isInConfig;
                });

                // listFiles returns null on an I/O error, and the null check skips deletion in
                // that case.
                if (fileList != null && fileList.length > 0) {
                    for (File f : fileList) {
                        CacheFileManager.getInstance().removeCachedFile(f);
                    }
                }
            }
        }
    }

}
