/*
 * Manages plugin files on disk: choosing storage directories, copying bundled asset plugins into a
 * download directory, and downloading plugin packages with MD5 checks. getStorageRoots supplies
 * two candidates, the app-specific external Downloads directory (possibly empty) and the internal
 * files directory. getPluginDir and getDownloadDir append a subdirectory to the first non-empty
 * candidate and fall back to internal storage if the result is unreadable. copyAssetsToDir runs in
 * the background in the main process only, first pruning files missing from the asset list through
 * cleanStaleFiles, then copying absent ones. downloadPlugin reuses an existing file whose MD5
 * matches; otherwise it downloads to a temporary path, verifies the MD5 and renames the file
 * through restoreFileName.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件文件管理
 */
public class PluginFileManager {

    private static final String pluginDirName = StringDecoder.decode("");

    private static final String downloadSubDirName = StringDecoder.decode("");

    /**
     * Added to the final path while a download is in progress and stripped again by
     * restoreFileName.
     */
    private static final String tempSuffix = StringDecoder.decode("");


    /**
     * Appended to a downloaded file name that lacks the marker checked in downloadPlugin, or
     * substituted for a matching ending.
     */
    public static final String defaultExtension = StringDecoder.decode("");

    /**
     * roots[0] is used unless empty, so when external storage is unavailable the directory lands
     * under the internal files dir. mkdir creates only the last level. If the directory is still
     * unreadable, the path is rebuilt under roots[1] and returned even if that mkdir fails.
     */
    public static String getPluginDir(Context context) {
        String[] roots = getStorageRoots(context);
        String root = TextUtils.isEmpty(roots[0]) ? roots[1] : roots[0];
        root = root + File.separator + pluginDirName;
        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!dir.canRead()) {
            root = roots[1] + File.separator + pluginDirName;
            dir = new File(root);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + root);
        return root;
    }

    /**
     * Work runs on a cached executor. A non-main process returns before the try block, so action
     * is never posted there; in the main process action is posted to the UI thread whether the
     * copy succeeded or not.
     */
    public static void copyAssetsToDir(Context context, final Runnable action) {

        CommonCachedExecutors.runInThread(() -> {
            if (!isMainProcess(context)) {
                return;
            }
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // 获取所有assets插件的文件名
                String[] fileNames = assetManager.list(pluginDirName);
                cleanStaleFiles(context, fileNames);
                if (fileNames != null) {

                    final String dir = getDownloadDir(context);
                    for (String fileName : fileNames) {
                        File file = new File(dir + File.separator + fileName);
                        // An existing file is skipped by name alone, without comparing contents,
                        // so a changed asset with the same name is not recopied.
                        if (file.exists()) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath() + StringDecoder.decode(""));
                            continue;
                        }
                        file.createNewFile();
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());
                        inputStream = assetManager.open(pluginDirName + File.separator + fileName);
                        outputStream = new FileOutputStream(file);
                        // Copies through a 1 KB buffer until read returns -1.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        outputStream.flush();
                    }
                }
            } catch (IOException e) {
                // An IOException ends the whole loop, so files after the failing one are not
                // copied in that run.
                e.printStackTrace();
            } finally {
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                if (action != null) {
                    ThreadUtils.runInUIThread(action);
                }
            }
        });
    }

    public static void copyAssets(Context context) {
        copyAssetsToDir(context, null);
    }

    /**
     * waitInstall is false when an already-present matching file is reused and true after a fresh
     * download. onFailed may receive the plugin id, an error reason, or a fixed decoded string,
     * depending on the path taken.
     */
    public interface PluginDownloadListener {
        void onDownloaded(String pluginId, String absPath, boolean waitInstall);

        void onFailed(String pluginId);
    }

    public static void downloadPlugin(Context context, PluginListBean bean, PluginDownloadListener listener) {
        final PluginDownloadListener pluginDownloadListener = listener;
        String url = bean.getUrl();
        String md5 = bean.getMd5();
        String pluginId = bean.getId();
        // The name is everything after the last '/'. For example, ".../a/plugin" gives "plugin",
        // and a url ending in '/' gives an empty name and triggers onFailed.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(filename)) {
            if (pluginDownloadListener != null) {
                pluginDownloadListener.onFailed(StringDecoder.decode(""));
            }
            return;
        }
        // Adds defaultExtension when the decoded marker is absent. When the name ends with the
        // other decoded suffix, replace swaps every occurrence of that suffix, not only the
        // ending.
        if (filename.indexOf(StringDecoder.decode("")) == -1) { // 后缀名
            filename = filename + defaultExtension;
        } else if (filename.endsWith(StringDecoder.decode(""))) {
            filename = filename.replace(StringDecoder.decode(""), defaultExtension);
        }
        String dir = getPluginDir(context);
        String path = dir + File.separator + filename;
        File file = new File(path);
        // The MD5s are compared after lowercasing both. A match reports the existing path with
        // waitInstall false and skips the download. computeMd5 returns "" on error, which then
        // fails to match and leads to deletion.
        if (file.exists()) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
            // 下载触发 -> 文件存在
            String fileOldMd5 = computeMd5(file);
            if (md5.toLowerCase().equals(fileOldMd5.toLowerCase())) { // 和接口返回完全相同
                if (pluginDownloadListener != null) {
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
                    pluginDownloadListener.onDownloaded(pluginId, path, false);
                }
                return;
            } else {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
                // 当前文件MD5值和接口返回不相同，删除该文件 ...
                file.delete();
            }
        }

        // 文件不存在或校验不通过，重新下载
        final String tempPath = path + tempSuffix;
        // A temp file from an earlier attempt is deleted when writable so the new download starts
        // from an empty path.
        file = new File(tempPath);
        if (file.exists() && file.canWrite()) {
            file.delete();
        }

        DownloadTask downloadTask = DownloadTaskFactory.create(context, bean, tempPath);
        downloadTask.addCallback(new DownloadCallback2() {
            @Override
            public void onDownloadSuccess(String taskId, String savedPath) {
                File savedFile = new File(savedPath);
                // An empty expected MD5 counts as a failure: the saved file is deleted and
                // onFailed receives pluginId.
                if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(computeMd5(savedFile))) {
                    savedFile.delete();
                    if (pluginDownloadListener != null) {
                        pluginDownloadListener.onFailed(pluginId);
                    }
                    return;
                }
                // The temp suffix is removed by renaming, and the listener gets taskId rather than
                // pluginId along with waitInstall true.
                String fileName = restoreFileName(savedPath);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + fileName);
                PluginDownloadListener fListener = pluginDownloadListener;
                if (fListener != null) {
                    fListener.onDownloaded(taskId, fileName, true);
                }
            }

            @Override
            public void onDownloadError(String reason) {
                if (pluginDownloadListener != null) {
                    pluginDownloadListener.onFailed(reason);
                }
            }
        });
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + bean.getUrl());
        downloadTask.start();
    }


    /**
     * Does nothing unless the download directory exists, is a writable directory and is non-empty.
     * A null or empty asset list deletes every file. Otherwise a file survives if its name equals
     * one asset name or the decoded reserved name; each other file is deleted and its name logged.
     */
    private static void cleanStaleFiles(Context context, String[] fileNames) {
        String dir = getDownloadDir(context);
        File downDir = new File(dir);
        if (!(downDir.exists() && downDir.isDirectory() && downDir.canWrite() && downDir.list().length > 0)) {
            return;
        }
        File[] downloadFiles = downDir.listFiles();
        if (fileNames == null || fileNames.length == 0) {
            for (File file : downloadFiles) {
                file.delete();
            }
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        List<File> deleteFiles = new ArrayList<>();
        StringBuilder deleteNames = new StringBuilder();
        for (File downloadFile : downloadFiles) {
            boolean delete = true;
            for (String savedName : fileNames) {
                if (StringDecoder.decode("").equals(downloadFile.getName()) || downloadFile.getName().equals(savedName)) {
                    delete = false;
                    break;
                }
            }
            if (delete) {
                deleteFiles.add(downloadFile);
            }
        }

        for (File file : deleteFiles) {
            deleteNames.append(file.getName());
            deleteNames.append(StringDecoder.decode(""));
            file.delete();
        }
        if (deleteFiles.size() > 0) {
            LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + deleteNames.toString());
        } else {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * 注意返回值的第一个可能是空字符串，因此不能作为一个可用的路径
     */
    public static String[] getStorageRoots(Context context) {
        String[] roots = new String[2];
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file == null) {
            roots[0] = "";
        } else {
            roots[0] = file.getAbsolutePath();
        }
        roots[1] = context.getFilesDir().getAbsolutePath();
        return roots;
    }

    /**
     * 关闭流
     *
     * @param stream 流
     */
    private static void closeQuietly(Closeable stream) {
        // Any exception from close is printed rather than rethrown, so cleanup in finally blocks
        // cannot mask earlier results.
        if (null != stream) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The main process is the one whose process name equals the package name; a null process name
     * never matches.
     */
    static boolean isMainProcess(Context context) {
        String curProcName = AppUtils.getCurProcessName(context);
        return TextUtils.equals(curProcName, context.getPackageName());
    }

    /**
     * Mirrors getPluginDir with downloadSubDirName. The unreadable fallback, however, uses
     * pluginDirName under internal storage, the same directory getPluginDir falls back to.
     */
    public static String getDownloadDir(Context context) {
        String[] roots = getStorageRoots(context);
        String root = TextUtils.isEmpty(roots[0]) ? roots[1] : roots[0];
        root = root + File.separator + downloadSubDirName;
        File dir = new File(root);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!dir.canRead()) {
            root = roots[1] + File.separator + pluginDirName;
            dir = new File(root);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + root);
        return root;
    }

    /**
     * Renames only if the temp file exists and is writable. The renameTo result is not checked, so
     * the suffix-free path is returned either way; otherwise the input path is returned as an
     * absolute path. replace strips every occurrence of tempSuffix in the path.
     */
    private static String restoreFileName(String path) {
        File tmpFile = new File(path);
        if (tmpFile.exists() && tmpFile.canWrite()) {
            File newFile = new File(path.replace(tempSuffix, ""));
            tmpFile.renameTo(newFile);
            return newFile.getAbsolutePath();
        }
        return tmpFile.getAbsolutePath();
    }

    /**
     * Hashes in 8 KB chunks with the decoded algorithm name and renders each byte as lowercase
     * hex. Bytes below 16 get the decoded padding string first; for example, byte 0x0A gives temp
     * 10, so the padding is appended before "a". Any exception yields "".
     */
    public static String computeMd5(File file) {
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
            int numRead;
            fis = new FileInputStream(file);
            while ((numRead = fis.read(buffer)) != -1) {
                md.update(buffer, 0, numRead);
            }
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            sb.ensureCapacity(bytes.length * 2);
            for (byte aByte : bytes) {
                int temp = aByte & 0xFF;
                if (temp < 16) {
                    sb.append(StringDecoder.decode(""));
                }
                sb.append(Integer.toHexString(temp));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return "";
    }
}
