/*
 * Describes the running phone in seven public string fields, each with a getter and setter.
 * getDefault fills every field in one pass. The ID comes from UniqueIdUtil and the type is the
 * fixed value "phone". Model, brand and manufacturer come from android.os.Build, the app version
 * from ApkUtil and the OS version from SysUtil. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.hihonor.magichome.aiagent.timbre.bean;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UniqueIdUtil;

@Keep
public class DevBaseInfo {
    /***
     * 设备唯一ID
     */
    public String deviceId;
    /***
     * 设备类型
     */
    public String deviceType;
    /***
     * 设备型号
     */
    public String deviceModel;
    /***
     * APP版本
     */
    public String appVersion;
    /***
     * 手机操作系统版本
     */
    public String sysVersion;
    /***
     * 手机品牌
     */
    public String brand;
    /***
     * 手机制造商
     */
    public String manufacture;

    /**
     * Builds a new instance on each call and caches nothing, so the values reflect the moment of
     * the call.
     */
    public static DevBaseInfo getDefault(Context context) {
        DevBaseInfo devBaseInfo = new DevBaseInfo();
        // The ID is built from the application-wide context rather than the parameter, so the
        // caller's context only affects the app version read below.
        devBaseInfo.setDeviceId(UniqueIdUtil.getUniqueId(HonorApplication.getAppContext()));
        // Always the literal "phone"; the nested DeviceType interface declares no constants to
        // take it from.
        devBaseInfo.setDeviceType("phone");
        devBaseInfo.setDeviceModel(Build.MODEL);
        devBaseInfo.setAppVersion(ApkUtil.getVersionName(context));
        devBaseInfo.setSysVersion(SysUtil.getOsVersion());
        devBaseInfo.setBrand(Build.BRAND);
        devBaseInfo.setManufacture(Build.MANUFACTURER);
        return devBaseInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    /**
     * 设备类型
     */
    public interface DeviceType {
    }

}
