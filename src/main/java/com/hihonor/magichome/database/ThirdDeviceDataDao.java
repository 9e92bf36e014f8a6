package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 第三方设备数据表访问接口
 */
@Dao
public interface ThirdDeviceDataDao {
    /**
     * 根据extra获取deviceData
     *
     * @param extra extra
     * @return ThirdDeviceDataEntity列表
     */
    @Query("SELECT * FROM tb_third_device_data WHERE extra=:extra")
    List<ThirdDeviceDataEntity> getDeviceDataByExtra(String extra);

    /**
     * 根据id获取deviceData
     *
     * @param id id
     * @return ThirdDeviceDataEntity
     */
    @Query("SELECT * FROM tb_third_device_data WHERE id=:id")
    ThirdDeviceDataEntity getDeviceData(String id);


    /**
     * 保存deviceData
     *
     * @param data data
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeviceData(ThirdDeviceDataEntity data);

    /**
     * 根据deviceId删除数据
     *
     * @param deviceId deviceId
     */
    @Query("DELETE FROM tb_third_device_data WHERE device_id=:deviceId")
    void deleteDataByDeviceId(String deviceId);

    /**
     * 根据dataId删除数据
     *
     * @param data data
     * @return 删除的行数
     */
    @Delete
    int deleteDeviceData(ThirdDeviceDataEntity data);
}
