/*
 * Groups discovered devices that share one product id, holding the id and the device list;
 * getDeviceCount gives the size of that list.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.ListUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 设备信息分组
 */
@Keep
public class ScanDeviceInfoGroup implements Serializable {
    private static final long serialVersionUID = -4927108514653169063L;
    /**
     * 搜索设备的分组信息
     */
    private String prodId;
    /**
     * 同一组搜索设备信息列表
     */
    private List<DeviceDiscoverInfo> deviceInfoList;

    /**
     * 构造函数
     *
     * @param prodId     分组id
     * @param deviceInfo 设备信息
     */
    public ScanDeviceInfoGroup(String prodId, List<DeviceDiscoverInfo> deviceInfo) {
        // Stores the given list reference as is, so later changes the caller makes to that list
        // show up here.
        this.prodId = prodId;
        this.deviceInfoList = deviceInfo;
    }

    /**
     * Returns 0 for a list that ListUtil.isEmpty rejects, otherwise size() including any null
     * entries; for example three entries with one null count as 3.
     */
    public int getDeviceCount() {
        if (ListUtil.isEmpty(this.deviceInfoList)) {
            return 0;
        }

        return this.deviceInfoList.size();
    }

    public List<DeviceDiscoverInfo> getDeviceInfoList() {
        return this.deviceInfoList;
    }

    public String getProdId() {
        return this.prodId;
    }

    public void setDeviceInfoList(List<DeviceDiscoverInfo> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

}
