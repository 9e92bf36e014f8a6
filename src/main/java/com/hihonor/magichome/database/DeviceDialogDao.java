package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * DeviceDialog的dao接口
 */
@Dao
public interface DeviceDialogDao {
    /**
     * 更新数据
     *
     * @param deviceDialog 设备dialog权限实体
     */
    @Update
    void update(DeviceDialogEntity deviceDialog);

    /**
     * 获取设备列表数据
     *
     * @return 设备dialog列表
     */
    @Query("SELECT * FROM tb_dev_dialog")
    List<DeviceDialogEntity> getAll();

    /**
     * 插入数据
     *
     * @param deviceDialog 设备dialog权限实体
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeviceDialogEntity deviceDialog);
}
