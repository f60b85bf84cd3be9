package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** The local queue of statistics events (Room). */
@Database(entities = {Stat.class}, version = 1, exportSchema = false)
public abstract class StatDatabase extends RoomDatabase {

    public abstract StatDao statDao();
}
