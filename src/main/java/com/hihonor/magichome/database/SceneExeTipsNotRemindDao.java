/*
 * Room DAO for tb_scene_exe_tips_not_remind: it looks up one row by scene_id or all rows of a
 * home, inserts with replacement, deletes a list of rows by key, or clears the table.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 定义数据库操作
 */
@Dao
public interface SceneExeTipsNotRemindDao {
    @Query("SELECT * FROM tb_scene_exe_tips_not_remind WHERE scene_id = :sceneId")
    SceneExeTipsNotRemindEntity getEntityBySceneId(String sceneId);

    @Query("SELECT * FROM tb_scene_exe_tips_not_remind WHERE home_id = :homeId")
    List<SceneExeTipsNotRemindEntity> getEntitiesByHomeId(String homeId);

    /**
     * REPLACE overwrites any stored row that has the same scene_id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SceneExeTipsNotRemindEntity entity);

    @Delete
    void deleteEntities(List<SceneExeTipsNotRemindEntity> entities);

    @Query("DELETE FROM tb_scene_exe_tips_not_remind")
    void deleteAll();
}
