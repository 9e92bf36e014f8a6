package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to create a device; it carries no fields, the service takes no action on it
 */
public class DeviceCreateRequest implements Parcelable {
    public static final Creator<DeviceCreateRequest> CREATOR = new Creator<DeviceCreateRequest>() {
        @Override
        public DeviceCreateRequest createFromParcel(Parcel in) {
            return new DeviceCreateRequest(in);
        }

        @Override
        public DeviceCreateRequest[] newArray(int size) {
            return new DeviceCreateRequest[size];
        }
    };

    public DeviceCreateRequest() {
    }

    protected DeviceCreateRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
