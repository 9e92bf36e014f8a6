/*
 * Maps each row of tb_terminal_dev_tips to one object whose only column, dev_id, is the non-null
 * primary key.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "tb_terminal_dev_tips")
public class TerminalDeviceTipsEntity {
    /**
     * 设备id
     */
    @PrimaryKey
    @ColumnInfo(name = "dev_id")
    @NonNull
    public String devId;
}
