/*
 * Gson-mapped data holder for one upload record: package and app name, a duration, a process
 * status code, a URL, a message, and the device's model id and name. Each field has @Expose and a
 * @SerializedName equal to its own name. So a Gson instance that skips fields without @Expose
 * still reads and writes all eight fields under those keys. Getters and setters only store and
 * return values; nothing is checked or converted.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Information for upload
 *
 */
public class DynamicProcessInfo {
    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    @SerializedName("packageName")
    @Expose
    String packageName;
    @SerializedName("appName")
    @Expose
    String appName;

    @SerializedName("duration")
    @Expose
    int duration;

    /**
     * Held as a raw int whose codes are not defined here; when the key is missing from the JSON it
     * stays at the Java default of 0, as do duration and deviceModelId.
     */
    @SerializedName("processStatus")
    @Expose
    int processStatus;

    @SerializedName("url")
    @Expose
    String url;

    @SerializedName("message")
    @Expose
    String message;

    @SerializedName("deviceModelId")
    @Expose
    int deviceModelId;

    @SerializedName("deviceName")
    @Expose
    String deviceName;

    public String getAppName() {
        return appName;
    }

    public int getDeviceModelId() {
        return deviceModelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDuration() {
        return duration;
    }

    public String getMessage() {
        return message;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
