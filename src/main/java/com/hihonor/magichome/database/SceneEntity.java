/*
 * Room entity for tb_scene, one row per scene keyed by scene_id, with home_id and scene_name
 * required as NOT NULL columns and the remaining columns optional text or plain ints.
 * SceneDao_Impl binds these fields, in declaration order, as statement parameters 1 to 9.
 */
package com.hihonor.magichome.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@SuppressWarnings("checkstyle:Indentation")
@Entity(tableName = "tb_scene")
public class SceneEntity {
    @ColumnInfo(name = "scene_id")
    @PrimaryKey
    @NonNull
    public String sceneId;

    @ColumnInfo(name = "home_id")
    @NonNull
    public String homeId;

    @ColumnInfo(name = "scene_name")
    @NonNull
    public String sceneName;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "status")
    public int status;

    @ColumnInfo(name = "author")
    public String author;

    @ColumnInfo(name = "shortcut_in_mainpage")
    public int shortcutInMainpage;

    @ColumnInfo(name = "is_auto_only")
    public int isAutoOnly;

    @ColumnInfo(name = "sub_scene_id")
    public String subSceneId;
}
