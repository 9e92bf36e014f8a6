/*
 * Holds the device entries of one support group as a plain list, which the setter stores as given,
 * with no copy or null check.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import java.util.List;

/**
 * 支持分组下面的devices数据
 */
public class SupportData {

    private List<SupportDeviceInfo> supportDeviceList;

    public List<SupportDeviceInfo> getSupportDeviceList() {
        return supportDeviceList;
    }

    public void setSupportDeviceList(List<SupportDeviceInfo> supportDeviceList) {
        this.supportDeviceList = supportDeviceList;
    }
}
