package com.hihonor.operation.template.templateeighteen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.operation.base.basemodel.FloorInfoLItemData;

/**
 * Floor item for template eighteen. It adds no fields, so its parcel layout is exactly the
 * superclass's.
 */
public class FloorInfoLItemData18 extends FloorInfoLItemData {
    public FloorInfoLItemData18() {
    }

    /**
     * Reads through the superclass, in the same order that writeToParcel writes.
     */
    public FloorInfoLItemData18(Parcel in) {
        super(in);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    /**
     * Declared on this class so that unparceling builds a FloorInfoLItemData18 rather than the
     * base type. The Parcel constructor does the reading.
     */
    public final static Parcelable.Creator<FloorInfoLItemData18> CREATOR = new Parcelable.Creator<FloorInfoLItemData18>() {
        @Override
        public FloorInfoLItemData18 createFromParcel(Parcel source) {
            return new FloorInfoLItemData18(source);
        }

        @Override
        public FloorInfoLItemData18[] newArray(int size) {
            return new FloorInfoLItemData18[size];
        }
    };
}
