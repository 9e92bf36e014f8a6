package com.hihonor.hwddmp.matter.cert;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table row. Room assigns id on insert when mId is left at 0.
 */
@Entity(tableName = "app_device_info")
public class AppDeviceInfoEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mId;

    @ColumnInfo(name = "current_app_dev_id")
    public String mCurrentAppId;
}
