/*
 * Reports true only when developer options and USB debugging are both on. It reports false
 * whenever the shared static flag from checkRootAccess is set, so checkRootAccess must run first
 * for that flag to count.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.tool.utils.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.obraren.step_obraren.StringDecoder;

public class DeveloperModeChecker {
    private static boolean rootDetected;

    public static void checkRootAccess() {
        try {
            // Runs an encoded shell command and compares only its first output line with an
            // encoded value. Any exception leaves the flag as it was.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (StringDecoder.decode("").equals(reader.readLine())) {
                rootDetected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAdbDebugEnabled(Context context) {
        if (rootDetected) {
            DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
            return false;
        }
        DebugLog.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + Machine.isOpenDevelopmentSettings(context) + StringDecoder.decode("") + Machine.isOpenUsbDebug(context));
        return Machine.isOpenDevelopmentSettings(context) && Machine.isOpenUsbDebug(context);
    }
}
