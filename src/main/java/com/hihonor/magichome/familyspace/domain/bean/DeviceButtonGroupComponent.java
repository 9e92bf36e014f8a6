/*
 * Data for the buttons at the bottom of the page: products, each with the devices under it.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.familyspace.device.IFDevice;
import com.hihonor.magichome.familyspace.device.IProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面下面按钮的数据源
 *
 */
public class DeviceButtonGroupComponent {
    public List<FDeviceGroup> list;

    public static class FDeviceGroup {
        public IProduct prd;
        public List<IFDevice> deviceList;

        /**
         * Starts with an empty, mutable device list so callers can add devices to it directly.
         */
        public FDeviceGroup(IProduct prd) {
            this.prd = prd;
            this.deviceList = new ArrayList<>();
        }
    }
}
