/*
 * Parcelable holding the three strings that identify a device to wake: udid, IP and Bluetooth BR
 * MAC. The parcel constructor goes through readFromParcel, which reads the strings in the same
 * order writeToParcel writes them. Changing one order without the other would silently swap the
 * fields.
 */
package com.hihonor.hwddmp.deviceinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device to wake up: its udid, IP and Bluetooth BR MAC
 */
public class DeviceInfoForWakeUp implements Parcelable {
    public static final Creator<DeviceInfoForWakeUp> CREATOR = new Creator<DeviceInfoForWakeUp>() {
        @Override
        public DeviceInfoForWakeUp createFromParcel(Parcel in) {
            return new DeviceInfoForWakeUp(in);
        }

        @Override
        public DeviceInfoForWakeUp[] newArray(int size) {
            return new DeviceInfoForWakeUp[size];
        }
    };

    private String udid;

    private String peerIp;

    private String peerBrMac;

    public DeviceInfoForWakeUp(String udid, String peerIp, String peerBrMac) {
        this.udid = udid;
        this.peerIp = peerIp;
        this.peerBrMac = peerBrMac;
    }

    /**
     * Delegates to readFromParcel so that the read order is defined in one place only.
     */
    protected DeviceInfoForWakeUp(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        // Any of the three may arrive as null, because writeString accepts null values.
        udid = in.readString();
        peerIp = in.readString();
        peerBrMac = in.readString();
    }

    public String getUdid() {
        return udid;
    }

    public String getPeerIp() {
        return peerIp;
    }

    public String getPeerBrMac() {
        return peerBrMac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order udid, IP, MAC must stay in step with readFromParcel.
        dest.writeString(udid);
        dest.writeString(peerIp);
        dest.writeString(peerBrMac);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
