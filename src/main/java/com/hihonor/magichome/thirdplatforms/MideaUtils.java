/*
 * Static helpers for the third-party device integration. toMideaDeviceInfo copies the identifiers
 * and name of a device-manager Device into a MideaDeviceInfo, and reads an extra subDevType
 * property only for product E501. The two other methods test a product id against fixed values. No
 * state is kept apart from the log tag.
 */
package com.hihonor.magichome.thirdplatforms;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.thirdplatforms.entity.MideaDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 美场工具类
 *
 */
public class MideaUtils {
    private static final String TAG = "MideaUtils";

    /**
     * Returns null for a null device. The cloud id becomes devId; node id, product id and name are
     * copied as they are, and roomName stays unset. A DeviceException while reading the property
     * is logged and swallowed, so the object is still returned without subDevType.
     */
    public static MideaDeviceInfo toMideaDeviceInfo(Device device) {
        if (device == null) {
            return null;
        }
        MideaDeviceInfo midea = new MideaDeviceInfo();
        midea.setDevId(device.getCloudId());
        midea.setNodeId(device.getNodeId());
        midea.setProdId(device.getProdId());
        String deviceName = device.getDeviceName();
        midea.setDevName(deviceName);
        //产品Id为E501时补充subDevType;
        try {
            // The deviceInfo/subDevType property is kept only when its value is a String. A
            // missing property or a non-String value leaves subDevType null.
            if ("E501".equals(device.getProdId())) {
                final Property property = device.getProperty("deviceInfo", "subDevType");
                if (property != null && property.getPropertyValue() instanceof String) {
                    String subDevType = (String)property.getPropertyValue();
                    LogUtil.logDebug(TAG, deviceName + "--subDevType:" + subDevType);
                    midea.setSubDevType(subDevType);
                } else {
                    LogUtil.logInfo(TAG, deviceName + "  subDevType is null");
                }
            }
        } catch (DeviceException deviceException) {
            LogUtil.logDebug(TAG, deviceName + "  subDevType is Exception");
            LogUtil.logError(TAG, "getDeviceInfo error e:", deviceException.getMessage());
        }
        return midea;
    }

    /**
     * 判断是否为支持的产品Id
     *
     * @param prodId 产品Id
     * @return 支持返回true
     */
    public static boolean isSupportedProdId(String prodId) {
        // Null and empty ids are rejected first. Any other id is supported only if it exactly
        // matches one of the six listed ids; the match is case-sensitive, so "e501" gives false.
        if (TextUtils.isEmpty(prodId)) {
            return false;
        }

        return "E501".equals(prodId)
            || "M501".equals(prodId)
            || "E502".equals(prodId)
            || "F501".equals(prodId)
            || "E001".equals(prodId)
            || "F001".equals(prodId);
    }

    /**
     * 判断是否特定的产品Id（0147）
     *
     * @param prodId 产品Id
     * @return 是返回true
     */
    public static boolean isSpecialProdId(String prodId) {
        // A null id needs no separate check, because "0147".equals(null) is false.
        return "0147".equals(prodId);
    }
}
