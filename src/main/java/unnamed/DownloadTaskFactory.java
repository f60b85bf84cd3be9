/*
 * Gives callers a DownloadTask for a plug-in without naming its class; each call builds a new
 * PluginDownloadTask2 for the bean and save path.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;

/** Makes the download task of a plug-in. */
public final class DownloadTaskFactory {

    private DownloadTaskFactory() {
    }

    public static DownloadTask create(Context context, PluginListBean bean, String savePath) {
        return new PluginDownloadTask2(context, bean, savePath);
    }
}
