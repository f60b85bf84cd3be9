/*
 * Decides whether to ask the user for a runtime permission and reports each outcome to
 * DeviceActivateManager as state 1 or 2. State 1 is posted below Android M, when the permission is
 * already granted, and from the grant callback. State 2 is posted on Android Q and above, when a
 * request was made in the last 24 hours, and from the deny callback. The request time is persisted
 * in shared preferences and read back when the singleton is built, so the 24-hour limit holds
 * across restarts. After a request starts, PermissionStatementActivity is launched two seconds
 * later.
 */
package com.obraren.sceneadsdk.standard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class StoragePermissionHelper {

    private static StoragePermissionHelper instance;

    private static final String TAG = StringDecoder.decode("");

    /**
     * Wall-clock milliseconds of the last request; requestPermission treats 0 as never requested.
     */
    private long lastRequestTime = 0;

    /**
     * Loads the stored time so the 24-hour limit also covers requests made in earlier runs.
     */
    private StoragePermissionHelper(){
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        lastRequestTime = prefenceUtils.getLong(StringDecoder.decode(""));
    }

    private void recordRequestTime(){
        lastRequestTime = System.currentTimeMillis();
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        prefenceUtils.putLong(StringDecoder.decode(""), lastRequestTime);
    }

    public static StoragePermissionHelper getInstance(){
        if (instance == null) {
            synchronized (StoragePermissionHelper.class) {
                if (instance == null) {
                    instance = new StoragePermissionHelper();
                }
            }
        }
        return instance;
    }

    public void requestPermission(Context context) {
        //android 6.0 以下
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so success is reported without
            // asking.
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(1);
            return;
        }
        //android 10.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 up the request is not made, and the not-granted state is reported
            // straight away.
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(2);
            return;
        }
        //已经授予权限直接获取
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            // Already granted, so no prompt is needed.
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(1);
            return;
        }
        //24小时内只允许请求一次
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 24 * 60 * 60 * 1000) {
            // The window is 24*60*60*1000 = 86,400,000 ms. A request made 10 hours ago gives
            // 36,000,000, which is below the limit, so state 2 is posted without a prompt.
            LogUtils.loge(TAG, StringDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(2);
            return;
        }

        // The time is stored before the prompt, so the 24-hour limit applies even if the user
        // never answers.
        LogUtils.loge(TAG, StringDecoder.decode(""));
        //记录当次的请求时间戳
        recordRequestTime();

        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Tells the permission utility to go on with the request after the
                        // rationale step instead of stopping.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                        DeviceActivateManager.getInstance().postStateChange(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                        DeviceActivateManager.getInstance().postStateChange(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();

        // Scheduled 2000 ms after the request starts and not tied to its callbacks, so it opens
        // whether or not the prompt has been answered.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> {
            Intent i = new Intent();
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setClass(context, PermissionStatementActivity.class);
            context.startActivity(i);
        }, 2000);
    }
}
