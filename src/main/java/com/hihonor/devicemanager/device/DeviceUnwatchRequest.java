/*
 * Carries a client id, a callback binder and an int role to the service in one binder call. All
 * three are set only by the constructor or by readFromParcel, since there are no setters, and both
 * parcel methods use the order string, binder, int.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to stop the device change notifications of a client
 */
public class DeviceUnwatchRequest implements Parcelable {
    public static final Creator<DeviceUnwatchRequest> CREATOR = new Creator<DeviceUnwatchRequest>() {
        @Override
        public DeviceUnwatchRequest createFromParcel(Parcel in) {
            return new DeviceUnwatchRequest(in);
        }

        @Override
        public DeviceUnwatchRequest[] newArray(int size) {
            return new DeviceUnwatchRequest[size];
        }
    };

    private String clientId;

    private IBinder callback;

    /**
     * A plain int passed through unchanged; neither side of this class checks its range.
     */
    private int role;

    public DeviceUnwatchRequest(String clientId, IBinder callback, int role) {
        this.clientId = clientId;
        this.callback = callback;
        this.role = role;
    }

    protected DeviceUnwatchRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        clientId = in.readString();
        callback = in.readStrongBinder();
        role = in.readInt();
    }

    public String getClientId() {
        return clientId;
    }

    public IBinder getCallback() {
        return callback;
    }

    public int getRole() {
        return role;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeStrongBinder(callback);
        // The role goes last on the wire, so reading it earlier in readFromParcel would misread
        // the data.
        dest.writeInt(role);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
