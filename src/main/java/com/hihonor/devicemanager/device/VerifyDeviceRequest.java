package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to verify a device found by its Bluetooth BR address; the callback binder hears the result
 */
public class VerifyDeviceRequest implements Parcelable {
    public static final Creator<VerifyDeviceRequest> CREATOR = new Creator<VerifyDeviceRequest>() {
        @Override
        public VerifyDeviceRequest createFromParcel(Parcel in) {
            return new VerifyDeviceRequest(in);
        }

        @Override
        public VerifyDeviceRequest[] newArray(int size) {
            return new VerifyDeviceRequest[size];
        }
    };

    private String brMac;

    private IBinder callback;

    public VerifyDeviceRequest(String brMac, IBinder callback) {
        this.brMac = brMac;
        this.callback = callback;
    }

    protected VerifyDeviceRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        brMac = in.readString();
        callback = in.readStrongBinder();
    }

    public String getBrMac() {
        return brMac;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brMac);
        dest.writeStrongBinder(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
