/*
 * Holds one device property as an id and an untyped value, plus a reportId that groups properties
 * reported together. It is the unit returned by the device manager's getProperty and passed in
 * lists to setDeviceProperties. It maps to JSON through fastjson field names and crosses processes
 * as a Parcelable. equal compares only the id and the value.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Objects;

/**
 * 设备属性，JSON转化实体类
 */
public class Property extends DeepCloneable implements ISimpleGettableData {
    /**
     * 属性id
     */
    @JSONField(name = "propertyId")
    private String propertyId;

    /**
     * 属性值
     */
    @JSONField(name = "propertyValue")
    private Object propertyValue;

    /**
     * 批量上报属性的同reportId
     */
    @JSONField(name = "reportId", deserialize = false, serialize = false)
    private long reportId;

    /**
     * 构造方法
     *
     * @param propertyId 属性id
     * @param propertyValue 属性值
     */
    public Property(String propertyId, Object propertyValue) {
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
    }

    /**
     * 构造方法
     *
     * @param propertyId 属性id
     * @param propertyValue 属性值
     * @param reportId 同reportId
     */
    public Property(String propertyId, Object propertyValue, long reportId) {
        // reportId is kept only in memory: its JSONField disables both serialization and
        // deserialization, and it is not written to the parcel.
        this.propertyId = propertyId;
        this.propertyValue = propertyValue;
        this.reportId = reportId;
    }

    /**
     * 空参构造方法
     */
    public Property() {
    }

    /**
     * 构造方法
     *
     * @param propertyId 属性id
     */
    public Property(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Reads in the order writeToParcel writes. Because reportId is absent from the parcel, an
     * unparcelled Property always has reportId 0.
     */
    public Property(Parcel in) {
        propertyId = in.readString();
        propertyValue = in.readValue(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 比较两个属性的id和值是否相等
     *
     * @param other 其它属性
     * @return true 属性id和值都相等
     */
    @Override
    public boolean equal(ISimpleGettableData other) {
        if (other == null) {
            return false;
        }
        // reportId is ignored, so the same id and value from two different reports compare equal;
        // values are compared with Objects.equals, so two null values match.
        return this.propertyId.equals(other.obtainId()) && Objects.equals(this.propertyValue, other.obtainValue());
    }

    /**
     * 获取属性id
     *
     * @return 属性id
     */
    public String getPropertyId() {
        return propertyId;
    }

    /**
     * 获取属性值
     *
     * @return 属性值
     */
    public Object getPropertyValue() {
        return propertyValue;
    }

    /**
     * 获取批量上报属性的同reportId
     *
     * @return reportId
     */
    public long getReportId() {
        return reportId;
    }

    @Override
    public String obtainId() {
        return this.propertyId;
    }

    @Override
    public Object obtainValue() {
        return this.propertyValue;
    }

    /**
     * 设置属性id
     *
     * @param propertyId 属性id
     */
    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * 设置属性值
     *
     * @param propertyValue 属性值
     */
    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    @Override
    public String toString() {
        // The value is passed through PrivacyPrintUtils together with its property id before
        // printing, while the id and reportId are printed as they are.
        return "{pId=" + propertyId + ", pVal="
            + (PrivacyPrintUtils.getPriPrintPropValue(propertyId, Objects.toString(propertyValue))) + ", rptId="
            + reportId + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyId);
        // writeValue accepts only types Parcel knows how to write and throws a RuntimeException
        // for any other value type.
        dest.writeValue(propertyValue);
    }

    public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            return new Property(in);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };
}
