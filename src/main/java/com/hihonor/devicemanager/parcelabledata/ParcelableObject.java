package com.hihonor.devicemanager.parcelabledata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one value of a type Parcel.writeValue knows (boxed primitives, strings, byte arrays,
 * Parcelables, lists and maps of them) across processes
 */
public class ParcelableObject implements Parcelable {
    public static final Creator<ParcelableObject> CREATOR = new Creator<ParcelableObject>() {
        @Override
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject(in.readValue(ParcelableObject.class.getClassLoader()));
        }

        @Override
        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };

    private final Object obj;

    public ParcelableObject(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
