package com.obraren.sceneadsdk.base.services;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdService;
import com.obraren.sceneadsdk.support.SupportService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInSignIn;
import unnamed.WxLoginManager;

/**
 * The SDK's service registry: each module registers the implementation of its service
 * interface, and callers look it up by the interface.
 */
public final class ModuleService {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ModuleService() {
    }

    /** Registers the services of the SDK's modules. */
    public static void init(Application application) {
        register(IModuleSceneAdService.class, new SceneAdService());
        register(IUserService.class, new WxLoginManager(application));
        register(ISupportService.class, new SupportService(application));
        register(IJPushService.class, new JPushService());
        StandInSignIn signIn = new StandInSignIn();
        register(IWeChatService.class, signIn);
        register(IAliLoginService.class, signIn);
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
