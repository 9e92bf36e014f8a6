/*
 * Parcelable outcome of connecting to one node: the node id plus a list of DeviceConnectInfo, one
 * added per link through addDeviceConnectInfo. writeToParcel sends the id and then the typed list,
 * and CREATOR reads them back in the same order.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of connecting to one node: a connect info per link that was tried
 */
public class ConnectResult implements Parcelable {
    public static final Creator<ConnectResult> CREATOR = new Creator<ConnectResult>() {
        @Override
        public ConnectResult createFromParcel(Parcel in) {
            // The node id is read first because writeToParcel writes it first. The list is then
            // read into the field the constructor made empty.
            ConnectResult result = new ConnectResult(in.readString());
            in.readTypedList(result.deviceConnectInfos, DeviceConnectInfo.CREATOR);
            return result;
        }

        @Override
        public ConnectResult[] newArray(int size) {
            return new ConnectResult[size];
        }
    };

    private final String nodeId;

    /**
     * getDeviceConnectInfos returns this list itself, so changes a caller makes to it appear here
     * and in the next parcel.
     */
    private final List<DeviceConnectInfo> deviceConnectInfos = new ArrayList<>();

    public ConnectResult(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public List<DeviceConnectInfo> getDeviceConnectInfos() {
        return deviceConnectInfos;
    }

    /**
     * Adds the result of one link
     *
     * @param deviceConnectInfo the link result
     */
    public void addDeviceConnectInfo(DeviceConnectInfo deviceConnectInfo) {
        deviceConnectInfos.add(deviceConnectInfo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeTypedList(deviceConnectInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
