/*
 * Carries one register id across processes. The parcel holds only that string, so the creator
 * rebuilds the object from a single readString, and a null id stays null.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a DeviceRegisterChange notification: the id the cloud registered the device under
 */
public class RegisterInfo implements Parcelable {
    public static final Creator<RegisterInfo> CREATOR = new Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel in) {
            return new RegisterInfo(in.readString());
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    /**
     * Final, so the id cannot change after construction.
     */
    private final String registerId;

    public RegisterInfo(String registerId) {
        this.registerId = registerId;
    }

    public String getRegisterId() {
        return registerId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(registerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
