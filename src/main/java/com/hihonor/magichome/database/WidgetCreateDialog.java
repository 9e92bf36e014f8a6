/*
 * Maps one row of tb_widget, holding a widget's node, device and product identifiers along with
 * two timestamps, a click count and a cancel time. Room fills the public fields through the
 * no-argument constructor, and the getters and setters expose the same fields. equals and hashCode
 * let instances be compared by value.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * 小组件数据表
 *
 */
@Keep
@Entity(tableName = "tb_widget")
public class WidgetCreateDialog {
    /**
     * Text primary key; insert with REPLACE, delete and update in WidgetDao all locate the row by
     * this value.
     */
    @ColumnInfo(name = "primary_key")
    @PrimaryKey
    @NonNull
    public String primaryKey;

    @ColumnInfo(name = "node_id")
    @NonNull
    public String nodeId;

    @ColumnInfo(name = "dev_id")
    public String devId;

    /**
     * The column is named mac while the field is devMac; SQL written against this table must use
     * the column name.
     */
    @ColumnInfo(name = "mac")
    public String devMac;

    @ColumnInfo(name = "prod_id")
    @NonNull
    public String prodId;

    @ColumnInfo(name = "added_timestamp")
    public long addedTimestamp;

    @ColumnInfo(name = "updated_timestamp")
    public long updatedTimestamp;

    @ColumnInfo(name = "extra")
    public String extra;

    @ColumnInfo(name = "device_type")
    public String deviceType;

    /**
     * Defaults to 0 on a new instance, as do the long fields, since Java initialises primitive
     * fields to zero.
     */
    @ColumnInfo(name = "click_count")
    public int clickCount;

    @ColumnInfo(name = "cancel_time")
    public long cancelTime;


    /**
     * Room creates instances through this constructor and then assigns each column to its public
     * field.
     */
    public WidgetCreateDialog() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // WidgetCreateDialog.
        if (o == null || getClass() != o.getClass()) return false;
        WidgetCreateDialog that = (WidgetCreateDialog) o;
        // Primitive fields are compared with == first; primaryKey, nodeId and prodId, declared
        // non-null, use String.equals directly, and the nullable strings use Objects.equals so two
        // nulls count as equal.
        return clickCount == that.clickCount && cancelTime == that.cancelTime && addedTimestamp == that.addedTimestamp
                && updatedTimestamp == that.updatedTimestamp && Objects.equals(deviceType, that.deviceType)
                && primaryKey.equals(that.primaryKey) && nodeId.equals(that.nodeId)
                && Objects.equals(devId, that.devId) && prodId.equals(that.prodId)
                && Objects.equals(extra, that.extra);
    }


    public long getAddedTimestamp() {
        return addedTimestamp;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExtra() {
        return extra;
    }

    @NonNull
    public String getNodeId() {
        return nodeId;
    }

    @NonNull
    public String getPrimaryKey() {
        return primaryKey;
    }

    @NonNull
    public String getProdId() {
        return prodId;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    @Override
    public int hashCode() {
        // Combines all eleven fields through Objects.hash, which accepts nulls and boxes the
        // primitives.
        return Objects.hash(primaryKey, nodeId, devId, devMac, prodId, addedTimestamp, updatedTimestamp, extra,
                deviceType, clickCount, cancelTime);
    }

    public void setAddedTimestamp(long addedTimestamp) {
        this.addedTimestamp = addedTimestamp;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNodeId(@NonNull String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setProdId(@NonNull String prodId) {
        this.prodId = prodId;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    @Override
    public String toString() {
        return "LabDeviceEntity{" + "primaryKey='" + primaryKey + '\'' + ", nodeId='" + nodeId + '\'' + ", devId='"
                + devId + '\'' + ", devMac='" + devMac + '\'' + ", prodId='" + prodId + '\'' + ", addedTimestamp="
                + addedTimestamp + ", updatedTimestamp=" + updatedTimestamp + ", extra='" + extra + '\''
                + ", clickCount='" + clickCount + '\'' + ", cancelTime='" + cancelTime + '\'' + '}';
    }
}
