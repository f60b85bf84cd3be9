/*
 * Holds a process-wide on/off flag. When the flag is on, isNetworkAllowed checks for a decoded
 * marker, first in a locally stored string and, if that string is empty, in mode flags that the
 * product provider chooses by its net mode.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;

import unnamed.LocalFileStore;

public class ProxyState {

    private static boolean enabled = false;

    /**
     * 设置是否启用
     * @param enabled 是否启用
     */
    public static void setEnabled(boolean enabled) {
        ProxyState.enabled = enabled;
    }

    /**
     * 是否启用
     * @return 是否启用
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 未启用时返回 false；启用时优先使用本地存储的值，为空则按当前网络模式取对应配置判断
     */
    public static boolean isNetworkAllowed() {
        if(enabled) {
            String secondStoredValue = LocalFileStore.getSecondStoredValue();

            // getSecondStoredValue must not return null here, since isEmpty is called on it
            // directly.
            if (!secondStoredValue.isEmpty()) {
                return secondStoredValue.contains(StringDecoder.decode(""));
            } else {
                // Net mode 0 selects the default flags, and any other mode value selects the
                // alternate flags.
                String allowedValue = ProviderRouter.getInstance().getProductProvider().getNetMode() == 0 ?
                        ProviderRouter.getInstance().getProductProvider().getDefaultModeFlags() :
                        ProviderRouter.getInstance().getProductProvider().getAlternateModeFlags();
                return allowedValue.contains(StringDecoder.decode(""));
            }
        }

        return false;
    }
}
