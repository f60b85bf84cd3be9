package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 插件加载辅助类
 * <p>
 * 封装 VirtualAPK 插件的加载、初始化等逻辑。
 *
 */
public class PluginHelper {

    /**
     * 是否启用插件功能，默认不启用
     */
    private static boolean sPluginEnabled = false;

    private static long sLastInitPluginTime = 0;

    /**
     * 请求配置后初始化插件
     * <p>
     * 仅当 {@link #sPluginEnabled} 为 true 时执行。
     */
    public static void loadPlugins(Context context) {
        if (!sPluginEnabled) {
            return;
        }
        RemoteConfigRequester requester = new RemoteConfigRequester(context);
        requester.requestConfig(PluginAPI.getHostVersion(), null, null);
        PluginAPI.initPlugins(context);
    }

    /**
     * 仅当 {@link #sPluginEnabled} 为 true 时执行。
     */
    public static void reportPlugins(Context context) {
        if (!sPluginEnabled) {
            return;
        }
        PluginFileManager.copyAssets(context);
    }

    /**
     * 节流加载插件
     * <p>
     * 与 {@link #loadPlugins(Context)} 的区别：
     * <ul>
     *   <li>使用 {@link PluginManager#loadPlugins} 进行加载，支持完成回调</li>
     *   <li>30 分钟内不重复加载（内存节流）</li>
     *   <li>加载完成后通过回调执行 {@link PluginAPI#initPlugins}</li>
     * </ul>
     * <p>
     * 仅当 {@link #sPluginEnabled} 为 true 时执行。
     */
    public static void initPluginsThrottled(Context context) {
        if (!sPluginEnabled) {
            return;
        }
        synchronized (PluginHelper.class) {
            if (sLastInitPluginTime == 0 || System.currentTimeMillis() - sLastInitPluginTime > 1000 * 60 * 30) {
                sLastInitPluginTime = System.currentTimeMillis();
            } else {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
        }
        PluginManager.getInstance(context).loadPlugins(context, PluginAPI.getHostVersion(), () -> {
            PluginAPI.initPlugins(context);
        });
    }

    /**
     * 设置插件开关
     *
     * @param enabled true 启用插件，false 禁用
     */
    public static void setPluginEnabled(boolean enabled) {
        sPluginEnabled = enabled;
    }

    /**
     * 调用 {@link PluginAPI#attachBaseContext}。
     * 仅当 {@link #sPluginEnabled} 为 true 时执行。
     */
    public static void attachPluginContext(Context context) {
        if (!sPluginEnabled) {
            return;
        }
        PluginAPI.attachBaseContext(context);
    }
}
