/*
 * Masks personal values before they are written to logs, keeping only a short head and tail and
 * marking the hidden part with asterisks. Each masker is a static method for one kind of value:
 * ID, MAC, IP, host, device name, user name or plain string. getPriPrintPropValue picks among them
 * by property key. Every method returns a null or empty input unchanged, and some inputs too short
 * to shorten come back whole.
 */
package com.hihonor.devicemanager.utils;

import android.text.TextUtils;

/**
 * 隐私数据打印工具
 *
 */
public class PrivacyPrintUtils {
    /**
     * Number of characters kept at each end by getPriPrintStr.
     */
    private static final int MAX_PRINT_PRIVACY_INFO_LENGTH = 4;

    private static final int PRINT_USER_NAME_PRIVACY_INFO_MIN_LENGTH = 1;

    private static final int PRINT_USER_NAME_PRIVACY_INFO_MIDDLE_LENGTH = 2;

    private static final int PRINT_DEVICE_NAME_PRIVACY_INFO_MIN_LENGTH = 1;

    private static final int PRINT_DEVICE_NAME_PRIVACY_INFO_MIDDLE_LENGTH = 2;

    private static final int MAX_PRINT_ID_PRIVACY_INFO_LENGTH = 4;

    /**
     * Number of leading characters getPriPrintMac keeps, with MIN below as the trailing count.
     * Inputs shorter than this are not masked.
     */
    private static final int MAX_PRINT_MAC_PRIVACY_INFO_LENGTH = 5;

    private static final int MIN_PRINT_MAC_PRIVACY_INFO_LENGTH = 2;

    /**
     * Property keys, matched exactly, that getPriPrintPropValue sends to the ID masker (udid,
     * nodeId, cloudId) or to the device-name masker (deviceName, devName).
     */
    private static final String UDID = "udid";

    private static final String NODE_ID = "nodeId";

    private static final String CLOUD_ID = "cloudId";

    private static final String DEVICE_NAME = "deviceName";

    private static final String DEV_NAME = "devName";

    /**
     * 获取隐私信息字符串前length位，如果不够length位，则取全部
     *
     * @param strDate 信息字符串
     * @param length  保留的长度
     * @return 隐私信息字符串
     */
    public static String getPriPrint(String strDate, int length) {
        if (TextUtils.isEmpty(strDate)) {
            return strDate;
        }
        // Keeps a prefix only and adds no asterisk: ("abcdef", 3) gives "abc", and ("ab", 3) gives
        // "ab". A negative length makes substring throw StringIndexOutOfBoundsException.
        return strDate.substring(0, Math.min(strDate.length(), length));
    }

    /**
     * 获取隐私打印信息，同getPriPrintId
     *
     * @param strDate 信息字符串
     * @return 隐私信息字符串
     */
    public static String getPriPrint(String strDate) {
        return getPriPrintId(strDate);
    }

    /**
     * 获取设备名字打印信息
     *
     * @param deviceName 设备名字
     * @return 打印信息
     */
    public static String getPriPrintDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        int length = deviceName.length();
        // A single character is replaced entirely, two characters keep only the last, and longer
        // names keep the first and last around one asterisk: "A" gives "*", "AB" gives "*B", and
        // "Phone" gives "P*e".
        if (length == PRINT_DEVICE_NAME_PRIVACY_INFO_MIN_LENGTH) {
            return "*";
        }
        if (length == PRINT_DEVICE_NAME_PRIVACY_INFO_MIDDLE_LENGTH) {
            return "*" + deviceName.substring(1);
        }
        return deviceName.substring(0, 1) + "*" + deviceName.substring(deviceName.length() - 1);
    }

    /**
     * 获取平台域名
     *
     * @param host 域名
     * @return 隐私信息
     */
    public static String getPriPrintHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        // Longer suffixes are replaced first. For api.platform.devicecloud.example the first call
        // yields api*, whereas running the .devicecloud.example replacement first would leave
        // api.platform*. Hosts with none of these suffixes pass through unchanged.
        return host.replace(".platform.devicecloud.example", "*")
                .replace(".cloud.devicecloud.example", "*")
                .replace(".devicecloud.example", "*")
                .replace(".altcloud.example", "*");
    }

    /**
     * 获取ip
     *
     * @param ip ip地址
     * @return 隐私信息
     */
    public static String getPriPrintIP(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return ip;
        }
        String[] ips = ip.split("\\.");
        // Only dotted input with exactly four parts is masked, and anything else, IPv6 included,
        // is logged and returned as given. String.split drops trailing empty parts, so 1.2.3.
        // splits into three and is not masked.
        if (ips.length != 4) {
            DMLog.e("getPriPrintIP", "ip Not legal");
            return ip;
        }
        ips[1] = "**";
        ips[2] = "**";
        return String.join(".", ips);
    }

    /**
     * 获取ID
     *
     * @param id id
     * @return 隐私信息
     */
    public static String getPriPrintId(String id) {
        if (TextUtils.isEmpty(id) || id.length() <= MAX_PRINT_ID_PRIVACY_INFO_LENGTH) {
            return id;
        }
        // Keeps four characters at each end, so 1234567890 gives 1234*7890. For lengths five to
        // eight the head and tail overlap, so abcdef gives abcd*cdef.
        return id.substring(0, MAX_PRINT_ID_PRIVACY_INFO_LENGTH)
                + "*"
                + id.substring(id.length() - MAX_PRINT_ID_PRIVACY_INFO_LENGTH);
    }

    /**
     * 获取mac地址
     *
     * @param strDate mac
     * @return 隐私信息
     */
    public static String getPriPrintMac(String strDate) {
        if (TextUtils.isEmpty(strDate) || strDate.length() < MAX_PRINT_MAC_PRIVACY_INFO_LENGTH) {
            return strDate;
        }

        // Keeps five leading and two trailing characters, so AA:BB:CC:DD:EE:FF gives AA:BB*FF. A
        // five-character input gives the whole string, an asterisk, then its last two characters
        // again.
        return strDate.substring(0, MAX_PRINT_MAC_PRIVACY_INFO_LENGTH)
                + "*" + strDate.substring(strDate.length() - MIN_PRINT_MAC_PRIVACY_INFO_LENGTH);
    }

    /**
     * 获取隐私属性信息
     *
     * @param propertiesKey 属性key
     * @param property      属性值
     * @return 隐私信息
     */
    public static String getPriPrintPropValue(String propertiesKey, String property) {
        // A null or empty key returns an empty string, not null, whatever the value is.
        if (TextUtils.isEmpty(propertiesKey)) {
            return "";
        }
        String result;
        if (DEV_NAME.equals(propertiesKey) || DEVICE_NAME.equals(propertiesKey)) {
            result = getPriPrintDeviceName(property);
        } else if (UDID.equals(propertiesKey) || NODE_ID.equals(propertiesKey) || CLOUD_ID.equals(propertiesKey)) {
            result = getPriPrintId(property);
        } else {
            // Any other key, including unknown ones, falls back to the four-plus-four string mask.
            result = getPriPrintStr(property);
        }
        return result;
    }

    /**
     * 获取隐私信息
     *
     * @param strData 字符串
     * @return 打印的隐私信息
     */
    public static String getPriPrintStr(String strData) {
        if (TextUtils.isEmpty(strData) || strData.length() <= MAX_PRINT_PRIVACY_INFO_LENGTH) {
            return strData;
        }
        return strData.substring(0, MAX_PRINT_PRIVACY_INFO_LENGTH)
                + "*" + strData.substring(strData.length() - MAX_PRINT_PRIVACY_INFO_LENGTH);
    }

    /**
     * 获取隐私手机用户名
     *
     * @param bindCellPhoneAlias 账号名
     * @return 隐私信息
     */
    public static String getPriPrintUserName(String bindCellPhoneAlias) {
        if (TextUtils.isEmpty(bindCellPhoneAlias)) {
            return bindCellPhoneAlias;
        }
        int length = bindCellPhoneAlias.length();
        if (length == PRINT_USER_NAME_PRIVACY_INFO_MIN_LENGTH) {
            return "*";
        }
        if (length == PRINT_USER_NAME_PRIVACY_INFO_MIDDLE_LENGTH) {
            return "*" + bindCellPhoneAlias.substring(1);
        }
        // Pads with three asterisks however many characters are hidden, so Tom and Thomas give
        // T***m and T***s.
        return bindCellPhoneAlias.substring(0, 1) + "***" + bindCellPhoneAlias
                .substring(bindCellPhoneAlias.length() - 1);
    }

    /**
     * 获取隐私信息
     *
     * @param msg 字符串
     * @return 打印的隐私信息
     */
    public static String getPriPrintValue(String msg) {
        if (TextUtils.isEmpty(msg) || msg.length() <= MAX_PRINT_PRIVACY_INFO_LENGTH) {
            return msg;
        }
        // Gives the same result as getPriPrintStr. The slice uses a literal 4 while the length
        // check uses the constant, so both must change together.
        return msg.substring(0, 4) + "*" + msg.substring(msg.length() - 4);
    }
}
