/*
 * Holds a bedtime window as start and end hour and minute ints plus an int enabled flag, and
 * passes it between components as a Parcelable. The two-argument constructor sets only endMinute
 * and enabled, so the start values and endHour stay zero. The Parcel constructor restores all five
 * ints in the order writeToParcel writes them.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 睡眠时间bean类
 *
 */
public class BedTimeRule implements Parcelable {
    private static final String TAG = "BedTimeRule";

    private int startHour;

    private int startMinute;

    private int endHour;

    /**
     * These initial values remain when the Parcel constructor gets null, giving endMinute 0 and
     * enabled 1.
     */
    private int endMinute = 0;

    private int enabled = 1;

    /**
     * BedTimeRule有参构造
     *
     * @param endMinute 结束分钟
     * @param enabled 使能
     */
    public BedTimeRule(int endMinute, int enabled) {
        this.endMinute = endMinute;
        this.enabled = enabled;
    }

    /**
     * Reads startHour, startMinute, endHour, endMinute and enabled in exactly the order
     * writeToParcel writes them; the two methods must change together.
     */
    public BedTimeRule(Parcel in) {
        if (in == null) {
            Logger2.error(TAG, "BedTimeRule -> get null params");
            return;
        }
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
        enabled = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            Logger2.error(TAG, "writeToParcel -> get null params");
            return;
        }
        // Writes five ints; the reading side depends on this order and count.
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeInt(enabled);
    }

    /**
     * 获取结束分钟
     *
     * @return 结束分钟
     */
    public int getEndMinute() {
        return endMinute;
    }

    /**
     * 获取使能
     *
     * @return 使能
     */
    public int getEnabled() {
        return enabled;
    }

    public static final Creator<BedTimeRule> CREATOR = new Creator<BedTimeRule>() {
        @Override
        public BedTimeRule createFromParcel(Parcel in) {
            return new BedTimeRule(in);
        }

        @Override
        public BedTimeRule[] newArray(int size) {
            return new BedTimeRule[size];
        }
    };
}
