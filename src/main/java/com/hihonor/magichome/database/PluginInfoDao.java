package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 插件信息的数据访问对象接口
 */
@Dao
public interface PluginInfoDao {
    /**
     * 插入插件信息，冲突时忽略
     * @param pluginInfoEntity 插件实体
     * @return 插入行的ID
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(PluginInfoEntity pluginInfoEntity);

    /**
     * 获取所有原生插件
     * @return 原生插件列表
     */
    @Query("SELECT * FROM tb_plugin_info WHERE pluginType = 1")
    List<PluginInfoEntity> getAllNativePlugins();

    /**
     * 获取所有RN插件
     * @return RN插件列表
     */
    @Query("SELECT * FROM tb_plugin_info WHERE pluginType = 4")
    List<PluginInfoEntity> getAllRnPlugins();

    /**
     * 更新插件信息
     */
    @Update
    int update(PluginInfoEntity pluginInfoEntity);

    /**
     * 删除所有插件信息
     */
    @Query("DELETE FROM tb_plugin_info")
    void deleteAll();
}
