/*
 * One row of table tb_dev_dialog, keyed by dev_id; @Keep stops code shrinking from removing or
 * renaming the class and the fields the DAO reads and writes directly.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "tb_dev_dialog")
public class DeviceDialogEntity {

    /**
     * Primary key, so the DAO's INSERT OR REPLACE overwrites a row with the same value.
     */
    @PrimaryKey
    @ColumnInfo(name = "dev_id")
    @NonNull
    public String devIdHash;

    /**
     * 最后取消时间
     */
    @ColumnInfo(name = "last_cancel_time")
    public long lastCancelTime;

    /**
     * 取消次数
     */
    @ColumnInfo(name = "cancel_num")
    public int cancelNum;

    /**
     * 数据版本号
     */
    @ColumnInfo(name = "data_version", defaultValue = "0")
    public int dataVersion;

    @ColumnInfo(name = "dev_name")
    public String devName;
}
