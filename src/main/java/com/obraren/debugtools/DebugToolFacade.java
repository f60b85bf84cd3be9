/*
 * Gives callers the shared DebugToolManager with its entry list already emptied, so they can add
 * entries from scratch.
 */
package com.obraren.debugtools;

import android.content.Context;

public class DebugToolFacade {

    /**
     * 重新获取调试工具的管理类
     * @param context 应用上下文
     * @return 返回管理类实例，并清除之前保存的调试条目
     */
    public static DebugToolManager getFreshManager(Context context) {
        return DebugToolManager.getInstance(context).clearModels();
    }

}
