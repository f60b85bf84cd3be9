/*
 * Static wrapper that passes content-module errors to LogUtils.loge; the private constructor
 * prevents instances.
 */
package com.obraren.content;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/** The content modules' log. */
public final class ContentLog {

    private ContentLog() {
    }

    public static void e(String tag, String msg) {
        LogUtils.loge(tag, msg);
    }
}
