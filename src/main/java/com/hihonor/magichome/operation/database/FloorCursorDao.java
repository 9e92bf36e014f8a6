package com.hihonor.magichome.operation.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * 楼层cursor dao
 */
@Dao
public interface FloorCursorDao {
    /**
     * 插入楼层cursor，冲突时替换
     *
     * @param entity 楼层cursor
     * @return 楼层cursor主键
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(FloorCursorEntity entity);

    /**
     * 根据楼层id获取楼层cursor
     *
     * @param floorId 楼层id
     * @return 楼层cursor
     */
    @Query("SELECT * FROM tb_operation_floor_cursor WHERE floorId = :floorId")
    FloorCursorEntity getByFloorId(String floorId);
}
