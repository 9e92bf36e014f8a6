/*
 * Holds one row of tb_lab_devinfo: the DAO reads and writes its public persisted fields directly,
 * while the @Ignore fields carry runtime state that is never stored and holds 0 or false on every
 * loaded row. The static constants give named values for devNameOrigin and for the group field.
 * equals and hashCode use all 22 instance fields, stored and runtime alike, so a freshly loaded
 * row equals an in-memory copy only when the runtime fields also match. Getters and setters are
 * plain field access and do no checking.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * 实验室（Lab）设备的本地数据库实体。
 *
 * <p>该类映射到数据库表 {@code tb_lab_devinfo}，用于存储实验室设备的基本信息，
 * 例如设备 ID、MAC 地址、设备名称等。
 *
 * <p><b>条目类型常量：</b>
 * <ul>
 *   <li>{@link #GROUP_ITEM}：分组条目。</li>
 *   <li>{@link #DATA_ITEM}：数据条目。</li>
 * </ul>
 *
 * @see LabDeviceDao
 */
@Entity(tableName = "tb_lab_devinfo")
@Keep
public class LabDeviceEntity {

    /** 主键。 */
    @PrimaryKey
    @ColumnInfo(name = "primary_key")
    @NonNull
    public String primaryKey;

    /** 节点 id。 */
    @ColumnInfo(name = "node_id")
    @NonNull
    public String nodeId;

    /** 设备 id。 */
    @ColumnInfo(name = "dev_id")
    public String devId;

    /** 设备 MAC 地址 1。 */
    @ColumnInfo(name = "mac1")
    public String devMac1;

    /** 设备 MAC 地址 2。 */
    @ColumnInfo(name = "mac2")
    public String devMac2;

    /** 设备名。 */
    @ColumnInfo(name = "dev_name")
    @NonNull
    public String devName;

    /** 显示名。 */
    @ColumnInfo(name = "show_name")
    public String showName;

    /** 设备名来源。 */
    @NonNull
    @ColumnInfo(name = "name_origin")
    public int devNameOrigin;

    /** 来源 2.4G 设备。 */
    public static final int DEV_NAME_ORIGIN24 = 0;

    /** 来源 5G 设备。 */
    public static final int DEV_NAME_ORIGIN5 = 1;

    /** 来源用户自定义名称。 */
    public static final int DEV_NAME_ORIGIN_DEFINE = 2;

    /** 设备产品 id。 */
    @NonNull
    @ColumnInfo(name = "prod_id")
    public String prodId;

    /** 设备数据版本号。 */
    @ColumnInfo(name = "data_version",defaultValue = "0")
    public int dataVersion;

    /** 用户 ID。 */
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId;

    /** 逻辑删除标识：{@code true} 表示该记录已被删除。 */
    @ColumnInfo(name = "is_deleted")
    public boolean isDeleted;

    /** 记录添加时间。 */
    @ColumnInfo(name = "added_timestamp")
    public long addedTimestamp;

    /** 记录最后更新时间。 */
    @ColumnInfo(name = "updated_timestamp")
    public long updatedTimestamp;

    /** 扩展字段。 */
    @ColumnInfo(name = "extra")
    public String extra;

    /** 设备类型。 */
    @ColumnInfo(name = "device_type")
    public int deviceType;

    /** 分组条目。 */
    public static final int GROUP_ITEM = 0;

    /** 数据条目。 */
    public static final int DATA_ITEM = 1;

    /** 分组（非持久化）。 */
    @Ignore
    public int group;

    /** 是否已添加（非持久化）。 */
    @Ignore
    public boolean isAdded;

    /** 是否在线（非持久化）。 */
    @Ignore
    public boolean isOnline;

    /** 频率（非持久化）。 */
    @Ignore
    public int frequency;

    /** 背景类型（非持久化）。 */
    @Ignore
    public int backgroundType;

    /** 电池电量（非持久化）。 */
    @Ignore
    public int battery;

    public long getAddedTimestamp() {
        return addedTimestamp;
    }

    public int getBattery() {
        return battery;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevMac1() {
        return devMac1;
    }

    public String getDevMac2() {
        return devMac2;
    }

    @NonNull
    public String getDevName() {
        return devName;
    }

    public int getDevNameOrigin() {
        return devNameOrigin;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getExtra() {
        return extra;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getGroup() {
        return group;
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

    public String getShowName() {
        return showName;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Returns runtime state only; the value is lost when the row is stored and read again.
     */
    public boolean isAdded() {
        return isAdded;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public void setAddedTimestamp(long addedTimestamp) {
        this.addedTimestamp = addedTimestamp;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * Changes only the field; the is_deleted column changes once this entity is written through
     * the DAO's insert or update.
     */
    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevMac1(String devMac1) {
        this.devMac1 = devMac1;
    }

    public void setDevMac2(String devMac2) {
        this.devMac2 = devMac2;
    }

    public void setDevName(@NonNull String devName) {
        this.devName = devName;
    }

    public void setDevNameOrigin(int devNameOrigin) {
        this.devNameOrigin = devNameOrigin;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * nodeId is the key that deleteByNodeId matches on, so changing it moves the row to a
     * different node_id group after the next write.
     */
    public void setNodeId(@NonNull String nodeId) {
        this.nodeId = nodeId;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * The primary key selects the row for update and delete, so calling update after changing it
     * targets the row with the new key rather than the old one.
     */
    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setProdId(@NonNull String prodId) {
        this.prodId = prodId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * The text includes group, isAdded and battery next to the stored fields, so two logs of the
     * same row can differ in those values.
     */
    @Override
    public String toString() {
        return "LabDeviceEntity{" +
                "primaryKey='" + primaryKey + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", devId='" + devId + '\'' +
                ", devMac1='" + devMac1 + '\'' +
                ", devMac2='" + devMac2 + '\'' +
                ", devName='" + devName + '\'' +
                ", devNameOrigin=" + devNameOrigin +
                ", prodId='" + prodId + '\'' +
                ", dataVersion=" + dataVersion +
                ", userId='" + userId + '\'' +
                ", isDeleted=" + isDeleted +
                ", addedTimestamp=" + addedTimestamp +
                ", updatedTimestamp=" + updatedTimestamp +
                ", extra='" + extra + '\'' +
                ", group=" + group +
                ", isAdded=" + isAdded +
                ", battery=" + battery +
                '}';
    }

    /**
     * getClass equality means an instance of a subclass never equals a LabDeviceEntity, even with
     * identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabDeviceEntity that = (LabDeviceEntity) o;
        // Primitive fields are compared first; the four plain-String fields use equals directly,
        // and the other String fields use Objects.equals so two nulls count as equal.
        return devNameOrigin == that.devNameOrigin
                && dataVersion == that.dataVersion
                && isDeleted == that.isDeleted
                && addedTimestamp == that.addedTimestamp
                && updatedTimestamp == that.updatedTimestamp
                && deviceType == that.deviceType
                && group == that.group
                && isAdded == that.isAdded
                && isOnline == that.isOnline
                && frequency == that.frequency
                && backgroundType == that.backgroundType
                && battery == that.battery
                && primaryKey.equals(that.primaryKey)
                && nodeId.equals(that.nodeId)
                && Objects.equals(devId, that.devId)
                && Objects.equals(devMac1, that.devMac1)
                && Objects.equals(devMac2, that.devMac2)
                && devName.equals(that.devName)
                && Objects.equals(showName, that.showName)
                && prodId.equals(that.prodId)
                && userId.equals(that.userId)
                && Objects.equals(extra, that.extra);
    }

    /**
     * Hashes the same 22 fields that equals compares, so equal objects get equal hashes; changing
     * any of them, including runtime fields such as isOnline, changes the hash of an object
     * already stored in a HashSet or used as a HashMap key.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
            primaryKey,
            nodeId,
            devId,
            devMac1,
            devMac2,
            devName,
            showName,
            devNameOrigin,
            prodId,
            dataVersion,
            userId,
            isDeleted,
            addedTimestamp,
            updatedTimestamp,
            extra,
            deviceType,
            group,
            isAdded,
            isOnline,
            frequency,
            backgroundType,
            battery
        );
    }
}
