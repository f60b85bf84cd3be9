/*
 * Starts the app's shared services once, from an Application and a built BucketConfig. The config
 * and application go into static fields, and getConfig and getApplication return them; both return
 * null until initialize has run. Startup initializes MMKV and ARouter right away. It schedules the
 * app provider's init after 2000 ms and, only when ProxyState is enabled, crash reporting after
 * 1000 ms. Finally it registers an activity listener.
 */
package com.obraren.tool.bucket;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.obraren.tool.network.ApiClientFactory;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.statistics.CrashReportSetup;
import com.obraren.tool.utils.ProxyState;
import com.obraren.tool.utils.TaskScheduler;

import unnamed.ActivityLifecycleMonitor;
import unnamed.AdActivityInterceptor;

public class Bootstrap {

    private static BucketConfig config;

    private static Application application;


    public static void initialize(Application context, BucketConfig cfg) {

        config = cfg;

        application = context;

        MMKV.initialize(context);

        // Router logging and debug mode are switched on before ARouter.init. ProxyState is set by
        // BucketConfig.Builder.build from debugMode, so the config must be built before this call.
        if (ProxyState.isEnabled()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }

        ARouter.init(context);

        TaskScheduler.postDelayed(() -> ProviderRouter.getInstance().getAppProvider().init(context), 2000L);

        ActivityLifecycleMonitor.init(context);

        ApiClientFactory.initClient(context);

        if (ProxyState.isEnabled()) {

            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CrashReportSetup.start(context);
                }
            }, 1000L);
        }

        ActivityLifecycleMonitor.addListener(new AdActivityInterceptor());

    }

    public static BucketConfig getConfig() {
        return Bootstrap.config;
    }

    public static Application getApplication() {
        return application;
    }

}
