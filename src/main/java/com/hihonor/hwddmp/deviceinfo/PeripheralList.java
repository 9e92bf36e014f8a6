/*
 * Wraps a list of Peripheral objects so it can cross a Binder as one Parcelable, written with
 * writeTypedList and read back with createTypedArrayList.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The peripherals of a device, as one parcel
 */
public class PeripheralList implements Parcelable {
    public static final Creator<PeripheralList> CREATOR = new Creator<PeripheralList>() {
        @Override
        public PeripheralList createFromParcel(Parcel in) {
            return new PeripheralList(in.createTypedArrayList(Peripheral.CREATOR));
        }

        @Override
        public PeripheralList[] newArray(int size) {
            return new PeripheralList[size];
        }
    };

    private final List<Peripheral> list;

    public PeripheralList(List<Peripheral> list) {
        // A null list becomes an empty one, so getList and writeToParcel never see null; a
        // non-null list is kept by reference, so the caller's later changes show up here.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<Peripheral> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
