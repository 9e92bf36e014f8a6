/*
 * Room data-access interface for the tb_ble_dev table: read every row, upsert one, delete one by
 * primary key, and clear every dev_id.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BleDeviceDao {
    @Query("SELECT * FROM tb_ble_dev")
    List<BleDeviceEntity> queryAll();

    /**
     * REPLACE: a row with an existing dev_mac overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BleDeviceEntity bleDev);

    @Delete
    int delete(BleDeviceEntity bleDev);

    /**
     * Keeps all rows and only nulls their dev_id; returns the count of rows updated.
     */
    @Query("UPDATE tb_ble_dev SET dev_id = NULL")
    int clearDevIds();
}
