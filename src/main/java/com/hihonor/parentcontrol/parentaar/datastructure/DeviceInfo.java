/*
 * Builds a device record from an org.json JSONObject, reading the same six keys that its
 * @SerializedName annotations name, and offers plain accessors plus a toString for logs. Parsing
 * stops at the first missing or mistyped key, so an instance can end up only partly filled.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>子设备信息的实体类</p>
 */
public class DeviceInfo {

    /**
     * 设备数据更新的时间
     */
    @SerializedName("timeStamp")
    @Expose
    private long mTimeStamp;

    /**
     * 设备账号的id
     */
    @SerializedName("userId")
    @Expose
    private String mUserId;

    /**
     * 设备账号的名称
     */
    @SerializedName("userName")
    @Expose
    private String mUserName;

    /**
     * 设备的ID
     */
    @SerializedName("deviceId")
    @Expose
    private String mDeviceId;

    /**
     * 设备的名称
     */
    @SerializedName("deviceName")
    @Expose
    private String mDeviceName;

    /**
     * 是否是默认设备
     */
    @SerializedName("isDefault")
    @Expose
    private int mIsDefault;

    private static final String TAG = "DeviceInfo";

    /**
     * 解析json数据到成员变量
     */
    public DeviceInfo(JSONObject deviceJson) {
        // For a null object, a warning is logged and the instance keeps 0 for mTimeStamp and
        // mIsDefault and null for its four strings.
        if (deviceJson == null) {
            Logger2.warn(TAG, "AccountInfo ->> get invalid device data.");
            return;
        }

        // Fields are read one at a time in this order, and a JSONException ends the block, so
        // values already read are kept. For example, if deviceId is missing, timeStamp, userId and
        // userName are set, deviceId and deviceName stay null, and isDefault stays 0.
        try {
            mTimeStamp = deviceJson.getLong("timeStamp");
            mUserId = deviceJson.getString("userId");
            mUserName = deviceJson.getString("userName");
            mDeviceId = deviceJson.getString("deviceId");
            mDeviceName = deviceJson.getString("deviceName");
            mIsDefault = deviceJson.getInt("isDefault");
        } catch (JSONException e) {
            Logger2.error(TAG, "DeviceInfo ->> get JSONException");
        }
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getIsDefault() {
        return mIsDefault;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setIsDefault(int isDefault) {
        mIsDefault = isDefault;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * userId and userName go through StringUtils2 helpers instead of being printed raw, and
     * deviceId is left out. The parts are joined without separators, so timeStamp 5 gives
     * "timeStamp: 5usrID: ..." and the string ends with "isDefault: " plus the value.
     */
    @Override
    public String toString() {
        return "timeStamp: " + mTimeStamp +
            "usrID: " + StringUtils2.maskExceptLast4(mUserId) +
            "usrName: " + StringUtils2.maskAccount(mUserName) +
            "deviceName: " + mDeviceName +
            "isDefault: " + mIsDefault;
    }
}
