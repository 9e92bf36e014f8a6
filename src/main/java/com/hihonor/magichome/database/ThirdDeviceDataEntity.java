/*
 * Maps one row of tb_third_device_data, a per-device key/value store with an optional extra tag.
 * The row id comes from deviceId and key through generateId. The convenience constructors
 * therefore fix the primary key, while Room uses the no-argument constructor and the public
 * fields.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 第三方设备数据map表
 *
 */
@Keep
@Entity(tableName = "tb_third_device_data")
public class ThirdDeviceDataEntity {
    /**
     * Primary key built as deviceId_key; the setters below never change it, so changing deviceId
     * or key leaves the id on the old pair.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    public String id;

    @ColumnInfo(name = "device_id")
    public String deviceId;

    @ColumnInfo(name = "key")
    public String key;

    @ColumnInfo(name = "value")
    public String value;

    @ColumnInfo(name = "extra")
    public String extra;

    public ThirdDeviceDataEntity() {
    }

    @Ignore
    public ThirdDeviceDataEntity(String deviceId, String key, String value) {
        this.id = generateId(deviceId, key);
        this.deviceId = deviceId;
        this.key = key;
        this.value = value;
    }

    @Ignore
    public ThirdDeviceDataEntity(String deviceId, String key, String value, String extra) {
        this.id = generateId(deviceId, key);
        this.deviceId = deviceId;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }


    /**
     * Joins with an underscore, so "lamp1" and "color" give "lamp1_color"; a null part becomes the
     * text "null" through string concatenation.
     */
    public static String generateId(String deviceId, String key) {
        return deviceId + "_" + key;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
