/*
 * Room DAO contract for tb_devinfo: an insert that replaces on conflict, a full read, deletes by
 * node id, by entity or of all rows, and an update that returns the number of rows changed.
 */
package com.hihonor.magichome.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DevInfoDao {

    /**
     * This method inserts devices.
     *
     * @param entity entity
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DevInfoEntity entity);

    @Query("SELECT * FROM tb_devinfo")
    List<DevInfoEntity> getAll();

    @Query("DELETE FROM tb_devinfo WHERE node_id = :nodeId")
    void deleteByNodeId(String nodeId);

    /**
     * Room matches the row to delete by the entity's primary key, node_id.
     */
    @Delete
    void delete(DevInfoEntity entity);

    @Query("DELETE FROM tb_devinfo")
    void deleteAll();

    /**
     * update method
     *
     * @param entity entity
     * @return result
     */
    @Update
    int update(DevInfoEntity entity);
}
