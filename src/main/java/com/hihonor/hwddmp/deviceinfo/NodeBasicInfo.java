/*
 * Parcelable summary of an online node that device listeners receive: network node id, cloud id,
 * device name and device type. Only the node id is required at construction, and the other fields
 * are set afterwards. The fields travel in a fixed order, with the type packed into one byte.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceType;

/**
 * What device listeners are told about an online node: its network id, cloud id, name and type
 */
public class NodeBasicInfo implements Parcelable {
    /**
     * The only field set by the public constructor. The others stay null until their setters run.
     */
    private String nodeId;

    private String cloudId;

    private String deviceName;

    private DeviceType deviceType;

    public NodeBasicInfo(String nodeId) {
        this.nodeId = nodeId;
    }

    private NodeBasicInfo(Parcel in) {
        nodeId = in.readString();
        cloudId = in.readString();
        deviceName = in.readString();
        // The type arrives as a single byte, and DeviceType.fromByte turns it back into the enum.
        deviceType = DeviceType.fromByte(in.readByte());
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(cloudId);
        dest.writeString(deviceName);
        // A byte cannot carry null, so a missing type is sent as UNKNOWN's byte. This keeps the
        // write order aligned with the four reads in the parcel constructor.
        dest.writeByte(deviceType == null ? DeviceType.UNKNOWN.toByte() : deviceType.toByte());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the private parcel constructor, which reads the fields in the order writeToParcel
     * writes them.
     */
    public static final Creator<NodeBasicInfo> CREATOR = new Creator<NodeBasicInfo>() {
        @Override
        public NodeBasicInfo createFromParcel(Parcel in) {
            return new NodeBasicInfo(in);
        }

        @Override
        public NodeBasicInfo[] newArray(int size) {
            return new NodeBasicInfo[size];
        }
    };
}
