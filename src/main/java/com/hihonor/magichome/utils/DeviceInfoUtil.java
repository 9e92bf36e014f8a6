/*
 * Reads the first connection address of a discovered device to give its connect type or its
 * address, with a fallback when data is missing.
 */
package com.hihonor.magichome.utils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;

import java.util.List;

/**
 * DeviceInfo 工具
 */
public class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";

    /**
     * 获取设备配网方式
     *
     * @return testConnectType
     */
    public static ConnectType getConnectType(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "mDeviceInfo is null");
            // MAGICLINK_AP is returned for a null device, an empty address list or a first address
            // without a type; only the first entry is read even when several exist.
            return ConnectType.MAGICLINK_AP;
        }

        ConnectType testConnectType = null;
        List<ConnectAddr> connectAddrs = deviceInfo.getConnectAddrs();
        if (!ArrayUtils.isEmptyCollection(connectAddrs)) {
            testConnectType = connectAddrs.get(0).getConnectType();
        }

        if (testConnectType == null) {
            testConnectType = ConnectType.MAGICLINK_AP;
        }
        return testConnectType;
    }

    /**
     * 获取网关地址
     *
     * @return gateAddress
     */
    public static String getGateAddress(DeviceInfo deviceInfo) {
        // Null is returned for a null device or an empty list; the found address is logged with
        // its leading sixty percent masked.
        String gateAddress = null;
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "mDeviceInfo is null");
            return gateAddress;
        }
        List<ConnectAddr> connectAddrsGate = deviceInfo.getConnectAddrs();
        if (connectAddrsGate.size() > 0) {
            gateAddress = connectAddrsGate.get(0).getAddress();
            LogUtil.logInfo(TAG, "getGateAddress, gateAddress:" + SecurityUtil
                    .maskLeadingSixtyPercent(gateAddress));
        }
        return gateAddress;
    }
}
