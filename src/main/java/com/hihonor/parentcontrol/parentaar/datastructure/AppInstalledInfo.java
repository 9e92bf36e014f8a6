/*
 * Gson payload listing a device's installed apps together with the device id and name. Each list
 * entry is an AppInfoTable, so its @Expose rules decide which app fields appear in the JSON.
 * mStudentId has no annotations, so a Gson instance that requires @Expose skips it. Otherwise it
 * is filled only through setStudentId.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * the application information entity.
 */
public class AppInstalledInfo {
    @SerializedName("appList")
    @Expose
    private List<AppInfoTable> mAppList;

    @SerializedName("deviceId")
    @Expose
    private String mDeviceId;

    @SerializedName("deviceName")
    @Expose
    private String mDeviceName;

    private String mStudentId;

    /**
     * constructor
     */
    public AppInstalledInfo() {
    }

    /**
     * Null until set or parsed; the list is returned without copying.
     */
    public List<AppInfoTable> getAppList() {
        return mAppList;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setAppList(List<AppInfoTable> appList) {
        mAppList = appList;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }
}
