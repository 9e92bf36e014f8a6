/*
 * A temperature reading that serves as a Room entity row, a Gson-mapped record and a Parcelable.
 * The value is kept twice: as a float in degrees, and as an int in tenths of a degree, which is
 * what Room stores because the float is @Ignore. Each getter fills its form from the other when
 * its own is 0. The cloudSync and state flags drive the DAO's sync and soft-delete queries.
 * isValid() checks identity, range and time before a reading is used.
 */
package com.hihonor.capability.temperature.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.capability.temperature.util.TimeUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Temperature data model
 */
@Keep
@Entity
public class TempDataModel implements Parcelable {
    /**
     * scale 10
     */
    public static final float TEMP_SCALE = 10f;

    /**
     * not synced to cloud
     */
    public static final int TEMP_NOT_SYNC_CLOUD = 0;

    /**
     * already synced to cloud
     */
    public static final int TEMP_IS_SYNC_CLOUD = 1;

    /**
     * temp data state delete
     */
    public static final int TEMP_STATE_DELETE = 0;

    /**
     * measure manual
     */
    public static final int MEASURE_TYPE_MANUAL = 2;

    /**
     * update flag
     */
    public static final String UPDATE_FLAG = "update_flag";

    /**
     * periodic measure
     */
    public static final int MEASURE_TYPE_PERIOD = 1;
    /**
     * measure in ear
     */
    public static final int MEASURE_TYPE_EAR = 3;

    /**
     * temperature data model creator
     */
    public static final Parcelable.Creator<TempDataModel> CREATOR =
            new Parcelable.Creator<TempDataModel>() {
                public TempDataModel createFromParcel(Parcel source) {
                    return new TempDataModel(source);
                }

                public TempDataModel[] newArray(int size) {
                    return new TempDataModel[size];
                }
            };

    /**
     * The DAO's queries select rows with state = 1, which is this value; TEMP_STATE_DELETE marks
     * rows that are soft-deleted.
     */
    private static final int TEMP_STATE_NORMAL = 1;

    /**
     * record id
     */
    @NonNull
    @PrimaryKey
    @SerializedName("bizId")
    @ColumnInfo(name = "id")
    private String mId = "";

    /**
     * User ID
     */
    @SerializedName("userId")
    @ColumnInfo(name = "userId")
    private String mUserId;

    /**
     * device id
     */
    @SerializedName("deviceId")
    @ColumnInfo(name = "deviceId")
    private String mDeviceId;

    /**
     * raw temperature
     */
    @Ignore
    @SerializedName("temperature")
    private float mTemperature;

    /**
     * Tenths of a degree, the only temperature column Room persists; 36.5 degrees is stored as
     * 365.
     */
    @Expose
    @ColumnInfo(name = "formatTemperature")
    private int mFormatTemperature;

    /**
     * Local measurement time unit Second
     */
    @SerializedName("measureTime")
    @ColumnInfo(name = "measureTime")
    private long mMeasureTime;

    /**
     * measure type
     */
    @MeasureType
    @SerializedName("measureType")
    @ColumnInfo(name = "measureType")
    private int mMeasureType = MEASURE_TYPE_MANUAL;

    /**
     * whether synced to cloud
     */
    @SerializedName("cloudSync")
    @ColumnInfo(name = "cloudSync")
    private int mCloudSync = TEMP_NOT_SYNC_CLOUD;

    /**
     * data state
     */
    @SerializedName("state")
    @ColumnInfo(name = "state")
    private int mState = TEMP_STATE_NORMAL;

    public TempDataModel() {
        this(null);
    }

    /**
     * The field order must match writeToParcel. Only the float temperature crosses the Parcel, so
     * the tenths value is rebuilt later by getFormatTemperature().
     */
    private TempDataModel(Parcel parcel) {
        if (parcel != null) {
            mId = parcel.readString();
            mUserId = parcel.readString();
            mDeviceId = parcel.readString();
            mTemperature = parcel.readFloat();
            mMeasureTime = parcel.readLong();
            mMeasureType = parcel.readInt();
            mCloudSync = parcel.readInt();
            mState = parcel.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCloudSync() {
        return mCloudSync;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Derives lazily for objects filled from JSON or a Parcel, where only the float is set. The
     * cast truncates, so 36.57 becomes 365.
     */
    public int getFormatTemperature() {
        if (mFormatTemperature == 0 && mTemperature != 0) {
            mFormatTemperature = (int) (mTemperature * TEMP_SCALE);
        }
        return mFormatTemperature;
    }

    public String getId() {
        return mId;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    public int getMeasureType() {
        return mMeasureType;
    }

    public int getState() {
        return mState;
    }

    public float getTemperature() {
        // Rows loaded by Room have only the tenths column, so the float is derived from it on
        // first read: 365 / 10 gives 36.5. A true 0 in both forms stays 0.
        if (mTemperature == 0 && mFormatTemperature != 0) {
            mTemperature = mFormatTemperature / TEMP_SCALE;
        }
        return mTemperature;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * check data is valid .
     * <p>
     * one year ago temperature is invalid
     * </p>
     *
     * @return true is valid
     */
    public boolean isValid() {
        // Any one of several checks can reject the reading; a null or empty user or device id
        // fails first.
        if (TextUtils.isEmpty(getUserId())) {
            return false;
        }
        if (TextUtils.isEmpty(getDeviceId())) {
            return false;
        }
        // The bounds are inclusive, so 30.0 and 45.0 pass and 29.9 fails. getTemperature() is used
        // so a row holding only the tenths value is still checked.
        if (getTemperature() < 30.0f || getTemperature() > 45 ) {
            return false;
        }
        // Measure time must lie between TimeUtil.getLastYear() and TimeUtil.currentSeconds(), both
        // ends included. A reading in the future fails, and so does one older than that lower
        // bound.
        if (getMeasureTime() <= TimeUtil.currentSeconds()
                && getMeasureTime() >= TimeUtil.getLastYear()) {
            return true;
        }
        return false;
    }

    public void setCloudSync(int cloudSync) {
        this.mCloudSync = cloudSync;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    /**
     * Sets both forms, so the float is exact to tenths: 365 gives 36.5.
     */
    public void setFormatTemperature(int temperature) {
        mFormatTemperature = temperature;
        mTemperature = mFormatTemperature / TEMP_SCALE;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMeasureTime(long measureTime) {
        mMeasureTime = measureTime;
    }

    public void setMeasureType(@MeasureType int measureType) {
        this.mMeasureType = measureType;
    }

    public void setState(int state) {
        this.mState = state;
    }

    /**
     * Sets both forms, but the float keeps full precision while the int is truncated: 36.57 stores
     * 365.
     */
    public void setTemperature(float temperature) {
        mTemperature = temperature;
        mFormatTemperature = (int) (mTemperature * TEMP_SCALE);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        return "TempDataModel{" + "mTemperature=" + mTemperature + ", mMeasureTime="
                + mMeasureTime + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is mirrored by the Parcel constructor. mFormatTemperature is not
        // written.
        dest.writeString(mId);
        dest.writeString(mUserId);
        dest.writeString(mDeviceId);
        dest.writeFloat(mTemperature);
        dest.writeLong(mMeasureTime);
        dest.writeInt(mMeasureType);
        dest.writeInt(mCloudSync);
        dest.writeInt(mState);
    }

    /**
     * measure type
     *
     * <p>
     * Periodic, manual or in-ear measurement
     * </p>
     */
    @Retention(RetentionPolicy.SOURCE)

    @IntDef(
            value = {MEASURE_TYPE_PERIOD, MEASURE_TYPE_EAR,
                    MEASURE_TYPE_MANUAL})
    public @interface MeasureType {
    }
}
