/*
 * Device product types that act as a device filter and travel through a Parcel or a byte array as
 * their ordinal. Because the ordinal is the wire value, constants must keep their order, and new
 * ones belong at the end.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.device.filter.Selectable;
import com.hihonor.devicemanager.utils.Utils;

import java.util.List;
import java.util.stream.Collectors;

public enum DeviceProductType implements Selectable<DeviceProductType>, Parcelable {
    TV,
    Phone,
    Watch,
    PC,
    Pad,
    Unknown,
    TripartiteBleDevice,
    SelfProducedBleDevice,

    @Deprecated
    FoldPhone,
    Car,
    Printer,
    EarPhone,
    Third_TV,
    Third_Mac_PC,
    Third_Win_PC;

    public static DeviceProductType get(int value) {
        DeviceProductType[] deviceProductTypes = DeviceProductType.values();
        // With 15 constants, any value from 0 to 14 maps back to its constant; -1 or 15 gives
        // Unknown.
        if (value >= 0 && value < deviceProductTypes.length) {
            return deviceProductTypes[value];
        }
        return Unknown;
    }

    @Override
    public List<Device> select(List<Device> list) {
        // Returns a new list holding only the devices whose product type is this constant.
        return list.stream().filter(d -> d.getDeviceProductType() == this).collect(Collectors.toList());
    }

    @Override
    public byte[] serialize() {
        // The ordinal is turned into bytes by Utils, and deserialize reverses it through get.
        return Utils.toByteArray(this.ordinal());
    }

    @Override
    public Selectable deserialize(byte[] input) {
        int type = Utils.toInt(input);
        return get(type);
    }

    public static final Parcelable.Creator<DeviceProductType> CREATOR = new Parcelable.Creator<DeviceProductType>() {
        @Override
        public DeviceProductType createFromParcel(Parcel parcel) {
            return get(parcel.readInt());
        }

        @Override
        public DeviceProductType[] newArray(int i) {
            return new DeviceProductType[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(ordinal());
    }
}
