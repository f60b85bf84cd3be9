package unnamed;

import android.content.Context;

/**
 * 广告配置工具类
 */
public class AdConfigUtils {

    /**
     * 获取广告配置
     * @param context 上下文
     * @return 广告配置
     */
    public static String getConfigString(Context context) {
        return ConfigStore.getInstance(context).getValue();
    }

    /**
     * 判断广告配置开关是否开启
     * @param context 上下文
     * @return true 开启
     */
    public static boolean isConfigEnabled(Context context) {
        return ConfigStore.getInstance(context).isEnabled();
    }
}
