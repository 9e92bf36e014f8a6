/*
 * Stand-in for the awareness SDK's fence state (the SDK's service-interface classes are not in the
 * tree and no registry serves them): the data a triggered fence carries.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FenceState implements Parcelable {
    public static final Creator<FenceState> CREATOR = new Creator<FenceState>() {
        @Override
        public FenceState createFromParcel(Parcel in) {
            return new FenceState(in.readBundle(FenceState.class.getClassLoader()));
        }

        @Override
        public FenceState[] newArray(int size) {
            return new FenceState[size];
        }
    };

    private final Bundle data;

    public FenceState(Bundle data) {
        this.data = data;
    }

    /** The fence's data. */
    public Bundle b() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }
}
