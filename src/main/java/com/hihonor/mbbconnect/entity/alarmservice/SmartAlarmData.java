/*
 * Alarm record with snooze time that Android can pass as a Parcelable; unlike AlarmData it has no
 * label, hour and minute default to 0, and it adds setters for its fields.
 */
package com.hihonor.mbbconnect.entity.alarmservice;

import android.os.Parcel;
import android.os.Parcelable;

public class SmartAlarmData implements Parcelable {
    public int id;
    public byte mode;
    public int hour;
    public int minute;
    public byte flag;
    public int snoozeTime;

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the private Parcel
     * constructor.
     */
    public static final Creator<SmartAlarmData> CREATOR = new Creator<SmartAlarmData>() {
        @Override
        public SmartAlarmData createFromParcel(Parcel in) {
            return new SmartAlarmData(in);
        }

        @Override
        public SmartAlarmData[] newArray(int size) {
            return new SmartAlarmData[size];
        }
    };

    public SmartAlarmData() {
    }

    /**
     * Reads in the same order writeToParcel writes (int, byte, int, int, byte, int); snoozeTime is
     * read last, so adding a field anywhere else needs the same change in both methods.
     */
    private SmartAlarmData(Parcel in) {
        id = in.readInt();
        mode = in.readByte();
        hour = in.readInt();
        minute = in.readInt();
        flag = in.readByte();
        snoozeTime = in.readInt();
    }

    public int getHour() {
        return hour;
    }


    public void setSnoozeTime(int snoozeTime) {
        this.snoozeTime = snoozeTime;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Stores any int; no check keeps hour or minute in a clock range.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Order here is the contract with the Parcel constructor; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte(mode);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte(flag);
        dest.writeInt(snoozeTime);
    }
}
