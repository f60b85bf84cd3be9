/*
 * Tracks a list of app offers and drives launching, downloading and installing them, reporting
 * each state change to an AppCallback as string events. updateItems sets each offer's type from
 * the installed packages, the registry's stored tasks and whether the download file exists, sends
 * the whole list as JSON, and registers an install receiver once. The receiver calls back into
 * notifyInstallStatus, and download progress arrives through the listener passed to
 * DownloadRegistry. Statistics are recorded with each item's app id and URL. destroy releases
 * everything, so the registry-backed methods must not be called after it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadHandler implements ReceiverUtils.InstallListener {

    /**
     * Held weakly so this handler does not keep an Activity alive; each method fetches the context
     * again and some skip their work when it is gone.
     */
    protected WeakReference<Context> contextRef;

    private DownloadRegistry downloadManager;
    @Nullable private AppCallback callback;
    /**
     * Set on the first updateItems call and kept for later calls, so the receiver is registered
     * only once.
     */
    private BroadcastReceiver installReceiver;

    /**
     * The list from the last updateItems call; it stays null until then, and findItem searches it
     * by package name.
     */
    private List<AppOfferBean> items;

    public AppDownloadHandler(Context context, @Nullable AppCallback listener) {
        contextRef = new WeakReference<>(context);
        this.callback = listener;

        downloadManager = new DownloadRegistry();
    }

    /**
     * 获取下载文件
     */
    private File getDownloadFile(String file) {
        // The same key always maps to the same path in the download directory, so the existence
        // checks elsewhere look at the file that downloadApp writes to.
        return new File(IConstants.Path.DOWNLOAD_APP_PATH, String.format(Locale.getDefault(), StringDecoder.decode(""), file));
    }

    private void reportItemStat(String event, String key) {
        // A key with no matching item is ignored and no event is recorded.
        AppOfferBean item = findItem(key);
        if (item == null) {
            return;
        }

        reportStatistics(event, item.getAppId(), item.getAppUrl());
    }

    private void reportStatistics(String event, String appId, String appUrl) {
        // An empty event name, app id or URL drops the event entirely.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appUrl)) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), appId);
            jsonObject.put(StringDecoder.decode(""), appUrl);
        } catch (JSONException e) {
            LogUtils.loge(StringDecoder.decode(""), e);
        }

        StatisticsTracker.getInstance(context).recordEvent(event, jsonObject);
    }

    /**
     * 根据包名查找数据
     * @param key 包名
     */
    private AppOfferBean findItem(String key) {
        if (items == null) {
            return null;
        }

        AppOfferBean result = null;
        for (AppOfferBean item : items) {
            // The first item whose app name matches the key, ignoring case, wins; later duplicates
            // are never returned.
            if (item.getAppName().equalsIgnoreCase(key)) {
                result = item;
                break;
            }
        }
        return result;
    }

    public void openAppSettings() {
        Context context = contextRef.get();
        Intent intent = new Intent(StringDecoder.decode(""));
        // The intent's data URI carries this app's own package name; a failure to start the
        // activity is printed and swallowed.
        intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开或下载应用
     * @param key 包名
     */
    public void openOrDownloadApp(String key) {
        Context context = contextRef.get();
        if (context != null) {
            // An event is sent only when the package can neither be launched nor found installed;
            // a successful launch sends nothing.
            if (!AppUtils.launchApp(context, key) && !AppUtils.isAppInstall(context, key)) {
                String status = StringDecoder.decode("");
                // Without the permission the default status is sent; with it, the status depends
                // on whether a downloaded file already exists for the key.
                if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    File file = getDownloadFile(key);
                    if (file.exists() && file.isFile()) {
                        status = StringDecoder.decode("");
                    } else {
                        status = StringDecoder.decode("");
                    }
                }

                if (callback != null) callback.onEvent(status, key);
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String downloadUrl) {
        // Pauses the task in the registry rather than deleting it or its file.
        downloadManager.pauseTask(downloadUrl);
    }

    @Override
    public void notifyInstallStatus(String appName) {
        Context context = contextRef.get();

        // Same status choice as openOrDownloadApp, but an event is sent even when the context is
        // gone, carrying the default status.
        String status = StringDecoder.decode("");
        if (context != null) {
            if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                File file = getDownloadFile(appName);
                if (file.exists() && file.isFile()) {
                    status = StringDecoder.decode("");
                } else {
                    status = StringDecoder.decode("");
                }
            }
        }

        if (callback != null) callback.onEvent(status, appName);
    }

    public void updateItems(List<AppOfferBean> items) {
        Context context = contextRef.get();

        // Takes a snapshot of the registry's stored entries and the installed packages; either may
        // be null, and both are checked before use.
        Set<String> runningTasks = downloadManager.loadUrls(context);
        List<String> packages = AppUtils.getAllInstallPackage(context);

        this.items = items;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            AppOfferBean item = items.get(i);
            String key = item.getAppName();
            if (packages != null && packages.contains(key)) {
                // For an installed package, the offer type depends on whether the registry's set
                // contains the key; otherwise it depends on whether the download file exists.
                item.setOfferType(StringDecoder.decode(runningTasks != null && runningTasks.contains(key) ? "" : ""));
            } else {
                File file = getDownloadFile(key);
                item.setOfferType(StringDecoder.decode(file.exists() && file.isFile() ? "" : ""));
            }

            try {
                // Writing at index i keeps the JSON array in the same order as items.
                jsonArray.put(i, item.toJsonObject());
            } catch (JSONException e) {
                LogUtils.loge(StringDecoder.decode(""), e);
            }
        }

        if (installReceiver == null) {
            installReceiver = ReceiverUtils.registerInstallReceiver(context, this);
        }

        // The whole list goes to the callback as one event whose payload is the array's string
        // form.
        if (callback != null) callback.onEvent(StringDecoder.decode(""), jsonArray.toString());
    }

    public void destroy() {
        //下载管理器销毁
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }

        if (installReceiver != null) {
            // The receiver is unregistered only if the context is still alive. The context
            // reference is cleared only inside this branch, so it is kept when no receiver was
            // registered.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(installReceiver);
                }
                contextRef.clear();
                contextRef = null;
            }

            installReceiver = null;
        }

        if (items != null) {
            items.clear();
            items = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    /**
     * 下载应用
     * @param downloadUrl String 下载连接
     * @param key String 包名
     */
    public void downloadApp(@NonNull String downloadUrl, @NonNull String key) {
        // The target path comes from the key, so installApk and the existence checks find this
        // file later.
        String downloadFile = getDownloadFile(key).getPath();
        downloadManager.startDownload(downloadUrl, downloadFile, key, new FileDownloadSampleListener() {

            @Override
            protected void completed(BaseDownloadTask task) {
                // The task's tag is cast to String and used as the package key for the event and
                // the statistics lookup.
                String key = (String) task.getTag();
                if (callback != null) callback.onEvent(StringDecoder.decode(""), key);
                reportItemStat(StringDecoder.decode(""), key);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {
                // The percentage is computed in float. For example, 512 of 2048 bytes gives
                // "25.0"; a zero total gives NaN or Infinity instead of throwing.
                if (callback != null) callback.onEvent(StringDecoder.decode(""), task.getTag(), String.valueOf(soFar * 100f / total));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callback != null) callback.onEvent(StringDecoder.decode(""), task.getTag());
            }
        });

        // The start statistic is recorded right after the download is started, before any progress
        // or completion callback.
        reportItemStat(StringDecoder.decode(""), key);
    }

    /**
     * 安装 APK 文件
     * @param key String 包名
     */
    public void installApk(String key) {
        File file = getDownloadFile(key);
        boolean success = AppUtils.gotoInstall(contextRef.get(), file);
        // A failure event is sent only when installation fails and the file is also missing; a
        // failed install of an existing file sends nothing.
        if (!success && (!file.exists() || !file.isFile())) {
            if (callback != null) callback.onEvent(StringDecoder.decode(""), key);
        }
    }

    @Override
    public void reportItemClick(String key) {
        // Clicks on keys not in the current list are ignored; otherwise the callback is notified
        // first and then the click statistic is recorded.
        AppOfferBean item = findItem(key);
        if (item == null) {
            return;
        }

        if (callback != null) callback.onEvent(StringDecoder.decode(""), key);
        reportStatistics(StringDecoder.decode(""), item.getAppId(), item.getAppUrl());
    }
}
