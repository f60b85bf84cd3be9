/*
 * Tracks two startup flags and posts one SDK event the first time both are true, whichever setter
 * completes the pair. reset clears all three flags so the event can be posted again. Setting a
 * flag back to false does not undo an event that was already sent.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

/**
 * 两个标志都为 true 时，只发送一次事件。
 */
public class SdkStartupState {

    private static boolean privacyAgreed;
    private static boolean appReady;
    /** 事件是否已发送 */
    private static boolean sdkInitialized;

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
        if (privacyAgreed && appReady && !sdkInitialized) {
            // The event is marked as sent only after postEvent returns, so an exception from
            // postEvent leaves it unmarked.
            SceneAdSdk.postEvent(StringDecoder.decode(""), "");
            sdkInitialized = true;
        }
    }

    public static void setAppReady(boolean isReady) {
        appReady = isReady;
        if (privacyAgreed && appReady && !sdkInitialized) {
            SceneAdSdk.postEvent(StringDecoder.decode(""), "");
            sdkInitialized = true;
        }
    }

    /**
     * 重置所有状态
     * 
     * 清除所有标志位。
     */
    public static void reset() {
        privacyAgreed = false;
        appReady = false;
        sdkInitialized = false;
    }
}
