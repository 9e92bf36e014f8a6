/*
 * Carries a delete request across a process boundary as a parcel: an id tag byte, a home id, node
 * ids and a callback binder. The four fields are written and read in the same order. The node ids
 * go out as a string list and come back as a new ArrayList, and the callback travels as a binder
 * reference.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Request to delete devices: id tag 0x01 removes them from the cloud too, 0x00 only here. The callback binder hears the result.
 */
public class DeviceDeleteRequest implements Parcelable {
    public static final Creator<DeviceDeleteRequest> CREATOR = new Creator<DeviceDeleteRequest>() {
        @Override
        public DeviceDeleteRequest createFromParcel(Parcel in) {
            return new DeviceDeleteRequest(in);
        }

        @Override
        public DeviceDeleteRequest[] newArray(int size) {
            return new DeviceDeleteRequest[size];
        }
    };

    private byte idTag;

    private String homeId;

    private List<String> nodeIds;

    private IBinder callback;

    public DeviceDeleteRequest(byte idTag, String homeId, List<String> nodeIds, IBinder callback) {
        this.idTag = idTag;
        this.homeId = homeId;
        this.nodeIds = nodeIds;
        this.callback = callback;
    }

    protected DeviceDeleteRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        idTag = in.readByte();
        homeId = in.readString();
        // A null list written by writeStringList comes back as null here, so getNodeIds may return
        // null.
        nodeIds = in.createStringArrayList();
        // The binder is read as a reference to the caller's object, through which the result can
        // be reported back.
        callback = in.readStrongBinder();
    }

    public byte getIdTag() {
        return idTag;
    }

    public String getHomeId() {
        return homeId;
    }

    public List<String> getNodeIds() {
        return nodeIds;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(idTag);
        dest.writeString(homeId);
        dest.writeStringList(nodeIds);
        dest.writeStrongBinder(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
