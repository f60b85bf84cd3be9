/*
 * Resolves ARouter service providers from decoded route paths and keeps each lookup result in a
 * per-instance map, shared through one lazily created singleton. Every typed getter goes through
 * findProvider, which checks the cache before asking ARouter to build and navigate to the path.
 * Four getters (app, statistics, init and main) replace a failed lookup with an inline no-op
 * implementation, so callers get an object back. The other getters return whatever findProvider
 * yields, which can be null.
 */
package com.obraren.tool.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.ActionCallback;
import unnamed.AdModuleProvider;
import unnamed.AdServiceProvider;
import unnamed.AdSlot2;
import unnamed.BaseProvider;
import unnamed.IAdServiceProvider;
import unnamed.MainProvider;
import unnamed.PushConfig;
import unnamed.RouterProvider;
import unnamed.StatisticsProvider;
import unnamed.ToolConfig;
import unnamed.UserProvider;

/**
 * Looks up ARouter providers by path and caches them.
 */
public class ProviderRouter {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * router to other threads.
     */
    private static volatile ProviderRouter mInstance;

    /**
     * Keyed by route path. An entry is written after any navigation that does not throw, including
     * one that returned null, so a missing route is also remembered and later calls return null
     * without asking ARouter again.
     */
    private HashMap<String, IProvider> providerCache = new HashMap<>();

    /**
     * The unlocked null check skips synchronization once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static ProviderRouter getInstance() {
        if (mInstance == null) {
            synchronized (ProviderRouter.class) {
                if (mInstance == null) {
                    mInstance = new ProviderRouter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Does not yield null in practice: when the lookup fails it returns a fresh no-op
     * implementation. That object is not cached, so each such call builds a new one.
     */
    @Nullable
    public IAdServiceProvider getAppProvider() {
        IAdServiceProvider provider = (IAdServiceProvider) findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        } else {
            return new IAdServiceProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void initWithContext(Context context) {

                }
            };
        }
    }

    @Nullable
    public RouterProvider getStatisticsProvider() {
        RouterProvider provider = (RouterProvider) findProvider(StringDecoder.decode(""));

        if (provider != null) {
            return provider;
        } else {
            return new RouterProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public void bootstrap(Context context, AdSlot2 adSlot) {

                }

                @Override
                public void release() {

                }
            };
        }
    }

    /**
     * On a failed lookup the fallback reports isInitialized() as false and ignores every init and
     * setup call, so callers can tell that no real module was found.
     */
    @Nullable
    public AdModuleProvider getInitProvider() {
        AdModuleProvider provider = (AdModuleProvider) findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        } else {
            return new AdModuleProvider() {
                @Override
                public void init(Context context) {

                }

                @Override
                public boolean isInitialized() {
                    return false;
                }

                @Override
                public void init(Application application) {

                }

                @Override
                public void setLogEnabled(boolean enabled) {

                }

                @Override
                public void initSdk(Application application, String prdId, String channel, String productPlaceId, boolean debug, int version, String webConfig) {

                }
            };
        }
    }

    /**
     * Unlike the getters with fallbacks, this one passes findProvider's result straight through,
     * so callers must handle null.
     */
    @Nullable
    public BaseProvider getBaseProvider() {
        return (BaseProvider) findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public StatisticsProvider getConfigProvider() {
        return (StatisticsProvider) findProvider(StringDecoder.decode(""));
    }

    /**
     * Falls back to an object whose methods all do nothing, including setCallback, so a callback
     * registered without a real provider is dropped.
     */
    @Nullable
    public MainProvider getMainProvider() {
        MainProvider provider = (MainProvider) findProvider(StringDecoder.decode(""));
        if (provider != null) {
            return provider;
        } else {
            return new MainProvider() {
                @Override
                public void initSdk(Application application, String prdId, @NotNull String channel, @NotNull String productPlaceId, boolean debug, int version) {

                }

                @Override
                public void init(Context context) {

                }

                @Override
                public void setCallback(@NotNull ActionCallback<? super Context, ? super Intent, ? super String, Unit> actionCallback) {

                }

                @Override
                public void setLogEnabled(boolean enabled) {

                }
            };
        }
    }

    /**
     * A null or empty path returns null at once without touching the cache. For example, the first
     * call for a path navigates and stores the result, and a second call with the same path
     * returns the stored object. If building, navigating or the cast to IProvider throws, the
     * trace is printed, nothing is stored and null is returned, so the next call tries ARouter
     * again.
     */
    public <T extends IProvider> T findProvider(final String name) {
        if (TextUtils.isEmpty(name)) return null;
        if (providerCache.containsKey(name)) {
            return (T) providerCache.get(name);
        }
        IProvider provider = null;
        try {
            provider = (IProvider) ARouter.getInstance().build(name).navigation();
            providerCache.put(name, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) provider;
    }

    @Nullable
    public ToolConfig getProductProvider() {
        return (ToolConfig) findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public UserProvider getUserProvider() {
        return (UserProvider) findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public AdServiceProvider getServiceProvider() {
        return (AdServiceProvider) findProvider(StringDecoder.decode(""));
    }

    @Nullable
    public PushConfig getPushConfig() {
        return (PushConfig) findProvider(StringDecoder.decode(""));
    }
}
