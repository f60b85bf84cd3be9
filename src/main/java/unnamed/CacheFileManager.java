package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存文件管理器
 */
public class CacheFileManager {

    private static volatile CacheFileManager instance;
    private Set<String> trackedPaths;
    private List<String> pendingDeletePaths;

    private CacheFileManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            trackedPaths = ConcurrentHashMap.newKeySet();
        } else {
            trackedPaths = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }
        pendingDeletePaths = new Vector<>();
    }

    public static CacheFileManager getInstance() {
        if (instance == null) {
            synchronized (CacheFileManager.class) {
                if (instance == null) {
                    instance = new CacheFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 文件名带有特定后缀时，记录该文件。
     */
    public void removeCachedFile(File file) {
        String fileName = file.getName();
        if (!fileName.endsWith(StringDecoder.decode("")) && !fileName.endsWith(StringDecoder.decode(""))) {
            return;
        }

        FilePathRecorder.getInstance(SceneAdSdk.getApplication()).recordFilePath(file);
        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode("") + file.getName() + StringDecoder.decode(""));
    }

    /**
     * 记录存在的文件路径。
     */
    public void trackFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        trackedPaths.add(file.getAbsolutePath());
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
    }

    /**
     * 删除待删除列表中的文件。
     */
    public void deleteTrackedFiles() {
        if (pendingDeletePaths.size() == 0) {
            return;
        }
        List<String> deletePaths = new ArrayList<>(pendingDeletePaths);
        for (String path : deletePaths) {
            File file = new File(path);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + deletePaths.size());
        pendingDeletePaths.removeAll(deletePaths);
    }

    /**
     * 移除trackFile记录的文件路径，并删除待删除列表中的文件。
     */
    public void untrackFile(File file) {
        if (file == null || !file.exists()) {
            LogUtils.logw(StringDecoder.decode(""),
                    StringDecoder.decode("") + (file != null ? file.getName() : StringDecoder.decode("")) + StringDecoder.decode(""));
            return;
        }

        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + file.getName());
        trackedPaths.remove(file.getAbsolutePath());
        deleteTrackedFiles();
    }

}
