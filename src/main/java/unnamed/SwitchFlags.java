/*
 * Holds process-wide test and debug switches, both false until a setter changes them; any caller
 * can read or set them.
 */
package unnamed;

public class SwitchFlags {
    private static boolean testMode = false;

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debugMode) {
        SwitchFlags.debugMode = debugMode;
    }

    public static boolean isTestMode() {
        return testMode;

    }

    public static void setTestMode(boolean testMode) {
        SwitchFlags.testMode = testMode;

    }

    public static boolean isDebugMode() {
        return debugMode;
    }


}
