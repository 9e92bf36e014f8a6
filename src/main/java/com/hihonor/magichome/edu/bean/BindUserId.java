/*
 * Carries a child id and an im id as a pair of public fields. It is written into Parcels both on
 * its own and as an element of the typed lists in SquareTaskRequest and StudyTaskRequest.
 */
package com.hihonor.magichome.edu.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindUserId implements Parcelable {
    public String childId;
    public String imId;

    public static final Creator<BindUserId> CREATOR = new Creator<BindUserId>() {
        @Override
        public BindUserId createFromParcel(Parcel in) {
            return new BindUserId(in);
        }

        @Override
        public BindUserId[] newArray(int size) {
            return new BindUserId[size];
        }
    };

    public BindUserId(String childId, String imId) {
        this.childId = childId;
        this.imId = imId;
    }

    /**
     * Reads the child id and then the im id, the order writeToParcel uses. With no no-argument
     * constructor, this and the two-string constructor are the only ways to build one.
     */
    public BindUserId(Parcel in) {
        childId = in.readString();
        imId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(childId);
        dest.writeString(imId);
    }
}
