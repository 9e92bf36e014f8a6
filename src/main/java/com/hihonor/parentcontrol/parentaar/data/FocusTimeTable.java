/*
 * Holds one row of the focus_time table, fields mapped to columns by @DbColumn, and parcels it.
 * Rows are built from a FocusTimeInfo, from setters after the no-argument constructor, or from a
 * parcel. writeToParcel and the Parcel constructor use the same field order, which must stay
 * aligned.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

@TableName("focus_time")
public class FocusTimeTable implements Parcelable {
    private static final String TAG = "FocusTimeTable";

    @DbColumn("date")
    private String date;

    @DbColumn("device_id")
    private String deviceId;

    @DbColumn("honor_id")
    private String honorId;

    @DbColumn("education_id")
    private long educationId;

    @DbColumn("start_time")
    private long startTime;

    @DbColumn("end_time")
    private long endTime;

    /**
     * Copies each value from the info object, storing its imId value as educationId; a null info
     * throws NullPointerException.
     */
    public FocusTimeTable(FocusTimeInfo info) {
        date = info.getDate();
        deviceId = info.getDeviceId();
        honorId = info.getHonorId();
        educationId = info.getImId();
        startTime = info.getStartTime();
        endTime = info.getEndTime();
    }

    /**
     * FocusTimeTable constructor
     */
    public FocusTimeTable() {
        super();
    }

    public FocusTimeTable(Parcel in) {
        // A null parcel leaves the strings null and the longs zero.
        if (in == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid in.");
            return;
        }

        // Same order as writeToParcel: date, device id, honor id, then education id, start and end
        // as longs.
        date = in.readString();
        deviceId = in.readString();
        honorId = in.readString();
        educationId = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // dest is annotated @NonNull yet still checked; a null only logs and writes nothing.
        if (dest == null) {
            Logger2.warn(TAG, "writeToParcel ->> get invalid dest.");
            return;
        }
        dest.writeString(date);
        dest.writeString(deviceId);
        dest.writeString(honorId);
        dest.writeLong(educationId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    /**
     * Rebuilds instances from a parcel through the Parcel constructor.
     */
    public static final Creator<FocusTimeTable> CREATOR = new Creator<FocusTimeTable>() {
        @Override
        public FocusTimeTable createFromParcel(Parcel in) {
            return new FocusTimeTable(in);
        }

        @Override
        public FocusTimeTable[] newArray(int size) {
            return new FocusTimeTable[size];
        }
    };

    public String getHonorId() {
        return honorId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }

    public void setEducationId(long educationId) {
        this.educationId = educationId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEducationId() {
        return educationId;
    }

    public String getDate() {
        return date;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
