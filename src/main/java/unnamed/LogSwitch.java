/*
 * Keeps three static log flags. When one flag changes while the other is already on, it posts the
 * trace flag to SceneAdSdk as a string event.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.step_obraren.StringDecoder;

public class LogSwitch {

    private static boolean debugEnabled;
    private static boolean traceEnabled;
    private static boolean verboseEnabled;

    public static void setLogFlags(boolean debugEnabled, boolean traceEnabled) {
        LogSwitch.debugEnabled = debugEnabled;
        LogSwitch.traceEnabled = traceEnabled;
        // The event fires only if verbose was set earlier: for example, setVerbose(true) then
        // setLogFlags(true, false) posts "false".
        if (verboseEnabled) {
            SceneAdSdk.postEvent(StringDecoder.decode(""), traceEnabled + "");
        }
    }

    public static void setVerbose(boolean v) {
        LogSwitch.verboseEnabled = v;
        if (debugEnabled) {
            SceneAdSdk.postEvent(StringDecoder.decode(""), traceEnabled + "");
        }
    }

    public static void reset() {
        // Clears all three flags without posting any event.
        verboseEnabled = debugEnabled = traceEnabled = false;
    }
}
