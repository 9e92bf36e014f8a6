/*
 * Classifies discovered devices as Matter devices and reads their connection details, mostly by
 * delegating to the cross-platform proxy. isMatterDeviceInfo chains getConnectType and
 * isMatterConnectType, so a device counts as Matter only when its first connect address uses a
 * type in the proxy's Matter list. The null checks here return null, false or an empty string
 * instead of throwing.
 */
package com.hihonor.magichome.deviceconnecting.utils;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.devicemanager.crossplatform.CrossPlatformProxyUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 是否为Matter设备的工具类
 */
public class MatterDeviceUtil {
    private static final String TAG = "MatterDeviceUtil";

    /**
     * 是否支持Matter设备
     * @return true 支持
     */
    public static boolean isMatterSupported() {
        // Returns a constant true regardless of device or configuration.
        return true;
    }

    /**
     * 获取连接方式
     *
     * @param deviceInfo deviceInfo
     * @return ConnectType
     */
    public static ConnectType getConnectType(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // Only the first address is consulted, and later addresses with other types are ignored;
        // an empty list gives null.
        List<ConnectAddr> connectAddrList = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            return connectAddrList.get(0).getConnectType();
        }
        return null;
    }

    /**
     * 获取跨平台设备id
     *
     * @param deviceInfo deviceInfo
     * @return String
     */
    public static String getCrossPlatformDeviceId(DeviceInfo deviceInfo) {
        return CrossPlatformProxyUtil.getProxy().getCrossPlatformDeviceId(deviceInfo);
    }

    /**
     * 检测是否是跨平台设备
     *
     * @param device device
     * @return boolean
     */
    public static boolean hasMatterIdentity(Device device) {
        if (device == null) {
            return false;
        }
        String matterDeviceId = CrossPlatformProxyUtil.getProxy().getMatterDeviceId(device);
        String crossPlatformDeviceId = CrossPlatformProxyUtil.getProxy().getDeviceCrossPlatformId(device);
        // Both the Matter id and the cross-platform id must be non-empty; either one alone is not
        // enough.
        return !TextUtils.isEmpty(matterDeviceId) && !TextUtils.isEmpty(crossPlatformDeviceId);
    }

    /**
     * 是否为Matter连接方式
     *
     * @param connectType connectType
     * @return boolean
     */
    public static boolean isMatterConnectType(ConnectType connectType) {
        if (connectType == null) {
            return false;
        }
        LogUtil.logInfoFormatted(TAG, true, "isMatterDevice, connectType is {}",
                connectType.toString());
        List<ConnectType> matterConnectTypes =
                CrossPlatformProxyUtil.getProxy().getMatterConnectTypes();
        // A null list from the proxy means no connect type qualifies.
        return matterConnectTypes != null && matterConnectTypes.contains(connectType);
    }

    /**
     * 设备信息的连接方式是否为Matter连接方式
     *
     * @param deviceInfo deviceInfo
     * @return boolean
     */
    public static boolean isMatterDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        ConnectType connectType = getConnectType(deviceInfo);
        return isMatterConnectType(connectType);
    }

    /**
     * Matter设备的名称：设备名，其次发布名
     *
     * @param deviceInfo deviceInfo
     * @return String
     */
    public static String getMatterDeviceName(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return "";
        }
        String name = deviceInfo.getDeviceName();
        // Falls back to the publish name only when the device name is null or empty; the publish
        // name is returned as is, even if it is empty.
        return TextUtils.isEmpty(name) ? deviceInfo.getPublishName() : name;
    }

    /**
     * productEcology值是否为1
     * @param productEcology 生态信息
     * @return boolean
     */
    public static boolean isProductEcologyDevice(String productEcology) {
        LogUtil.logInfoFormatted(TAG, true, "productEcology is {}", productEcology);
        // This is an exact match on 1, so null, empty or values such as 01 return false.
        return TextUtils.equals(productEcology, "1");
    }
}
