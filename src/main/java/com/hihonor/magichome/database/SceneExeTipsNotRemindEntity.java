/*
 * Room entity for tb_scene_exe_tips_not_remind: one row per scene_id, holding its home_id and a
 * long stored in the column time.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 智能场景执行提示不再提醒实体类，数据库表结构
 */
@Keep
@Entity(tableName = "tb_scene_exe_tips_not_remind")
public class SceneExeTipsNotRemindEntity {
    @PrimaryKey
    @ColumnInfo(name = "scene_id")
    @NonNull
    public String sceneId;

    @ColumnInfo(name = "home_id")
    public String homeId;

    @ColumnInfo(name = "time")
    public long notRemindTime;
}
