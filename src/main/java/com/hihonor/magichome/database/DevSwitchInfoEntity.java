/*
 * Room entity for tb_devswitchinfo, keyed by a non-null node_id, with text columns and an int
 * data_version. A new instance starts at version 2, while rows at version 1 hold a devId that
 * DevSwitchInfoDaoImpl decrypts on read.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 用户开关信息
 */
@Keep
@Entity(tableName = "tb_devswitchinfo")
public class DevSwitchInfoEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "node_id")
    public String nodeId;
    @ColumnInfo(name = "dev_id")
    public String devId;
    @ColumnInfo(name = "prod_id")
    public String prodId;
    @ColumnInfo(name = "dev_type")
    public String devType;
    @ColumnInfo(name = "switch_status")
    public String switchStatus;
    @ColumnInfo(name = "switch_modify_time")
    public String switchModifyTime;
    @ColumnInfo(name = "data_version")
    public int dataVersion;

    public DevSwitchInfoEntity() {
        this.dataVersion = 2;
    }
}
