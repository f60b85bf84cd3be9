/*
 * Collects memory figures for the crash report and offers a helper that detaches an activity from
 * its input method manager. The constructor looks up, by reflection, a method that takes an int
 * array, and keeps it along with the ActivityManager and this process's id. getMemoryReport calls
 * readMemoryInfo, which invokes that method. It then joins the resulting Debug.MemoryInfo fields
 * with Runtime and native heap sizes into one string. If the constructor's lookup failed, the
 * report is null.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceMemoryHelper {
    /**
     * Stays null if any step of the constructor throws, because the catch swallows the failure;
     * readMemoryInfo checks it before use.
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    private int[] processIds = null;

    @SuppressWarnings("unchecked")
    public DeviceMemoryHelper(Context context) {
        try {
            activityManager = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));
            // Holds only this process's id, so the reflective call yields one entry, which
            // readMemoryInfo reads at index 0.
            processIds = new int[] { android.os.Process.myPid() };
            Class c = Class.forName(StringDecoder.decode(""));
            memoryInfoMethod = c.getDeclaredMethod(StringDecoder.decode(""),
                    new Class[] { int[].class });
        } catch (Exception e) {
        }
    }

    /**
     * Calls a method of the activity's InputMethodManager with the window
     * token and clears one of its fields, retrying a few times on failure.
     */
    public static void releaseInputMethodManager(Activity activity) {
        if (activity == null)
            return;
        int index = 0;
        // Pre-increment makes index run from 1 to 4, so there are at most four attempts. A null
        // manager, a missing field or a thrown exception moves on to the next attempt, and a
        // successful field clear breaks out.
        while (++index != 5) {
            try {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(StringDecoder.decode(""));
                if (imm == null)
                    continue;
                Method m = InputMethodManager.class.getMethod(StringDecoder.decode(""),
                        new Class[] { IBinder.class });
                if (m != null)
                    m.invoke(imm, new Object[] { activity.getWindow()
                            .getDecorView().getWindowToken() });
                Field field = InputMethodManager.class
                        .getDeclaredField(StringDecoder.decode(""));
                if (field == null)
                    continue;
                // The field is looked up as declared, not public, so access must be opened before
                // set; setting it to null drops the manager's reference.
                field.setAccessible(true);
                field.set(imm, null);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Debug.MemoryInfo readMemoryInfo() {
        if (memoryInfoMethod == null)
            return null;
        try {
            Object[] objmemoryInfoArray = (Object[]) memoryInfoMethod.invoke(
                    activityManager, new Object[] { processIds });
            // Only one id was passed, so only the first element is read; a failed cast or an empty
            // array is caught and gives null.
            Debug.MemoryInfo objmeminfo = (Debug.MemoryInfo) objmemoryInfoArray[0];
            return objmeminfo;
        } catch (Exception e) {
        }
        return null;
    }

    public String getMemoryReport() {
        String reportString = null;
        Debug.MemoryInfo meminfo = readMemoryInfo();
        if (meminfo == null)
            return null;
        reportString = "";
        reportString += StringDecoder.decode("");
        reportString += meminfo.dalvikPss;
        reportString += StringDecoder.decode("");
        reportString += meminfo.dalvikSharedDirty;
        reportString += StringDecoder.decode("");
        reportString += meminfo.dalvikPrivateDirty;
        reportString += StringDecoder.decode("");
        reportString += meminfo.nativePss;
        reportString += StringDecoder.decode("");
        reportString += meminfo.nativeSharedDirty;
        reportString += StringDecoder.decode("");
        reportString += meminfo.nativePrivateDirty;
        reportString += StringDecoder.decode("");
        reportString += meminfo.otherPss;
        reportString += StringDecoder.decode("");
        reportString += meminfo.otherSharedDirty;
        reportString += StringDecoder.decode("");
        reportString += meminfo.otherPrivateDirty;
        reportString += StringDecoder.decode("");
        long totalmemory = Runtime.getRuntime().totalMemory();
        long freememory = Runtime.getRuntime().freeMemory();
        reportString += StringDecoder.decode("");
        // Bytes divided twice by 1024 give megabytes as a float, e.g. 8388608 bytes becomes 8.0;
        // used memory below is total minus free.
        reportString += (float) totalmemory / 1024 / 1024;
        reportString += StringDecoder.decode("");
        reportString += StringDecoder.decode("");
        reportString += (float) (totalmemory - freememory) / 1024 / 1024;
        reportString += StringDecoder.decode("");
        reportString += StringDecoder.decode("");
        // Divided only once, so this figure is in kilobytes, e.g. 2097152 bytes gives 2048.0.
        reportString += (float) freememory / 1024;
        reportString += StringDecoder.decode("");
        reportString += StringDecoder.decode("");
        long nativeheapsize = Debug.getNativeHeapSize();
        long nativeheapAllocated = Debug.getNativeHeapAllocatedSize();
        long nativeheapfreesize = Debug.getNativeHeapFreeSize();
        // Shifting right by 10 divides by 1024 and drops the remainder, so 2097152 bytes gives
        // 2048.
        reportString += nativeheapsize >> 10;
        reportString += StringDecoder.decode("");
        reportString += nativeheapAllocated >> 10;
        reportString += StringDecoder.decode("");
        reportString += nativeheapfreesize >> 10;
        reportString += StringDecoder.decode("");
        return reportString;
    }
}
