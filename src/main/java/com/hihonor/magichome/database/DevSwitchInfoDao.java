package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 用户开关信息的dao方法
 */
@Dao
public interface DevSwitchInfoDao {
    /**
     * 插入设备信息，如果有重复则覆盖
     * @param devSwitchInfo 设备信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DevSwitchInfoEntity devSwitchInfo);

    /**
     * 获取所有设备
     * @return 设备列表
     */
    @Query("SELECT * FROM tb_devswitchinfo")
    List<DevSwitchInfoEntity> getAll();

    /**
     * 根据NodeId获取设备
     * @param nodeId 设备的node_id
     * @return 返回信息
     */
    @Query("SELECT * FROM tb_devswitchinfo WHERE node_id = :nodeId")
    DevSwitchInfoEntity getByNodeId(String nodeId);

    /**
     * 删除设备
     * @param devSwitchInfo 设备信息
     * @return 删除结果
     */
    @Delete
    int delete(DevSwitchInfoEntity devSwitchInfo);

    /**
     * 删除表中所有数据。
     */
    @Query("DELETE FROM tb_devswitchinfo")
    void deleteAll();
}
