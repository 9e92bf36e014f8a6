/*
 * Helpers that check a discovered device against a scanned serial number and read its connection
 * type. isMagicLinkConnect uses getConnectType8 to decide whether a device can only be provisioned
 * through MagicLink.
 */
package com.hihonor.magichome.devicediscover.utils;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 发现过滤工具
 *
 */
public class DiscoveryFilterUtil {
    private static final String TAG = "DiscoveryFilterUtil";

    /**
     * 校验SN是否相等
     * @param queriedSn 查询到的SN
     * @param deviceInfo 发现的设备
     * @return 是否校验通过
     */
    public static boolean checkSnMatch(String queriedSn, DeviceInfo deviceInfo) {
        LogUtil.logInfoFormatted(TAG, true, "checkSnMatch start");
        // deviceInfo must be non-null, because its getDevIdHash is read here before any check. A
        // queried SN that is null or one character long passes without any comparison.
        LogUtil.logDebugFormatted(TAG, true, "checkSnMatch, sn is {}, devIdHash is {}", queriedSn,
                deviceInfo.getDevIdHash());
        // 查询到的sn为空或过短的情况下不校验
        if (queriedSn == null || queriedSn.length() < 2) {
            LogUtil.logInfoFormatted(TAG, true, "checkSnMatch, match");
            return true;
        }
        // 校验SN是否匹配
        String sn = deviceInfo.getDevIdHash();
        if (sn == null) {
            LogUtil.logError(TAG, "checkSnMatch, not match, because find sn is null ");
            return false;
        }
        // 取末尾最多4位，判定是否相等
        int snFindLen = sn.length();
        int snQueriedLen = queriedSn.length();
        int lenCompare = Math.min(snFindLen, snQueriedLen);
        lenCompare = Math.min(lenCompare, 4);
        // Compares the last min(both lengths, 4) characters. For example, queried ABC12345 and
        // found 9F2345 give lenCompare 4 and compare 2345 with 2345, which matches; a found value
        // of 45 gives lenCompare 2 and compares 45 with 45.
        if (!queriedSn.substring(snQueriedLen - lenCompare).equals(sn.substring(snFindLen - lenCompare))) {
            LogUtil.logError(TAG, "checkSnMatch, not match, because find sn not equal");
            return false;
        }
        LogUtil.logInfo(TAG, "checkSnMatch, sn match suc");
        return true;
    }

    /**
     * 获取连接类型
     *
     * @param deviceInfo 发现上报的设备信息
     * @return 连接类型
     */
    public static ConnectType getConnectType8(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logError(TAG, "getConnectType, deviceInfo is null");
            return null;
        }
        // Only the first connect address's type is used; a null or empty list yields null.
        List<ConnectAddr> connectAddrList = deviceInfo.getConnectAddrs();
        ConnectType conType = null;
        if (!ArrayUtils.isEmptyCollection(connectAddrList)) {
            conType = connectAddrList.get(0).getConnectType();
        }
        if (conType == null) {
            return null;
        }
        LogUtil.logInfo(TAG, "getConnectType, connectType:" + conType);
        return conType;
    }

    /**
     * 校验是否非接入模式
     *
     * @param sn    扫码SN
     * @param devInfo    发现的信息
     * @return  true只能magiclink配网，false 可先入网再配网
     */
    public static boolean isMagicLinkConnect(String sn, DeviceInfo devInfo) {
        // sn为空，认为是可接入模式
        if (TextUtils.isEmpty(sn)) {
            return false;
        }
        // 如果不存在连接类型，认为是可接入模式
        ConnectType conType = getConnectType8(devInfo);
        if (conType == null) {
            return false;
        }

        // 通过连接类型判定
        switch (conType) {
            // Only these two MagicLink types return true; any other type, an empty SN, or a null
            // deviceInfo or connect type returns false.
            case MAGICLINK_COAP:
            case MAGICLINK_AP:
                return true;
            default:
                break;
        }
        return false;
    }
}
