/*
 * Display data for a home dialog: title, description, sub-device type, product id and the related
 * DeviceInfo, all as public fields with getters.
 */
package com.hihonor.magichome.home.homepage.homedialog.base;

import androidx.annotation.NonNull;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;

/**
 * 首页dialog基础实体
 */
public class HomeDialogUIModel {
    public String title;

    public String desc;

    public String subDevType;

    public String prodId;

    public DeviceInfo deviceInfo;

    public String getDesc() {
        return desc;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getProdId() {
        return prodId;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the four strings and leaves deviceInfo out.
        return "HomeDialogUIModel{" + "title='" + title + '\'' + ", desc='" + desc + '\'' + ", subDevType='"
                + subDevType + '\'' + ", prodId='" + prodId + '\'' + '}';
    }
}
