/*
 * Sends a node id and a future binder across a binder call, both fixed at construction. The two
 * parcel methods move them in the order string then binder, and the receiver gets a live reference
 * to the caller's future object rather than a copy.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to wake up a device node; the future binder receives whether it woke
 */
public class DeviceWakeUpRequest implements Parcelable {
    public static final Creator<DeviceWakeUpRequest> CREATOR = new Creator<DeviceWakeUpRequest>() {
        @Override
        public DeviceWakeUpRequest createFromParcel(Parcel in) {
            return new DeviceWakeUpRequest(in);
        }

        @Override
        public DeviceWakeUpRequest[] newArray(int size) {
            return new DeviceWakeUpRequest[size];
        }
    };

    private String nodeId;

    private IBinder future;

    public DeviceWakeUpRequest(String nodeId, IBinder future) {
        this.nodeId = nodeId;
        this.future = future;
    }

    protected DeviceWakeUpRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        // Yields null if the sender passed a null future, so code that answers through it needs a
        // null check.
        future = in.readStrongBinder();
    }

    public String getNodeId() {
        return nodeId;
    }

    public IBinder getFuture() {
        return future;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        // The binder must follow the string to match readFromParcel.
        dest.writeStrongBinder(future);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
