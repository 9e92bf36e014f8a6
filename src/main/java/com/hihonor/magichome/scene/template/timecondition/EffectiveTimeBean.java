/*
 * Parcelable item for the effective-time picker that holds a display text and a selected flag. The
 * adapter toggles the flag and the fragment reads it on confirm.
 */
package com.hihonor.magichome.scene.template.timecondition;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class EffectiveTimeBean implements Parcelable {
    /**
     * 显示有效时间段
     */
    private String time;
    /**
     * 当前时间段是否被选中
     */
    private boolean selected;

    public EffectiveTimeBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, time then selected; changing only
     * one side would misread the parcel.
     */
    public EffectiveTimeBean(Parcel in) {
        time = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    /**
     * Lets Bundle.getParcelableArrayList rebuild the list passed through the fragment arguments.
     */
    public static final Creator<EffectiveTimeBean> CREATOR = new Creator<EffectiveTimeBean>() {
        @Override
        public EffectiveTimeBean createFromParcel(Parcel in) {
            return new EffectiveTimeBean(in);
        }

        @Override
        public EffectiveTimeBean[] newArray(int size) {
            return new EffectiveTimeBean[size];
        }
    };

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
