/*
 * Holds a product name, firmware version and software version as three strings so they can travel
 * between processes or components as a Parcelable. Values are set either through the public fields
 * or through the setters. writeToParcel flattens them, and CREATOR rebuilds an object through the
 * Parcel constructor, which must read the strings in the same order they were written.
 */
package com.hihonor.magichome.pluginmanager.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述设备版本信息
 *
*/
public class DeviceVersionInfo implements Parcelable {
    /**
     * Parcelable requires this static field; the runtime uses it to rebuild single objects and
     * arrays when unparcelling.
     */
    public static final Parcelable.Creator<DeviceVersionInfo> CREATOR = new Parcelable.Creator<DeviceVersionInfo>() {
        /**
         * createFromParcel
         *
         * @param in 输入
         * @return DeviceVersionInfo
        */
        @Override
        public DeviceVersionInfo createFromParcel(Parcel in) {
            return new DeviceVersionInfo(in);
        }
        /**
         * newArray
         *
         * @param size 长度
         * @return DeviceVersionInfo[]
        */
        @Override
        public DeviceVersionInfo[] newArray(int size) {
            return new DeviceVersionInfo[size];
        }
    };
    public String productName;
    public String firmwareVersion;
    public String softwareVersion;

    public DeviceVersionInfo() {
    }

    /**
     * Reads the three strings in exactly the order writeToParcel writes them; swapping any two
     * would put values into the wrong fields without any error.
     */
    public DeviceVersionInfo(Parcel in) {
        this.productName = in.readString();
        this.firmwareVersion = in.readString();
        this.softwareVersion = in.readString();
    }

    /**
     * setProductName
     *
     * @param productName 产品名称
    */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * setFirmwareVersion
     *
     * @param firmwareVersion 版本
    */
    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * setSoftwareVersion
     *
     * @param softwareVersion 版本
    */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productName);
        dest.writeString(firmwareVersion);
        dest.writeString(softwareVersion);
    }
}
