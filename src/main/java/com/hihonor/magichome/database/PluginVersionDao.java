/*
 * Declares Room access to tb_plugin_version: an insert that replaces any row with a conflicting
 * key, a read of all rows, and update and delete of a given entity.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 插件版本信息
 */
@Dao
public interface PluginVersionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PluginVersionEntity pluginVersionEntity);

    @Query("SELECT * FROM tb_plugin_version")
    List<PluginVersionEntity> getAll();

    @Update
    void update(PluginVersionEntity versionEntity);

    @Delete
    void delete(PluginVersionEntity versionEntity);
}
