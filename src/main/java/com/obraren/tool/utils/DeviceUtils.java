/*
 * Reports device facts from android.os.Build and library helpers: the OS release, model, brand, a
 * combined summary, the IMEI through Machine, and a numeric ROM family.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

/** Device facts for the tool's request header. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceInfo(Context context) {
        // Manufacturer, model and SDK level joined by spaces. The context argument is not used.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
    }

    public static String getImei(Context context) {
        return Machine.getIMEI(context);
    }

    /** The ROM family: 2 Huawei, 3 Xiaomi, 4 OPPO, 5 Meizu, 6 vivo, 1 any other. */
    public static int detectEnvironment() {
        // Checks run in this order, and the first match decides the result. For example, a Xiaomi
        // ROM gives 3 and an unrecognised one gives 1.
        if (RomUtils.isHuawei()) {
            return 2;
        } else if (RomUtils.isXiaomi()) {
            return 3;
        } else if (RomUtils.isOppo()) {
            return 4;
        } else if (RomUtils.isMeizu()) {
            return 5;
        } else if (RomUtils.isVivo()) {
            return 6;
        }
        return 1;
    }
}
