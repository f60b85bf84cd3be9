/*
 * Declares the Room queries that move cached statistics rows through their upload cycle: rows with
 * is_upload = 0 are pending, markUploading hides them from getPendingStats and countNotUploaded,
 * markUploaded flags them for deleteUploaded, and resetUploading returns rows left uploading but
 * never uploaded to pending.
 */
package com.obraren.sceneadsdk.statistics.cache.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Each update selects rows by session_id, so all rows sharing a listed session id change together.
 */
@Dao
public interface StatDao {

    /**
     * 数据库插入一条
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Stat stat);

    /**
     *  标记为已经上报
     */
    @Query("UPDATE table_stat_event SET uploaded = 1 WHERE session_id IN (:stats)")
    void markUploaded(List<String> stats);

    /**
     * 删除已经上传成功的数据
     */
    @Query("DELETE FROM table_stat_event WHERE uploaded = 1")
    void deleteUploaded();

    /**
     * 标记未上报的数据为正在上报体位
     */
    @Query("UPDATE table_stat_event SET is_upload = 1 WHERE session_id IN (:stats)")
    void markUploading(List<String> stats);

    /**
     * 把所有未上报状态为上报中的都重置为未上报状态，防止异常没有重置状态
     */
    @Query("UPDATE table_stat_event SET is_upload = 0 WHERE is_upload = 1 AND uploaded = 0")
    void resetUploading();

    /**
     * 统计未上报数量
     */
    @Query("SELECT count(*) From  table_stat_event WHERE is_upload = 0")
    int countNotUploaded();

    /**
     * 获取未上报事件列表，最多200条
     */
    @Query("SELECT * FROM table_stat_event WHERE is_upload = 0 LIMIT 200")
    List<Stat> getPendingStats();
}
