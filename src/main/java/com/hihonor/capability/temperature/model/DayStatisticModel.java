/*
 * Parcelable per-day temperature summary: callers add raw TempDataModel readings to the list from
 * getDataList(), then calculate() turns them into a minimum and maximum and empties the list. Only
 * the timestamp, maximum and minimum are written to a Parcel. An instance rebuilt from a Parcel
 * therefore starts unselected and with an empty reading list.
 */
package com.hihonor.capability.temperature.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily temperature statistic model
 */
@Keep
public class DayStatisticModel implements Parcelable {
    /**
     * day statistic model creator
     */
    public static final Parcelable.Creator<DayStatisticModel> CREATOR = new Parcelable.Creator<DayStatisticModel>() {
        public DayStatisticModel createFromParcel(Parcel source) {
            return new DayStatisticModel(source);
        }

        public DayStatisticModel[] newArray(int size) {
            return new DayStatisticModel[size];
        }
    };

    /**
     * Holds raw readings only until calculate() runs. The getter hands out this same list, so
     * callers fill it in place.
     */
    private final List<TempDataModel> mDataList = new ArrayList<>();

    private long mTimestamp;

    private boolean mIsSelected;

    private float mMaxTemperature;

    private float mMinTemperature;

    public DayStatisticModel() {
        this(null);
    }

    /**
     * The no-arg constructor passes null, leaving every field at its default. The read order here
     * must match writeToParcel exactly: long, then max, then min.
     */
    private DayStatisticModel(Parcel parcel) {
        if (parcel != null) {
            mTimestamp = parcel.readLong();
            mMaxTemperature = parcel.readFloat();
            mMinTemperature = parcel.readFloat();
        }
    }

    /**
     * With an empty list it returns at once and keeps the previous min and max, which are 0 if
     * never set. Example: readings 36.2, 37.1 and 36.8 give min 36.2 and max 37.1.
     */
    public void calculate() {
        if (mDataList.isEmpty()) {
            return;
        }
        float min = mDataList.get(0).getTemperature();
        float max = mDataList.get(0).getTemperature();
        for (TempDataModel dataModel : mDataList) {
            min = Math.min(min, dataModel.getTemperature());
            max = Math.max(max, dataModel.getTemperature());
        }
        setMinTemperature(min);
        setMaxTemperature(max);
        // Clearing drops the raw readings once they are summarised, so a second call with no new
        // readings changes nothing.
        mDataList.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<TempDataModel> getDataList() {
        return mDataList;
    }

    public float getMaxTemperature() {
        return mMaxTemperature;
    }

    public float getMinTemperature() {
        return mMinTemperature;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setMaxTemperature(float maxTemperature) {
        mMaxTemperature = maxTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        mMinTemperature = minTemperature;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same three fields in the same order the Parcel constructor reads them.
        dest.writeLong(mTimestamp);
        dest.writeFloat(mMaxTemperature);
        dest.writeFloat(mMinTemperature);
    }
}
