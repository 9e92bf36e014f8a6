/*
 * One row of tb_ble_dev, keyed by device MAC, together with @Ignore fields that live only in
 * memory. Besides accessors it offers copies, a merge that folds another device's non-empty values
 * into this one and reports whether anything changed, and value equality. equals and hashCode
 * cover only the stored columns other than show_name. Two entities that differ only in showName or
 * in in-memory fields therefore compare equal.
 */
package com.hihonor.magichome.database;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "tb_ble_dev")
public class BleDeviceEntity {
    /**
     * 设备名称
     */
    @ColumnInfo(name = "dev_name")
    public String devName;

    @ColumnInfo(name = "prod_id")
    public String prodId;

    /**
     * 设备Mac
     */
    @ColumnInfo(name = "dev_mac")
    @NonNull
    @PrimaryKey
    public String devMac;

    @ColumnInfo(name = "model_id")
    public String modelId;

    /**
     * Not stored; set only by its setter or by the full constructor.
     */
    @Ignore
    public String modelName;

    /**
     * 设备的SubModel
     */
    @ColumnInfo(name = "sub_model_id")
    @NonNull
    public int subModelId;

    /**
     * 设备软件版本号
     */
    @ColumnInfo(name = "device_soft_version")
    public String deviceSoftVersion;

    /**
     * 设备id
     */
    @ColumnInfo(name = "dev_id")
    public String devId;

    @ColumnInfo(name = "third_status")
    public String thirdStatus;

    /**
     * Neither stored nor copied by copy(); transient also hides it from serializers that honour
     * that modifier.
     */
    @Ignore
    public transient DevInfoEntity devInfo;

    /**
     * 数据版本
     */
    @ColumnInfo(name = "data_version")
    public int dataVersion = 2;

    /**
     * A stored column, yet outside equals and hashCode and never changed by mergeFrom.
     */
    @ColumnInfo(name = "show_name")
    public String showName;

    /**
     * In-memory only; copy() resets it to 0.
     */
    @Ignore
    public int tempCount;

    @Ignore
    public transient int pairMode;

    /**
     * copy() shares this reference, so a copy points to the same parent object.
     */
    @Ignore
    public transient BleDeviceEntity parentDevice;

    /**
     * queryAll in BleDeviceDao_Impl builds each row through this constructor before filling its
     * fields.
     */
    public BleDeviceEntity() {
    }

    /**
     * Leaves devId, thirdStatus and showName null and dataVersion at 2.
     */
    @Ignore
    public BleDeviceEntity(String devName, String prodId, @NonNull String devMac, String modelId, int subModelId, String deviceSoftVersion) {
        this.devName = devName;
        this.prodId = prodId;
        this.devMac = devMac;
        this.modelId = modelId;
        this.subModelId = subModelId;
        this.deviceSoftVersion = deviceSoftVersion;
    }

    @Ignore
    public BleDeviceEntity(String devName, String prodId, @NonNull String devMac, String modelId, String modelName, int subModelId, String deviceSoftVersion, String devId, BleDeviceEntity parentDevice, String showName, String thirdStatus, int dataVersion) {
        this.devName = devName;
        this.prodId = prodId;
        this.devMac = devMac;
        this.modelId = modelId;
        this.modelName = modelName;
        this.subModelId = subModelId;
        this.deviceSoftVersion = deviceSoftVersion;
        this.devId = devId;
        this.parentDevice = parentDevice;
        this.showName = showName;
        this.thirdStatus = thirdStatus;
        this.dataVersion = dataVersion;
    }

    /**
     * Shallow copy: parentDevice is the same object, while devInfo, tempCount and pairMode fall
     * back to null, 0 and 0.
     */
    public BleDeviceEntity copy() {
        return new BleDeviceEntity(devName, prodId, devMac, modelId, modelName, subModelId, deviceSoftVersion, devId, parentDevice, showName, thirdStatus, dataVersion);
    }

    /**
     * Only the copy loses its parent; this object keeps its own parent.
     */
    public BleDeviceEntity copyWithoutParent() {
        BleDeviceEntity copy = copy();
        copy.setParentDevice(null);
        return copy;
    }

    /**
     * Compares values through equals, not identity; a null parent gives false.
     */
    public boolean isSameAsParent() {
        return equals(parentDevice);
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getSubModelId() {
        return subModelId;
    }

    public void setSubModelId(int subModelId) {
        this.subModelId = subModelId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public DevInfoEntity getDevInfo() {
        return devInfo;
    }

    /**
     * 用一个设备更新自己
     *
     * @param other devmac不做对比和更新
     * @return 如有更新返回true
     */
    public final boolean mergeFrom(BleDeviceEntity other, boolean isLoginOut) {
        // devName, modelId and prodId are taken only when isLoginOut is true. The other string
        // fields are taken whenever the other entity's value is non-empty and differs from ours.
        boolean isModify = false;
        // TextUtils.isEmpty is true for both null and "", so neither can blank out a field here.
        if (isLoginOut && !TextUtils.isEmpty(other.devName) && !Objects.equals(devName, other.devName)) {
            devName = other.devName;
            isModify = true;
        }
        if (!TextUtils.isEmpty(other.deviceSoftVersion) && !Objects.equals(deviceSoftVersion, other.deviceSoftVersion)) {
            deviceSoftVersion = other.deviceSoftVersion;
            isModify = true;
        }

        if (isLoginOut && !TextUtils.isEmpty(other.modelId) && !Objects.equals(modelId, other.modelId)) {
            modelId = other.modelId;
            isModify = true;
        }

        // -1 in the other entity means no value, so 0 is still copied but -1 never is; for example
        // ours 3 and theirs 5 gives 5 and marks a change.
        if (-1 != other.subModelId && !Integer.valueOf(subModelId).equals(other.subModelId)) {
            subModelId = other.subModelId;
            isModify = true;
        }

        if (isLoginOut && !TextUtils.isEmpty(other.prodId) && !Objects.equals(prodId, other.prodId)) {
            prodId = other.prodId;
            isModify = true;
        }

        // A null or empty devId in the other entity never clears ours.
        if (!TextUtils.isEmpty(other.devId) && !Objects.equals(devId, other.devId)) {
            devId = other.devId;
            isModify = true;
        }

        if (!TextUtils.isEmpty(other.thirdStatus) && !Objects.equals(thirdStatus, other.thirdStatus)) {
            thirdStatus = other.thirdStatus;
            isModify = true;
        }

        // dataVersion follows the same -1 rule as subModelId.
        if (-1 != other.dataVersion && !Integer.valueOf(dataVersion).equals(other.dataVersion)) {
            dataVersion = other.dataVersion;
            isModify = true;
        }
        // True if at least one field changed; devMac, showName, modelName and the in-memory fields
        // are never touched.
        return isModify;
    }

    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals a plain BleDeviceEntity.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BleDeviceEntity that = (BleDeviceEntity) o;
        return subModelId == that.subModelId && Objects.equals(devName, that.devName) &&
                Objects.equals(prodId, that.prodId) && Objects.equals(devMac, that.devMac) &&
                Objects.equals(modelId, that.modelId) &&
                Objects.equals(deviceSoftVersion, that.deviceSoftVersion) &&
                Objects.equals(devId, that.devId) &&
                Objects.equals(thirdStatus, that.thirdStatus) &&
                Integer.valueOf(dataVersion).equals(that.dataVersion);
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects give equal hashes.
     */
    @Override public int hashCode() {
        return Objects.hash(devName, prodId, devMac, modelId, subModelId, deviceSoftVersion, devId, thirdStatus, dataVersion);
    }

    public void setParentDevice(BleDeviceEntity parent) {
        parentDevice = parent;
    }

    public void setDevInfo(DevInfoEntity devInfo) {
        this.devInfo = devInfo;
    }
}
