/*
 * One ink or toner supply, made of a type string, a colour and an integer level. Objects of this
 * type are parceled in that order and rebuilt as elements of DeviceStatus's typed array. The type
 * defaults to TYPE_INK_JET, and TYPE_INK_TONER is the other declared value.
 */
package com.hihonor.hwddmp.printer.status;

import android.os.Parcel;
import android.os.Parcelable;

public class InkStatus implements Parcelable {

    public static final String TYPE_INK_JET = "INK_JET";

    public static final String TYPE_INK_TONER = "INK_TONER";

    public static final int INK_STATUS_OUT_OF_INK = 0;

    public static final int INK_STATUS_LOW = 1;

    public static final int INK_STATUS_VERY_LOW = 2;

    public static final int INK_STATUS_NORMAL = 3;

    public static final int INK_STATUS_UNKNOWN = 4;

    /**
     * DeviceStatus passes this factory to createTypedArray, which calls createFromParcel once for
     * each element.
     */
    public static final Parcelable.Creator<InkStatus> CREATOR = new Parcelable.Creator<InkStatus>() {
        public InkStatus createFromParcel(Parcel in) {
            return new InkStatus(in);
        }

        public InkStatus[] newArray(int size) {
            return new InkStatus[size];
        }
    };

    /**
     * Defaults to TYPE_INK_JET, so a supply whose setType is never called is parceled as ink-jet.
     */
    private String type = TYPE_INK_JET;

    private String color;

    private int level;

    public InkStatus() {
    }

    /**
     * Reads type, colour and level in the same order writeToParcel writes them.
     */
    public InkStatus(Parcel in) {
        this.type = in.readString();
        this.color = in.readString();
        this.level = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return this.color;
    }

    public int getLevel() {
        return this.level;
    }

    public String getType() {
        return this.type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 设置墨水等级
     *
     * @param level 墨水等级
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置墨盒类型，INK_JET代表喷墨打印，INK_TONER代表激光打印
     *
     * @param type 墨盒类型
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * The write order type, colour, level must stay in step with the Parcel constructor, or every
     * later element of a DeviceStatus ink array is read wrongly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.color);
        dest.writeInt(this.level);
    }
}
