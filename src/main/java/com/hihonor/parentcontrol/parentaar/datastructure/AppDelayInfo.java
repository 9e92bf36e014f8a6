/*
 * Gson data object describing extra app use time for a child device: package and app name, use
 * time, an expiry time, the device model and name, and a web address. Every field has @Expose and
 * an explicit serialized name, so the JSON keys stay fixed if a field is renamed. The fields are
 * also included when the Gson instance honours @Expose. The accessors only read and write the
 * fields and check no values.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 应用延时时长
 */
public class AppDelayInfo {
    /**
     * 应用包名
     */
    @Expose
    @SerializedName("packageName")
    private String packageName;

    /**
     * 使用时长
     */
    @Expose
    @SerializedName("useTime")
    private long useTime;

    /**
     * 失效时间
     */
    @Expose
    @SerializedName("invalidTime")
    private long invalidTime;

    /**
     * 儿童设备型号
     */
    @Expose
    @SerializedName("deviceModelId")
    private int deviceModelId;

    /**
     * 儿童设备名称
     */
    @Expose
    @SerializedName("deviceName")
    private String deviceName;

    /**
     * 应用名称
     */
    @Expose
    @SerializedName("appName")
    private String appName;

    /**
     * 网页地址
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getAppName() {
        return appName;
    }

    /**
     * 获取应用包名
     * @return 应用包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取使用时长
     * @return 使用时长
     */
    public long getUseTime() {
        return useTime;
    }

    /**
     * 获取失效时间
     * @return 失效时间
     */
    public long getInvalidTime() {
        return invalidTime;
    }

    /**
     * 获取儿童设备型号
     * @return 儿童设备型号
     */
    public int getDeviceModelId() {
        return deviceModelId;
    }

    /**
     * 获取儿童设备名称
     * @return 儿童设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    public String getUrl() {
        return url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 设置应用包名
     * @param packageName 应用包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置使用时长
     * @param useTime 使用时长
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /**
     * 设置失效时间
     * @param invalidTime 失效时间
     */
    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * 设置儿童设备型号
     * @param deviceModelId 儿童设备型号
     */
    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    /**
     * 设置儿童设备名称
     * @param deviceName 儿童设备名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Stores the address as given; nothing here parses or validates it.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
