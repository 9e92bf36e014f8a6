/*
 * Holds one member's real-time location, read from or written to JSON through Gson, with each
 * field bound to a fixed key by @SerializedName. Callers fill it through setters or
 * deserialization and read it back through getters. The two string methods render it for logs,
 * passing the user ID, IM ID and user name through StringUtils2 masking helpers.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * Real-time location entity class.
 */
public class LocationsInfo {
    private static final String TAG = "LocationsInfo";

    @Expose
    @SerializedName("userId")
    private String mUserId;

    /**
     * Boxed Double, so a payload without latitude leaves it null instead of 0.0; the same holds
     * for longitude below.
     */
    @Expose
    @SerializedName("latitude")
    private Double mLatitude;

    @Expose
    @SerializedName("longitude")
    private Double mLongitude;

    @Expose
    @SerializedName("updateTime")
    private long mUpdateTime;

    @Expose
    @SerializedName("imId")
    private String mImId;

    @Expose
    @SerializedName("deviceId")
    private String mDeviceId;

    @Expose
    @SerializedName("userName")
    private String mUserName;

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getImId() {
        return mImId;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setImId(String mImid) {
        mImId = mImid;
    }

    public void setLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    /**
     * Stores the user ID, the value that getUserId returns and that is serialized under the userId
     * key.
     */
    public void setStart(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Takes a boxed Long that is unboxed into the primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setUpdateTime(Long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    /**
     * Data information with personal fields masked.
     */
    public String toDataMaskString() {
        // Reports only whether both coordinates are present, so this form never prints the
        // coordinates themselves; toString below does print them.
        boolean isLocCenter = (mLatitude != null) && (mLongitude != null);
        return "userId:" + StringUtils2.maskExceptLast4(mUserId) + ",isContainLocation:" + isLocCenter
            + ",updateTime:" + mUpdateTime + ", userName, imId:"
            + StringUtils2.maskAccount(mImId) + StringUtils2.maskAccount(mUserName);
    }

    @Override
    public String toString() {
        return "userId:" + StringUtils2.maskExceptLast4(mUserId) + ", latitude:"
            + mLatitude + ", longitude:" + mLongitude + ", updateTime:" + mUpdateTime
            + ", imId:" + StringUtils2.maskAccount(mImId) + ", userName:"
            + StringUtils2.maskAccount(mUserName);
    }
}
