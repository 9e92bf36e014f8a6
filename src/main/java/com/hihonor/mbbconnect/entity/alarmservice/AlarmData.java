/*
 * Alarm record that Android can pass between components as a Parcelable, writing and reading its
 * six fields in one fixed order.
 */
package com.hihonor.mbbconnect.entity.alarmservice;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmData implements Parcelable {
    public int id;
    public byte mode;
    public int hour = -1;
    public int minute = -1;
    public byte enabled = 0;
    public String label;

    /**
     * Parcelable requires this static CREATOR so the system can rebuild instances and arrays from
     * a Parcel.
     */
    public static final Creator<AlarmData> CREATOR = new Creator<AlarmData>() {
        @Override
        public AlarmData createFromParcel(Parcel in) {
            return new AlarmData(in);
        }

        @Override
        public AlarmData[] newArray(int size) {
            return new AlarmData[size];
        }
    };

    public AlarmData() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them (int, byte, int, int,
     * byte, string); any change in one order without the other shifts every later value.
     */
    private AlarmData(Parcel in) {
        id = in.readInt();
        mode = in.readByte();
        hour = in.readInt();
        minute = in.readInt();
        enabled = in.readByte();
        label = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte(mode);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte(enabled);
        dest.writeString(label);
    }
}
