/*
 * Read-only extra detail for a parent-helper device, set once in the constructor. The usage list
 * is stored by reference, not copied, so changes made to it afterward show through
 * getAppUsageList.
 */
package com.hihonor.magichome.capability.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 长辈助手设备的附加信息：型号、应用使用统计开关与应用使用列表
 */
@Keep
public class ParentHelperDeviceExtra {
    private int modelId;

    private boolean appUsageSwitch;

    private List<AppUsageItemBean> appUsageList;

    public ParentHelperDeviceExtra(int modelId, boolean appUsageSwitch, List<AppUsageItemBean> appUsageList) {
        this.modelId = modelId;
        this.appUsageSwitch = appUsageSwitch;
        this.appUsageList = appUsageList;
    }

    public int getModelId() {
        return modelId;
    }

    public boolean getAppUsageSwitch() {
        return appUsageSwitch;
    }

    public List<AppUsageItemBean> getAppUsageList() {
        return appUsageList;
    }
}
