/*
 * Parcelable per-hour temperature summary: callers fill the list from getDataList() with
 * TempDataModel readings, then calculate() reduces them to their mean and clears the list. Only
 * the timestamp and the average go into a Parcel. A copy read back from one has no readings.
 */
package com.hihonor.capability.temperature.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Hourly temperature statistic model
 */
@Keep
public class HourStatisticModel implements Parcelable {
    /**
     * hour statistic model creator
     */
    public static final Parcelable.Creator<HourStatisticModel> CREATOR =
            new Parcelable.Creator<HourStatisticModel>() {
                public HourStatisticModel createFromParcel(Parcel source) {
                    return new HourStatisticModel(source);
                }

                public HourStatisticModel[] newArray(int size) {
                    return new HourStatisticModel[size];
                }
            };

    private final List<TempDataModel> mDataList = new ArrayList<>();

    private long mTimestamp;

    private float mAverageTemperature;

    public HourStatisticModel() {
        this(null);
    }

    /**
     * Reads a long and then a float, the order writeToParcel uses; null from the public
     * constructor leaves the defaults.
     */
    private HourStatisticModel(Parcel parcel) {
        if (parcel != null) {
            mTimestamp = parcel.readLong();
            mAverageTemperature = parcel.readFloat();
        }
    }

    /**
     * The early return on an empty list keeps the old average and also avoids dividing 0 by 0,
     * which would give NaN.
     */
    public void calculate() {
        if (mDataList.isEmpty()) {
            return;
        }
        float sum = 0;
        for (TempDataModel tempDataModel : mDataList) {
            sum += tempDataModel.getTemperature();
        }
        // Example: 36.0, 37.0 and 36.5 sum to 109.5, and 109.5 / 3 gives an average of 36.5.
        setAverageTemperature(sum / mDataList.size());
        // Readings are discarded after averaging, so calling again without adding new ones leaves
        // the average as it is.
        mDataList.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAverageTemperature() {
        return mAverageTemperature;
    }

    public List<TempDataModel> getDataList() {
        return mDataList;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setAverageTemperature(float averageTemperature) {
        mAverageTemperature = averageTemperature;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTimestamp);
        dest.writeFloat(mAverageTemperature);
    }
}
