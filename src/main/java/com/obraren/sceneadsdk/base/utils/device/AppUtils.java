/*
 * Static helpers over the PackageManager and the activity system. They answer whether and where
 * apps are installed, launch them, start activities without throwing, hand APK files to the
 * installer and name the current process. Each launch path goes through startActivitySafely, which
 * turns any failure into false.
 */
package com.obraren.sceneadsdk.base.utils.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Installed apps, launching and installing them, and the current process. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * On API 28 and above it reads Application.getProcessName. Below that, it looks for this pid
     * among the running processes. When neither gives an answer, it returns the package name.
     */
    public static String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * A null or empty name gives false without asking the PackageManager. An uninstalled package
     * also gives false.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lists the package names the PackageManager returns, in its order, with no flags.
     */
    public static List<String> getAllInstallPackage(Context context) {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    public static boolean launchApp(Context context, String packageName) {
        // Null means the package has no launch activity or is not installed, and then the method
        // returns false without trying.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    /**
     * A context that is not an Activity has no task to start into, so NEW_TASK is added. Without
     * it, startActivity throws. Any exception, for example no matching activity, is returned as
     * false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Hands the APK to the system installer; false when no installer could be opened. */
    public static boolean gotoInstall(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getInstallUri(context, apk), "application/vnd.android.package-archive");
        // Lets the installer read the content URI that the file provider gives out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return startActivitySafely(context, intent);
    }

    /** The APK as the installer may read it: through the app's file provider from Android 7 on. */
    public static Uri getInstallUri(Context context, File apk) {
        // The authority is the package name plus ".fileprovider", and it must match a provider in
        // the manifest. Otherwise getUriForFile throws, and because this runs before
        // startActivitySafely, gotoInstall does not catch it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
    }

    /**
     * Null when the package is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Checks by package name, through isAppInstall.
     */
    public static boolean isInstallAlipay(Context context) {
        return isAppInstall(context, "com.eg.android.AlipayGphone");
    }
}
