/*
 * Reads device addresses, checks the device type and compares device codes against fixed literals.
 */
package com.hihonor.magichome.utils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    public static String TAG_PREFIX = DeviceUtil.class.getSimpleName() + "--";

    public static String getMacAddress(DeviceInfo device) {
        // Every address is collected, but only the first is returned, or null when the list is
        // empty; the result is logged masked.
        List<ConnectAddr> connectAddrs = device.getConnectAddrs();

        List<String> addList = new ArrayList<>();
        for (ConnectAddr addr : connectAddrs) {
            addList.add(addr.getAddress());
        }
        String mac = null;
        if (addList.size() > 0) {
            mac = addList.get(0);
        }
        LogUtil.logInfo(TAG_PREFIX, "getMac, mac:" + SecurityUtil.maskLeadingSixtyPercent(mac));
        return mac;
    }

    public static boolean isApVideoDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        DeviceType deviceType = deviceInfo.getDeviceType();
        if (deviceType == null) {
            return false;
        }
        LogUtil.logInfoFormatted(TAG_PREFIX, true, "isAPVideoDevice, deviceType is {}", deviceType.toString());
        // True only for AP_VIDEO; a null device or type returns false before anything is logged.
        if (deviceType.equals(DeviceType.AP_VIDEO)) {
            return true;
        }
        return false;
    }

    //判断device设备是否属于特定设备码
    public static boolean matchesDeviceCodePrefix(String deviceCode) {
        // Both checks go through StringUtil.isSameString against the literals "082" and "00A";
        // either one matching is enough.
        return StringUtil.isSameString("082", deviceCode)
                || StringUtil.isSameString("00A", deviceCode);
    }

    public static boolean isDeviceCode10Q(String deviceCode) {
        // Calling equals on the literal keeps a null code from throwing; only the exact string
        // "10Q" matches.
        return "10Q".equals(deviceCode);
    }
}
