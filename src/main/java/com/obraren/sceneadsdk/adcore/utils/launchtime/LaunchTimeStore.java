package com.obraren.sceneadsdk.adcore.utils.launchtime;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class LaunchTimeStore {

    /**
     * Stores the current time once; an existing positive value is not overwritten.
     */
    public static void saveInstallTimeIfAbsent(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        long installTime = util.getLong(StringDecoder.decode(""));
        if (installTime <= 0) {
            util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }

    /**
     * Stores the current time, overwriting any previous value.
     */
    public static void saveLaunchTime(Context context) {
        SharePrefenceUtils util = new SharePrefenceUtils(context, StringDecoder.decode(""));
        util.putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }
}
