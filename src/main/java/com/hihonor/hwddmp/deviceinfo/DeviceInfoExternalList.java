/*
 * Wraps a list of DeviceInfoExternal so the whole set crosses Binder as one typed list and is
 * rebuilt with DeviceInfoExternal.CREATOR.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the device monitor service knows, as one parcel
 */
public class DeviceInfoExternalList implements Parcelable {
    public static final Creator<DeviceInfoExternalList> CREATOR = new Creator<DeviceInfoExternalList>() {
        @Override
        public DeviceInfoExternalList createFromParcel(Parcel in) {
            // createTypedArrayList reads the count and the items that writeTypedList wrote.
            return new DeviceInfoExternalList(in.createTypedArrayList(DeviceInfoExternal.CREATOR));
        }

        @Override
        public DeviceInfoExternalList[] newArray(int size) {
            return new DeviceInfoExternalList[size];
        }
    };

    private final List<DeviceInfoExternal> list;

    public DeviceInfoExternalList(List<DeviceInfoExternal> list) {
        // A null list becomes an empty one, so getList never returns null and the parcel always
        // holds a count.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<DeviceInfoExternal> getList() {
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
