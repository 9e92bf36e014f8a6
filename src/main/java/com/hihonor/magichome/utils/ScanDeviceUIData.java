/*
 * Keeps scanned devices grouped for display: each group in deviceGroups holds devices that share
 * one product id, and within a group a device is kept once per MAC address. addDevice sends each
 * scan result to its group and creates the group the first time that product id appears.
 * replaceDevice swaps an entry in place inside the group matched by product id. getGroups hands
 * out the live list, so later adds and clear calls are seen by whoever holds it.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.models.ScanDeviceInfoGroup;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * 用于展示在界面的数据管理类
 */
public class ScanDeviceUIData {

    /**
     * Groups stay in the order their product id was first seen; this class only appends to the
     * list or clears it, never reorders it.
     */
    public List<ScanDeviceInfoGroup> deviceGroups = new ArrayList<>();

    public static boolean isSameProduct(DeviceDiscoverInfo newDevice, ScanDeviceInfoGroup existsDevice) {
        // TextUtils.equals treats two null ids as equal, so a device with no product id joins a
        // group whose id is also null.
        return TextUtils.equals(existsDevice.getProdId(), newDevice.getProductId());
    }

    public static boolean isSameMac(DeviceDiscoverInfo o1, DeviceDiscoverInfo o2) {
        // Two devices that both lack a MAC compare equal here, so only the first of them is kept
        // in a group.
        return TextUtils.equals(o2.getMac(), o1.getMac());
    }

    public static boolean isSameProductGroup(
            DeviceDiscoverInfo newDevice, ScanDeviceInfoGroup existsDevice) {
        return TextUtils.equals(existsDevice.getProdId(), newDevice.getProductId());
    }

    /**
     * 添加待展示的扫描设备
     *
     * @param scanDevice 扫描出的设备
     */
    public void addDevice(DeviceDiscoverInfo scanDevice) {
        //判断集合是否含有与当前设备同类产品
        ScanDeviceInfoGroup deviceGroup = deviceGroups.stream()
                .filter(deviceInfoGroup -> isSameProduct(scanDevice, deviceInfoGroup))
                .findFirst().orElse(null);
        // A new product gets a group built on a fresh ArrayList, so later add calls on that
        // group's list work.
        if (deviceGroup == null) {
            //没有同类产品的时候，直接将该设备加入
            List<DeviceDiscoverInfo> deviceInfos = new ArrayList<>();
            deviceInfos.add(scanDevice);
            deviceGroup = new ScanDeviceInfoGroup(scanDevice.getProductId(), deviceInfos);
            deviceGroups.add(deviceGroup);
            return;
        }
        if (ListUtil.isEmpty(deviceGroup.getDeviceInfoList())) {
            //如果组内设备为空,直接设置新加的设备
            List<DeviceDiscoverInfo> deviceInfos = new ArrayList<>();
            deviceInfos.add(scanDevice);
            deviceGroup.setDeviceInfoList(deviceInfos);
            return;

        }
        // Removes duplicates by MAC only: a later scan result with the same product id and MAC as
        // a stored one is dropped, even if its other fields differ.
        Optional<DeviceDiscoverInfo> first = deviceGroup.getDeviceInfoList()
                .stream()
                .filter(o -> isSameMac(scanDevice, o)).findFirst();
        if (first.isPresent()) {
            //如果含有相同设备则不添加
            return;
        }
        //如果不含有相同设备，则加入同类别设备列表中
        deviceGroup.getDeviceInfoList().add(scanDevice);
    }

    public void clear() {
        deviceGroups.clear();
    }

    public List<ScanDeviceInfoGroup> getGroups() {
        return deviceGroups;
    }

    /**
     * 替换设备
     *
     * @param oldInfo 旧数据
     * @param newInfo 新数据
     */
    public void replaceDevice(DeviceDiscoverInfo oldInfo, DeviceDiscoverInfo newInfo) {
        if (oldInfo == null || newInfo == null) {
            return;
        }
        ScanDeviceInfoGroup group = this.deviceGroups.stream().filter(
                deviceInfoGroup -> isSameProductGroup(oldInfo, deviceInfoGroup)
        ).findFirst().orElse(null);
        if (group == null) {
            return;//没找到旧数据对应的商品组，直接跳过
        }
        if (ListUtil.isEmpty(group.getDeviceInfoList())) {
            return;//当前商品组内没有设备
        }
        // Replaces every element that equals oldInfo by its equals method; if none match, the list
        // is unchanged. The group is chosen by oldInfo's product id, so a newInfo with another
        // product id still lands in the old group.
        Collections.replaceAll(group.getDeviceInfoList(), oldInfo, newInfo);
    }
}
