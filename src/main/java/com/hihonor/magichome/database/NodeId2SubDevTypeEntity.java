/*
 * Room entity for table tb_node_id_2_sub_dev_type. Each row maps a node id to a sub-device type
 * string and a report flag holding NOT_REPORTED (0) or REPORTED (1). Because the node id is the
 * primary key, there is at most one row per node. Instances are plain mutable holders, read and
 * written through public fields or the accessors.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 节点id到子设备类型的映射，并记录是否已上报
 */
@Entity(tableName = "tb_node_id_2_sub_dev_type")
@Keep
public class NodeId2SubDevTypeEntity {
    /**
     * 未上报
     */
    public static final int NOT_REPORTED = 0;

    /**
     * 已上报
     */
    public static final int REPORTED = 1;

    /**
     * 节点id
     */
    @ColumnInfo(name = "node_id")
    @PrimaryKey
    @NonNull
    public String nodeId;

    /**
     * 子设备类型
     */
    @ColumnInfo(name = "sub_dev_type")
    @NonNull
    public String subDevType;

    /**
     * 上报状态，0=未上报，1=已上报
     */
    @ColumnInfo(name = "report")
    @NonNull
    public int report;

    /**
     * Room builds rows through this no-argument constructor and then fills the public fields.
     */
    public NodeId2SubDevTypeEntity() {
    }

    @Ignore
    public NodeId2SubDevTypeEntity(@NonNull String nodeId, @NonNull String subDevType, int report) {
        this.nodeId = nodeId;
        this.subDevType = subDevType;
        this.report = report;
    }

    /**
     * Returns a new instance holding the same three values; the two strings are shared, which is
     * harmless because String is immutable.
     */
    public NodeId2SubDevTypeEntity copy() {
        return new NodeId2SubDevTypeEntity(this.nodeId, this.subDevType, this.report);
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @NonNull
    public String getSubDevType() {
        return subDevType;
    }

    public void setSubDevType(@NonNull String subDevType) {
        this.subDevType = subDevType;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }
}
