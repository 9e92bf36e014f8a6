/*
 * Holds one value of an action and parcels its property id, value and index in a fixed order that
 * the Parcel constructor mirrors. The value is untyped and goes through writeValue, so it must be
 * of a type Parcel can write.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

/**
 * One input or output value of an action: the property it sets or returns, its value and the
 * property's index in the product model (used by the TLV encoding)
 */
public class ActionData extends DeepCloneable implements Parcelable {
    @JSONField(name = "propertyId")
    private String propertyId;

    @JSONField(name = "value")
    private Object value;

    @JSONField(name = "index")
    private int index;

    public ActionData() {
    }

    /**
     * Index stays 0 until setIndex is called, and it is parcelled as 0.
     */
    public ActionData(String propertyId, Object value) {
        this.propertyId = propertyId;
        this.value = value;
    }

    public ActionData(Parcel in) {
        propertyId = in.readString();
        // readValue restores whatever type writeValue wrote, such as a String, Integer or Boolean,
        // so callers must check the type of getValue before casting.
        value = in.readValue(null);
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyId);
        // writeValue throws a RuntimeException for a type Parcel does not support, so the value
        // must be one that Parcel can write.
        dest.writeValue(value);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static final Creator<ActionData> CREATOR = new Creator<ActionData>() {
        @Override
        public ActionData createFromParcel(Parcel in) {
            return new ActionData(in);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };
}
