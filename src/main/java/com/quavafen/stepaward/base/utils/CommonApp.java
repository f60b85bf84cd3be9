package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.Configuration;

import com.obraren.content.ContentParams;
import com.obraren.content.ContentSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.tool.bucket.Bootstrap;
import com.obraren.tool.bucket.BucketConfig;

import unnamed.AndroidIdProvider;
import unnamed.UserPrefs;

/**
 * The app's Application, named in the manifest: it starts the tool library with the app's
 * settings, then the launch sequence, which starts the ad SDK. The code reaches the app through
 * {@code CommonApp.getInstance().getContext()}. It gives WorkManager its configuration, so that
 * WorkManager starts when it is first asked for.
 */
public class CommonApp extends Application implements Configuration.Provider {

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Bootstrap.initialize(this, buildConfig());
        UserPrefs.init(this);
        new StepLaunchManager().launch(this);
        ContentSdk.init(this, new ContentParams());
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /** The settings the tool library's providers hand out: this app and device, and the server address. */
    private BucketConfig buildConfig() {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String server = NetSeverUtils.getBaseHost();
        return new BucketConfig.Builder()
                .setPackageName(getPackageName())
                .setAppName(getApplicationInfo().loadLabel(getPackageManager()).toString())
                .setAppVersion(versionName)
                .setVersionCode(versionCode)
                .setChannel(ChannelUtils.getChannel(this))
                .setDeviceId(AndroidIdProvider.getAndroidId(this))
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setOsVersion(Build.VERSION.RELEASE)
                .setReleaseBaseUrl(server)
                .setReleaseHostUrl(server)
                .setServerUrl(server)
                .build();
    }
}
