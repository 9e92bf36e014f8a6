package com.hihonor.hwddmp.matter.cert;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * MatterControllerCertEntity
 */
@Entity(tableName = "matter_controller_cert")
public class MatterControllerCertEntity {
    /**
     * Leave this at 0 on new objects so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mId;

    @ColumnInfo(name = "app_dev_id")
    public String mAppDevId;

    @ColumnInfo(name = "home_id")
    public String mHomeId;

    @ColumnInfo(name = "user_id")
    public String mUserId;

    @ColumnInfo(name = "noc")
    public String mNoc;

    @ColumnInfo(name = "icac")
    public String mIcac;

    @ColumnInfo(name = "rcac")
    public String mRcac;

    @ColumnInfo(name = "ipk")
    public String mIpk;

    @ColumnInfo(name = "ipk_iv")
    public String mIpkIv;

    /**
     * Primitive longs make fabric_id and node_id NOT NULL columns that hold 0 when unset.
     */
    @ColumnInfo(name = "fabric_id")
    public long mFabricId;

    @ColumnInfo(name = "node_id")
    public long mNodeId;
}
