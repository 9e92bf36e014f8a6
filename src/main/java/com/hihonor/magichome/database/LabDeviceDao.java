/*
 * Declares the Room reads and writes for tb_lab_devinfo, where a device can be removed by either
 * of two MAC columns or by node id.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 实验室设备表访问类
 */
@Dao
public interface LabDeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LabDeviceEntity labDevice);

    @Update
    void update(LabDeviceEntity labDevice);

    /**
     * One MAC removes a device whether it is stored as mac1 or mac2.
     */
    @Query("DELETE FROM tb_lab_devinfo WHERE mac1 = :mac OR mac2 = :mac")
    void deleteByMac(String mac);

    @Query("DELETE FROM tb_lab_devinfo WHERE node_id = :nodeId")
    void deleteByNodeId(String nodeId);

    /**
     * Sorted ascending by added_timestamp, so the earliest added device comes first.
     */
    @Query("SELECT * FROM tb_lab_devinfo WHERE device_type = :deviceType ORDER BY added_timestamp")
    List<LabDeviceEntity> getDevicesByType(int deviceType);
}
