/*
 * Lazily builds one Room StatDatabase on first request and returns it, or its StatDao, to callers.
 * The database name joins a StringDecoder prefix with the current process name, so the name is
 * keyed to the process.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 数据库Provider类， 双重检查锁单例模式
 *
 */
public class StatDatabaseProvider {
    private final StatDatabase database;
    /**
     * volatile ensures other threads see the instance only once it is fully constructed.
     */
    private static volatile StatDatabaseProvider instance = null;

    private StatDatabaseProvider() {
        Context appContext = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        String processName = AppUtils.getCurProcessName(appContext);
        // Falls back to the package name when the process name cannot be resolved.
        if (processName == null) {
            processName = appContext.getPackageName();
        }
        processName = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""))
                .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        database = Room.databaseBuilder(appContext, StatDatabase.class, StringDecoder.decode("") + processName).build();

    }

    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabaseProvider.class) {
                // This second check, inside the lock, stops two threads that both saw null from
                // building two databases.
                if (instance == null) {
                    instance = new StatDatabaseProvider();
                }
            }
        }
        return instance.database;
    }

    /**
     * @return 统计数据写入dao实例
     */

    public static StatDao getStatDao() {
        return getDatabase().statDao();
    }
}
