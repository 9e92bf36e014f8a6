/*
 * Holds the inputs for one device discovery run as public mutable fields, kept by @Keep so code
 * shrinking leaves them intact. The constructor fixes the discovery source and starts an empty
 * type list.
 */
package com.hihonor.magichome.devicediscover;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现设备的参数
 */
@Keep
public class DeviceDiscoverParams {
    /**
     * 二维码中的设备名称
     */
    public String deviceNameFromQRCode = null;
    /**
     * 发现来源
     */
    public int discoverSource;
    /**
     * 发现类型
     */
    public List<String> discoverTypeList;
    /**
     * 是否启用发现设备的标志
     */
    public boolean enableDeviceFoundFlag = true;
    /**
     * 设备SN
     */
    public String sn;
    /**
     * matter二维码的code
     */
    public String matterCode;
    /**
     * 扫描二维码目标productId
     */
    public String prodId;
    /**
     * 是否海外包
     */
    public boolean isOverseaPackage;

    /**
     * 扫描二维码目标productId列表
     */
    public List<String> prodIdList;
    /**
     * 不需要检查存在的Mac地址
     */
    public String notCheckExistMac;

    /**
     * Not set by the constructor, so it stays null until a caller assigns a map.
     */
    public HashMap<String,DeviceDiscoverInfo> foundedDeviceMap;

    public DeviceDiscoverParams(int discoverSource) {
        this.discoverSource = discoverSource;
        // Starting with an empty list lets callers add types directly without a null check.
        this.discoverTypeList = new ArrayList<>();
    }

    @Override
    public String toString() {
        // Masks sn, matterCode, prodId and notCheckExistMac through SecurityUtil.maskContact, and
        // leaves out the QR name, the product id list and the boolean flags.
        return "DeviceDiscoverParams{" +
                "discoverSource=" + discoverSource +
                ", discoverTypeList=" + discoverTypeList +
                ", sn=" + SecurityUtil.maskContact(sn) +
                ", matterCode=" + SecurityUtil.maskContact(matterCode) +
                ", prodId=" + SecurityUtil.maskContact(prodId) +
                ", notCheckExistMac=" + SecurityUtil.maskContact(notCheckExistMac) +
                '}';
    }
}
