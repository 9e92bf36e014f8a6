/*
 * Room row holding one cursor string per floorId; floorId is the primary key, so each floor has at
 * most one row.
 */
package com.hihonor.magichome.operation.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 楼层cursor
 */
@Keep
@Entity(tableName = "tb_operation_floor_cursor")
public class FloorCursorEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "floorId")
    public String floorId;

    @ColumnInfo(name = "cursor")
    public String cursor;
}
