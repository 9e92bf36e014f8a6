/*
 * Describes a refresh of the device list for one binder call: an operator code fixed at
 * construction, plus an optional client id, node id and callback binder set through setters.
 * writeToParcel and readFromParcel carry the four fields in the same order, so the receiving side
 * gets the same values and a live reference to the caller's callback object.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to refresh the device list (or one node) from the cloud; the callback binder hears the result
 */
public class DeviceRefreshRequest implements Parcelable {
    public static final Creator<DeviceRefreshRequest> CREATOR = new Creator<DeviceRefreshRequest>() {
        @Override
        public DeviceRefreshRequest createFromParcel(Parcel in) {
            return new DeviceRefreshRequest(in);
        }

        @Override
        public DeviceRefreshRequest[] newArray(int size) {
            return new DeviceRefreshRequest[size];
        }
    };

    /**
     * The only field the public constructor sets; the other three stay null until their setters
     * run.
     */
    private int operator;

    private String clientId;

    private String nodeId;

    private IBinder callback;

    public DeviceRefreshRequest(int operator) {
        this.operator = operator;
    }

    protected DeviceRefreshRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        operator = in.readInt();
        clientId = in.readString();
        nodeId = in.readString();
        // Returns null when null was written, so the receiver must check the callback before using
        // it.
        callback = in.readStrongBinder();
    }

    public int getOperator() {
        return operator;
    }

    public String getClientId() {
        return clientId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public IBinder getCallback() {
        return callback;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setCallback(IBinder callback) {
        this.callback = callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(operator);
        dest.writeString(clientId);
        dest.writeString(nodeId);
        // The binder is sent as a reference to the caller's object, not as a copy, so the service
        // can call back into the caller's process.
        dest.writeStrongBinder(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
