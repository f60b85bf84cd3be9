package com.obraren.sceneadsdk.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MMKVUtils {
    private static String CURRENT_PROCESS_SUFFIX;

    private static void checkCurrentProcessSuffix() {
        if (CURRENT_PROCESS_SUFFIX != null) {
            // 说明已经处理过了，无需处理
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        if (!processName.contains(StringDecoder.decode(""))) {
            CURRENT_PROCESS_SUFFIX = "";
        } else {
            String channel = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode("");
            CURRENT_PROCESS_SUFFIX = channel;
        }
    }

    public static MMKV mmkvWithID(String key) {
        checkCurrentProcessSuffix();
        return MMKV.mmkvWithID(CURRENT_PROCESS_SUFFIX + key);
    }
}
