/*
 * Describes which app versions, device models, OS type and OS versions a plugin version applies
 * to. It stores low/high pairs for app version code, app version name and OS version, plus a
 * minimum native API level. Nothing in this class compares anything against these bounds; it only
 * stores them. The device model array is copied defensively in both directions, so callers never
 * share the stored array.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import java.util.Arrays;

/**
 * PluginVersionMatchInfo
 */
@Keep
public class PluginVersionMatchInfo extends BaseObservable {
    /**
     * 最小更新版本Code
     */
    private long appVersionCodeLow;

    /**
     * 最大更新版本Code
     */
    private long appVersionCodeHigh;

    /**
     * 最小更新版本名称
     */
    private String appVersionNameLow;

    /**
     * 最大更新版本名称
     */
    private String appVersionNameHigh;

    /**
     * 设备型号
     */
    private String[] matchDeviceModel;

    /**
     * OS类型
     */
    private int matchOSType;

    /**
     * NativeAPI
     */
    private int minNativeApiLevel;

    /**
     * OS最大版本
     */
    private String osVersionHigh;

    /**
     * OS最小版本
     */
    private String osVersionLow;

    /**
     * The code bounds are longs that default to 0, while the OS version bounds are kept as
     * strings.
     */
    public long getAppVersionCodeHigh() {
        return appVersionCodeHigh;
    }

    public long getAppVersionCodeLow() {
        return appVersionCodeLow;
    }

    public String getAppVersionNameHigh() {
        return appVersionNameHigh;
    }

    public String getAppVersionNameLow() {
        return appVersionNameLow;
    }

    public String[] getMatchDeviceModel() {
        // Before any setter call the field is null and this returns a fresh empty array. Otherwise
        // it returns a copy, so writing result[0] leaves the stored models unchanged.
        String[] result = new String[0];
        if (matchDeviceModel != null) {
            result = Arrays.copyOf(matchDeviceModel, matchDeviceModel.length);
        }
        return result;
    }

    public int getMatchOSType() {
        return matchOSType;
    }

    public int getMinNativeApiLevel() {
        return minNativeApiLevel;
    }

    public String getOsVersionHigh() {
        return osVersionHigh;
    }

    public String getOsVersionLow() {
        return osVersionLow;
    }

    public void setAppVersionCodeHigh(long appVersionCodeHigh) {
        this.appVersionCodeHigh = appVersionCodeHigh;
    }

    public void setAppVersionCodeLow(long appVersionCodeLow) {
        this.appVersionCodeLow = appVersionCodeLow;
    }

    public void setAppVersionNameHigh(String appVersionNameHigh) {
        this.appVersionNameHigh = appVersionNameHigh;
    }

    public void setAppVersionNameLow(String appVersionNameLow) {
        this.appVersionNameLow = appVersionNameLow;
    }

    /**
     * 更新设备型号列表
     *
     * @param matchDeviceModel 需要更新的目标列表
     */
    public void setMatchDeviceModel(String[] matchDeviceModel) {
        // A null argument stores an empty array, and a non-null one is copied. So calling
        // setMatchDeviceModel(a) and then a[0] = "x" does not alter this object.
        if (matchDeviceModel != null) {
            this.matchDeviceModel = Arrays.copyOf(matchDeviceModel, matchDeviceModel.length);
        } else {
            this.matchDeviceModel = new String[0];
        }
    }

    public void setMatchOSType(int matchOSType) {
        this.matchOSType = matchOSType;
    }

    public void setMinNativeApiLevel(int minNativeApiLevel) {
        this.minNativeApiLevel = minNativeApiLevel;
    }

    public void setOsVersionHigh(String osVersionHigh) {
        this.osVersionHigh = osVersionHigh;
    }

    public void setOsVersionLow(String osVersionLow) {
        this.osVersionLow = osVersionLow;
    }

    @Override
    public String toString() {
        // Only the four app version bounds are printed; device models, OS fields and the native
        // API level are left out.
        return "{"
                + "appVersionCodeLow=" + appVersionCodeLow
                + ", appVersionCodeHigh=" + appVersionCodeHigh
                + ", appVersionNameLow='" + appVersionNameLow + "'"
                + ", appVersionNameHigh='" + appVersionNameHigh + "'"
                + "}";
    }
}
