package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 分享设备信息
 */
@Keep
public class ShareDeviceInfoEntity {

    /**
     * 设备信息列表
     */
    private List<ShareDevInfo> devInfoList;

    /**
     * 所有者信息
     */
    private ShareOwnerInfo ownerInfo;

    /**
     * 设备信息列表
     *
     * @return 设备信息列表
     */
    public List<ShareDevInfo> getDevInfoList() {
        // Returns the stored list itself, not a copy. It may be null, so check before iterating.
        return devInfoList;
    }

    /**
     * 获取所有者信息
     *
     * @return 所有者信息
     */
    public ShareOwnerInfo getOwnerInfo() {
        // Null until setOwnerInfo is called.
        return ownerInfo;
    }

    /**
     * 设置设备信息列表
     *
     * @param devInfoList 设备信息列表
     */
    public void setDevInfoList(List<ShareDevInfo> devInfoList) {
        this.devInfoList = devInfoList;
    }

    /**
     * 设置所有者信息
     *
     * @param ownerInfo 所有者信息
     */
    public void setOwnerInfo(ShareOwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }
}
