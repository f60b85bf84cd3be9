package unnamed;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * 条件回调辅助类（满足前置条件时延迟检查后回调结果，否则立即回调 {@code false}）
 */
public class ConditionalCallbackHelper {

    /**
     * 布尔结果回调
     */
    public interface BoolCallback {
        void call(boolean result);
    }

    /**
     * 检查条件并回调所得结果
     *
     * @param callback {@link BoolCallback#call(boolean)} 回调
     */
    public static void checkAndNotify(BoolCallback callback) {
        if (AppProvider.isCheckEnabled()) {
            ThreadUtils.runInUIThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ConditionChecker.isSatisfied()) {
                        if (SwitchFlags.isDebugMode()) {
                            callback.call(false);
                            return;
                        }
                    }
                    callback.call(true);
                }
            }, 5 * 1000);
        } else {
            callback.call(false);
        }
    }
}
