/*
 * Builds database and home-manager entities by assigning constructor arguments straight to their
 * public fields. The two device-entity builders also start every device with a zeroed three-slot
 * battery array. Every argument is stored as given, with no checks, so null arguments leave null
 * fields.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.homemanager.DeviceInfo;

/**
 * 数据构建工具类
 */
public class DataBuilder {
    private static final String TAG = "DataBuilder";

    /**
     * 构建设备信息.
     *
     * @return DevInfoEntity
     */
    public static DevInfoEntity createDevInfo(String devId, String nodeId, String devName, String prodId, String devStatus,
                                              int isLongTermOffline, String devSn, String ipAddress) {
        // All eight arguments are assigned in order; batterys is a fresh int[3] of zeros, which
        // the existing comment reads as no charge.
        DevInfoEntity devInfo = new DevInfoEntity();
        devInfo.devId = devId;
        devInfo.nodeId = nodeId;
        devInfo.devName = devName;
        devInfo.prodId = prodId;
        devInfo.devStatus = devStatus;
        devInfo.isLongTermOffline = isLongTermOffline;
        devInfo.devSn = devSn;
        devInfo.ipAddress = ipAddress;
        // 默认都没电
        devInfo.batterys = new int[3];
        return devInfo;
    }

    /**
     * 构建带端口的设备信息.
     *
     * @return DevInfoEntity
     */
    public static DevInfoEntity createDevInfoWithPort(String devId, String nodeId, String devName, String prodId, String devStatus,
                                              int isLongTermOffline, String devSn, String ipAddress, Integer mapPort) {
        // Same as createDevInfo, plus the port. mapPort is a boxed Integer, so a null argument
        // leaves port null.
        DevInfoEntity devInfo = new DevInfoEntity();
        devInfo.devId = devId;
        devInfo.nodeId = nodeId;
        devInfo.devName = devName;
        devInfo.prodId = prodId;
        devInfo.devStatus = devStatus;
        devInfo.isLongTermOffline = isLongTermOffline;
        devInfo.devSn = devSn;
        devInfo.ipAddress = ipAddress;
        // 默认都没电
        devInfo.batterys = new int[3];
        devInfo.port = mapPort;
        return devInfo;
    }


    /**
     * 构建设备信息数据.
     *
     * @return DeviceInfo
     */
    public static DeviceInfo createDeviceInfo(String devId, String type, int sort) {
        // Fills only devId, type and sort; every other DeviceInfo field keeps its default.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.devId = devId;
        deviceInfo.sort = sort;
        deviceInfo.type = type;
        return deviceInfo;
    }

    /**
     * 构建数据库产品信息数据.
     *
     * @return ProductInfoEntity
     */
    public static ProductInfoEntity createProductInfo(String prodId, String prodName, String manufactureName, String manufactureId,
                                                String prodCategory, String pluginType, String baseUrl, String iconId, String devType) {
        // The positional String parameters are easy to swap. devType comes last in the parameter
        // list, and baseUrl precedes iconId, so check argument order against the signature rather
        // than against the assignment order below.
        ProductInfoEntity productInfo = new ProductInfoEntity();
        productInfo.prodId = prodId;
        productInfo.prodName = prodName;
        productInfo.devType = devType;
        productInfo.manufactureName = manufactureName;
        productInfo.manufactureId = manufactureId;
        productInfo.prodCategory = prodCategory;
        productInfo.pluginType = pluginType;
        productInfo.iconId = iconId;
        productInfo.baseUrl = baseUrl;
        return productInfo;
    }


}
