/*
 * Carries a time as an int type plus an "hour:minute" string, and can be passed through an Android
 * Parcel or cloned. EffectiveSetInfo, TimeInfo and TimeRangeBean create instances with type 0 only
 * to hand a time string to their formatters.
 */
package com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * 子场景运行时间
 */
@Keep
public class SceneRunTime implements Parcelable, Cloneable {

    private static final long serialVersionUID = 8218624620499403748L;

    public static final Creator<SceneRunTime> CREATOR = new Creator<SceneRunTime>() {
        @Override
        public SceneRunTime createFromParcel(Parcel source) {
            return new SceneRunTime(source);
        }

        @Override
        public SceneRunTime[] newArray(int size) {
            return new SceneRunTime[size];
        }
    };

    /**
     * 时间类型
     */
    private int type;

    /**
     * 时间值，格式："时:分"
     */
    private String value;

    public SceneRunTime() {
    }

    public SceneRunTime(int type, String time) {
        this.type = type;
        this.value = time;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, type then value. Changing
     * one order without the other corrupts objects read back from a Parcel.
     */
    public SceneRunTime(Parcel in) {
        type = in.readInt();
        value = in.readString();
    }

    /**
     * Object.clone copies both fields. The copy shares the value String, which cannot change, so
     * setting a new value on the copy leaves the original alone.
     */
    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "DailyTime{" + "type=" + type + ", value=" + value + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(value);
    }
}
