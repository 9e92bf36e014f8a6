/*
 * Static helpers for the router plugin's screens: IPv4 and subnet-mask checks, MAC address
 * normalising and validation, a short key derived from a router serial number, device-model and
 * cached-capability lookups, location-service checks and a shake animation for input fields. The
 * IP checks split dotted strings and parse each part with NumberParser. isValidIp combines
 * literal, regex and leading-zero checks, and isGatewayAbcIpAddress builds on it. The MAC helpers
 * all go through getUnsignedUpperMac, which strips separators and uppercases, before they format
 * or match with a regex. The class holds no mutable state, and its private constructor stops it
 * being instantiated.
 */
package com.hihonor.routerplugin.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    ///魔术变量
    private static final String VIVO_SYSTEM_MODEL = "vivo X9";
    private static final String VIVO_DEVICE_BRAND = "vivo";
    ///sn哈希截取长度
    private static final int SUB_HASH_LENGTH = 7;
    /**
     * Four dot-separated octets, each worth a power of 256; 0xff is the value of an all-ones
     * octet.
     */
    private static final int IP_PART_LEN = 4;
    private static final int IP_BASE = 256;
    private static final int NET_MASK = 0Xff;

    /**
     * First-octet limits: 127 marks loopback, and 224 or above marks multicast or reserved
     * addresses.
     */
    private static final int LOOP_IP_START = 127;
    private static final int GROUP_IP_START = 224;
    private static final int BROADCAST_IP_START = 255;
    /**
     * Values of the count of leading all-ones mask octets, used by the switch in isBroadcastIp.
     */
    private static final int MASK_TYPE_ONE = 1;
    private static final int MASK_TYPE_TWO = 2;
    private static final int MASK_TYPE_THREE = 3;
    private static final int IP_PART_LEN_ONE = 1;
    private static final int IP_DELTA_ONE = 1;
    /**
     * Initial StringBuilder capacity only; a 12-digit MAC formats to 17 characters, and the
     * builder grows to fit.
     */
    private static final int CAPACITY = 16;
    /**
     * Used as the pair size when inserting colons, as the minimum MAC length and as the divisor in
     * the parity check.
     */
    private static final int EVEN_BASIC_NUM = 2;
    private static final String BROADCAST_IP = "255.255.255.255";
    private static final String LOOP_BACK_IP = "127.0.0.1";
    private static final String ILLEGAL_ZERO_IP = "0.0.0.0";
    private static final String SPLIT_DOT = "\\.";
    private static final String TAG = CommonUtils.class.getSimpleName();
    private static final String EMPTY_STRING = "";
    private static final String SEPARATOR_COLON = ":";

    /**
     * Twelve uppercase hex digits with nothing else, since matches() must cover the whole string;
     * input has to be stripped and uppercased first.
     */
    private static final String MAC_ADDRESS_REGEX = "([A-F0-9]{2}){6}";

    private CommonUtils() {
    }

    private static String getSystemModel() {
        return Build.MODEL;
    }

    private static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * The first octet must be 1–255 with no leading zero. The other octets also accept padded
     * forms such as "01" or "005" through 00?\d, and isStartWithZero rejects those afterwards.
     */
    private static boolean isMatcher(String str) {
        ///判断是否是匹配的ip地址
        Pattern ipPattern = Pattern.compile(
            "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
                + "(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(00?\\d|1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$"
        );
        Matcher matcher = ipPattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 根据传入的sn和sn哈希值的标志位， 返回格式化过后的路由器sn
     *
     * @param deviceInfo 路由器类的数据
     * @return 格式化之后的sn形式的路由器地址
     */
    public static String getFormatRouterSn(DeviceInfoEntityModel deviceInfo) {
        // A nonzero snHashType truncates the serial number itself. Otherwise the SHA-256 of the
        // serial is truncated. Either way the result is at most 7 lowercase characters. A null
        // model or an empty hash gives "".
        String hashSnKey = "";
        if (deviceInfo != null) {
            if (deviceInfo.getSnHashType() != 0) {
                LogUtil.debug(TAG, "hashSnKey router is hash");
                hashSnKey = subHashKey(deviceInfo.getSerialNumber()).toLowerCase(Locale.ROOT);
            } else {
                String sn = CommonLibUtils.encodeSha256(deviceInfo.getSerialNumber());
                if (!TextUtils.isEmpty(sn)) {
                    LogUtil.debug(TAG, "hashSnKey router is not hash");
                    hashSnKey = subHashKey(sn).toLowerCase(Locale.ROOT);
                }
            }
        }
        return hashSnKey;
    }

    /**
     * 字符串转换为标准格式化mac地址(带":")
     *
     * @param macOld 传入的不带冒号和句点的mac地址
     * @return 标准的带冒号的mac地址
     */
    public static String getStandardFormatMac(String macOld) {
        // Inserts a colon after each odd index except the last one; "aabbccddeeff" becomes
        // "AABBCCDDEEFF" and then "AA:BB:CC:DD:EE:FF". Length is not checked, so "ABC" gives
        // "AB:C". Empty input is returned unchanged.
        String newLocalMac = getUnsignedUpperMac(macOld);
        if (TextUtils.isEmpty(newLocalMac)) {
            return macOld;
        }
        StringBuilder smac = new StringBuilder(CAPACITY);
        int maclength = newLocalMac.length();
        for (int i = 0; i < maclength; i++) {
            smac.append(newLocalMac.charAt(i));
            if (((i % EVEN_BASIC_NUM) == EVEN_BASIC_NUM - 1) && (i < newLocalMac.length() - 1)) {
                smac.append(":");
            }
        }
        return smac.toString();
    }

    /**
     * 去掉字符串的冒号和句点之后，将其转化为大写
     *
     * @param localMac 传入的字符串
     * @return 不带冒号和句点的结果字符串
     */
    public static String getUnsignedUpperMac(String localMac) {
        if (TextUtils.isEmpty(localMac)) {
            return localMac;
        }
        // Uppercases, then removes dots, ASCII colons, full-width colons and hyphens, so
        // "aa-bb.cc:dd" becomes "AABBCCDD".
        localMac = localMac.toUpperCase(Locale.ROOT).replaceAll("[.:：\\-]", "");
        return localMac;
    }

    private static long ipAddressToDecNum(String ip) {
        long dec = 0;
        String[] ipMember = ip.split(SPLIT_DOT);
        ///每一段按256进制累加，得到ip对应的十进制数
        for (int i = 0; i < ipMember.length; i++) {
            dec += NumberParser.parseStringNum(ipMember[i]) * Math.pow(IP_BASE, IP_PART_LEN - i - 1);
        }
        return dec;
    }

    /**
     * 判断ip在掩码下是否为广播地址或网络地址，组播和环回地址也返回true
     *
     * @param ip   网络的ip地址
     * @param mask 网络的掩码
     * @return true 是广播地址，false 不是
     */
    public static boolean isBroadcastIp(String ip, String mask) {
        /// 基本参数非法判断，ip 地址， 掩码地址
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(mask)) {
            // Empty input counts as not broadcast, so it does not block the caller.
            LogUtil.debug(TAG, "isBroadcastIp null");
            return false;
        }
        boolean isBroadcast = false;
        String[] ipPart = ip.split(SPLIT_DOT);
        String[] maskPart = mask.split(SPLIT_DOT);
        ///IP地址和掩码是不是都有4位，
        if (ipPart.length != IP_PART_LEN || maskPart.length != IP_PART_LEN) {
            return false;
        }
        // 1.排除组播和环回IP
        int ipFirstPart = NumberParser.parseStringNum(ipPart[0]);
        // Multicast, reserved and 127.x addresses return true, so callers reject them as if they
        // were broadcast.
        if (ipFirstPart >= GROUP_IP_START || ipFirstPart == LOOP_IP_START) {
            return true;
        }
        // 2.规则判断
        int diff = 0;
        // diff ends at the index of the first mask octet below 255, where the network/host
        // boundary lies.
        while (diff < maskPart.length && NumberParser.parseStringNum(maskPart[diff]) >= NET_MASK) {
            ++diff;
        }
        int lowIpNum = NumberParser.parseStringNum(ipPart[diff]);
        // lowMaskNum holds the host bits of the boundary octet, and lowIpPartAnd holds the IP's
        // bits in those positions.
        int lowMaskNum = NET_MASK - NumberParser.parseStringNum(maskPart[diff]);
        int lowIpPartAnd = lowIpNum & lowMaskNum;
        // 排除当前网段地址
        if (lowIpPartAnd != 0 && lowIpPartAnd != lowMaskNum) {
            return false;
        }
        int secondPart = NumberParser.parseStringNum(ipPart[1]);
        int thirdPart = NumberParser.parseStringNum(ipPart[2]);
        int fourthPart = NumberParser.parseStringNum(ipPart[3]);
        boolean isFirstLowFourBitZero = lowIpPartAnd == 0 && fourthPart == 0 && thirdPart == 0;
        boolean isZeroAddress = lowIpPartAnd == 0 && fourthPart == 0 && thirdPart == 0 && secondPart == 0;
        boolean isMaxAddress = lowIpPartAnd == lowMaskNum && fourthPart == NET_MASK && thirdPart == NET_MASK
            && secondPart == NET_MASK;
        switch (diff) {
            case MASK_TYPE_ONE:
                isBroadcast = isFirstLowFourBitZero || (lowIpPartAnd == lowMaskNum && fourthPart == NET_MASK
                    && thirdPart == NET_MASK);
                break;
            case MASK_TYPE_TWO:
                isBroadcast = (fourthPart == 0 && lowIpPartAnd == 0) || (fourthPart == NET_MASK && lowIpPartAnd
                    == lowMaskNum);
                break;
            case MASK_TYPE_THREE:
                isBroadcast = true;
                break;
            case 0:
                isBroadcast = isZeroAddress || isMaxAddress;
                break;
            default:
                LogUtil.debug(TAG, "illegal param");
                break;
        }
        return isBroadcast;
    }

    ///是否可以设置wifi的模式
    private static boolean isCanSetWifiMode(DeviceInfoEntityModel deviceInfoEntityModel) {
        ///检查路由器是不是WS5200
        return deviceInfoEntityModel.getHomeCap() != null
            && deviceInfoEntityModel.getCustInfo().getCustDeviceType().contains("WS5200")
            && deviceInfoEntityModel.getHomeCap().getArea() == 0;
    }

    /**
     * 判断是否是特殊型号的路由器
     *
     * @return true，特殊型号
     */
    public static boolean isEspecialRouterType() {
        String deviceInfo = DataBaseApi.getDeviceInfo();
        if (TextUtils.isEmpty(deviceInfo)) {
            return false;
        }
        // The builder may return another model type; the instanceof check then yields null, and
        // the method returns false.
        BaseEntityModel entityModel = new DeviceInfoBuilder().makeResponseEntity(deviceInfo);
        DeviceInfoEntityModel deviceInfoEntityModel = entityModel instanceof DeviceInfoEntityModel
            ? (DeviceInfoEntityModel) entityModel : null;
        // custInfo and custDeviceType are tested before isCanSetWifiMode runs, because that helper
        // reads them without checks.
        return deviceInfoEntityModel != null && deviceInfoEntityModel.getCustInfo() != null
            && deviceInfoEntityModel.getCustInfo().getCustDeviceType() != null
            && (isCanSetWifiMode(deviceInfoEntityModel)
            || deviceInfoEntityModel.getCustInfo().getCustDeviceType().contains("WS5100")
            || deviceInfoEntityModel.getCustInfo().getCustDeviceType().contains("HiRouter-CD20"));
    }

    /**
     * 校验网关IP是不是ABC类地址，且不是所在网段的网络地址或广播地址
     *
     * @return true 是abc类地址， false
     */
    public static boolean isGatewayAbcIpAddress(String localIP, String wifiMask, String gateway) {
        if (TextUtils.isEmpty(localIP) || TextUtils.isEmpty(wifiMask) || TextUtils.isEmpty(gateway)) {
            return false;
        }
        // 格式正确
        if (!isValidIp(gateway)) {
            return false;
        }
        // 非ABC类地址
        String[] ipPart = gateway.split(SPLIT_DOT);
        int ipFirstPart = NumberParser.parseStringNum(ipPart[0]);
        // Only first octets from 1 to 223, other than 127, are handled, which means class A, B and
        // C addresses.
        if (ipFirstPart > 0 && ipFirstPart < GROUP_IP_START && ipFirstPart != LOOP_IP_START) {
            long mask = ipAddressToDecNum(wifiMask);
            long check = ipAddressToDecNum(gateway);
            // 计算网关ip的实际网段
            if ((check & mask) == (ipAddressToDecNum(localIP) & mask)) {
                // 如果实际网段和 网关ip是一个网段，判断是否为网络地址或广播地址
                long broadcast = ipAddressToDecNum(BROADCAST_IP);
                long check2 = broadcast - mask;
                long realNet = check2 & check;
                if (realNet != 0 && realNet != check2) {
                    // 非广播地址
                    return true;
                } else {
                    return false;
                }
            } else {
                // A gateway outside the local subnet returns true without any check of its host
                // part.
                return true;
            }
        }
        return false;
    }

    /**
     * 手机是否有定位| GPS的权限
     *
     * @param context Context
     * @return true: 有权限; false 无权限
     */
    private static boolean isLocationEnabled(@NonNull Context context) {
        // Reads a secure setting under this exact name, and any non-empty value counts as enabled.
        String locationProviders = Settings.Secure
            .getString(context.getContentResolver(), "android.location.PROVIDERS_CHANGED");
        LogUtil.debug(TAG, "locationProviders is null ? ", TextUtils.isEmpty(locationProviders));
        return TextUtils.isEmpty(locationProviders) ? false : true;
    }

    /**
     * 手机是否开启位置服务，如果没有开启那么扫描不到WiFi
     *
     * @param context Context
     * @return true: 位置开启; false 位置没打开
     */
    public static boolean isLocationServiceSwitchOn(@NonNull Context context, LocationManager manager) {
        LogUtil.info(TAG, " model = ", getSystemModel(), ", brand = ", getDeviceBrand());
        // Only an exact match on both model and brand takes the secure-setting path instead of the
        // LocationManager query.
        if (TextUtils.equals(VIVO_SYSTEM_MODEL, getSystemModel()) && TextUtils
            .equals(VIVO_DEVICE_BRAND, getDeviceBrand())) {
            return isLocationEnabled(context);
        }
        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;
        // 获取位置管理服务
        if (manager == null) {
            // Falls back to the system service when no manager is passed in; a result of any other
            // type gives false.
            Object lm = context.getSystemService(Context.LOCATION_SERVICE);
            if (!(lm instanceof LocationManager)) {
                return false;
            }
            manager = (LocationManager) lm; // 地理位置服务
        }
        if (manager == null) {
            return false;
        }
        // 通过GPS卫星定位
        isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtil.debug(TAG, "isLocationServiceSwitchOn(): GpsEnable ", isGpsEnabled, " NetworkEnable ",
            isNetworkEnabled);
        // Either the GPS provider or the network provider being on is enough.
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * 判断MAC地址是否合法
     *
     * @param mac MAC地址字符串
     * @return 是否合法
     */
    public static boolean isMacAddressFormatValid(String mac) {
        // For example, "aa:bb:cc:dd:ee:ff" normalises to 12 hex digits and passes, while five
        // pairs fail.
        String localMac = getUnsignedUpperMac(mac);
        if (TextUtils.isEmpty(localMac)) {
            return false;
        }
        return localMac.matches(MAC_ADDRESS_REGEX);
    }

    /**
     * MAC地址格式校验
     * 校验第2个字符表示的数值是否是偶数
     *
     * @param mac MAC地址字符串
     * @return 是否合法
     */
    public static boolean isMacAddressTopTwoEvenNumber(String mac) {
        // Expects separators already removed, as isCorrectMac does. The second character is the
        // low hex digit of the first octet. An even value means that octet's least significant
        // bit, the group-address bit, is 0: "02…" passes and "01…" fails.
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        if (mac.length() < EVEN_BASIC_NUM) {
            return false;
        }
        char topTwo = mac.charAt(1);
        int intTopTwo = 0;
        if (!TextUtils.isEmpty(String.valueOf(topTwo))) {
            intTopTwo = NumberParser.parseHexStringNum(String.valueOf(topTwo));
        }
        return (intTopTwo % EVEN_BASIC_NUM) == 0;
    }

    /**
     * 输入mac地址， 判断是否正确， 并将mac地址设置给 edittext
     *
     * @param macAddress mac地址
     * @param edtMac 显示标准格式mac地址的控件，可为空
     * @return mac地址是否正确
     */
    public static boolean isCorrectMac(String macAddress, TextView edtMac) {
        // Normalises once, then checks format and parity, and writes to the view only when every
        // check passes. For example, "00-1a-2b-3c-4d-5e" shows as "00:1A:2B:3C:4D:5E".
        macAddress = getUnsignedUpperMac(macAddress);
        if (TextUtils.isEmpty(macAddress)) {
            return false;
        }
        if (!isMacAddressFormatValid(macAddress)) {
            return false;
        }
        if (!isMacAddressTopTwoEvenNumber(macAddress)) {
            return false;
        }
        if (edtMac != null) {
            edtMac.setText(getStandardFormatMac(macAddress));
        }
        return true;
    }

    /**
     * 检查子网掩码是否正确
     *
     * @param mask 子网掩码
     * @return 掩码是否正确
     */
    public static boolean isCheckMask(String mask) {
        //首先检查输入类型是否为空
        if (TextUtils.isEmpty(mask)) {
            return false;
        }
        String reg = "^(254|252|248|240|224|192|128|0)\\.0\\.0\\.0"
            + "|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0"
            + "|255\\.255\\.(254|252|248|240|224|192|128|0)\\.0"
            + "|255\\.255\\.255\\.(254|252|248|240|224|192|128|0)$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(mask);
        return matcher.matches();
    }

    /**
     * 判断是否支持混合频段
     *
     * @return 是否支持
     */
    public static boolean isSupportHybrid() {
        LogUtil.debug(TAG, "HomeDeviceManager.isbLocal() == ", HomeDeviceManager.isbLocal());
        boolean isSupportHybrid;
        // In local mode the flag comes from the cached "device-info" model, where 1 means
        // supported. In cloud mode it comes from a cache entry keyed by "device_sn" plus the
        // HiLink device id, and any other model type there gives false.
        if (HomeDeviceManager.isbLocal()) {
            DeviceInfoEntityModel deviceInfoEntityModel = null;
            BaseEntityModel localEntityModel = MCCache.getModelData("device-info");
            if (localEntityModel instanceof DeviceInfoEntityModel) {
                deviceInfoEntityModel = (DeviceInfoEntityModel) localEntityModel;
            }
            if (deviceInfoEntityModel == null || deviceInfoEntityModel.getWlanModelFromDevice() == null) {
                return false;
            }
            LogUtil.debug(TAG, "isSupportHybrid == ",
                deviceInfoEntityModel.getWlanModelFromDevice().getIsSupportHybrid());
            // 1为支持，0为不支持
            isSupportHybrid = deviceInfoEntityModel.getWlanModelFromDevice().getIsSupportHybrid() == 1 ? true : false;
        } else {
            // 当前为云模式
            BaseEntityModel localEntityModel = MCCache
                .getModelData("device_sn" + DeviceManager.getInstance()
                    .getHiLinkDeviceId());
            if (localEntityModel instanceof GlobalModuleSwitchIoEntityModel) {
                isSupportHybrid = ((GlobalModuleSwitchIoEntityModel) localEntityModel).isSupportHybrid();
            } else {
                isSupportHybrid = false;
            }
        }
        return isSupportHybrid;
    }

    private static boolean isSimpleInvalid(String ipAddr) {
        ///判断ip是不是简单不全
        if (TextUtils.isEmpty(ipAddr)) {
            LogUtil.debug(TAG, "simple invalid");
            return true;
        }
        // Only these three exact strings are caught here; other loopback or zero forms are left to
        // the regex and to isBroadcastIp.
        return ILLEGAL_ZERO_IP.equals(ipAddr) || LOOP_BACK_IP.equals(ipAddr) || BROADCAST_IP.equals(ipAddr);
    }

    /**
     * 判断是都为智能设备且未配
     *
     * @param device 设备
     * @return 是否为支持向导且未引导的设备
     */
    public static boolean isSmartDevice(Device device) {
        // True only for a device that supports the channel wizard and has not yet been guided; a
        // null device or null capability gives false.
        if (device != null && device.getDeviceCapability() != null) {
            return device.getDeviceCapability().isSupportChannelWizard() && !device.isHasGuided();
        }
        return false;
    }

    ///检查以0开始的ip地址
    private static boolean isStartWithZero(String ipAddr) {
        if (TextUtils.isEmpty(ipAddr)) {
            return false;
        }
///检查以0开始的地址
        String[] tmpArray = ipAddr.split("\\.");
        // Anything other than four parts returns false here, leaving the rejection to the regex.
        if (tmpArray != null && tmpArray.length != IP_PART_LEN) {
            return false;
        }
        for (int i = 0; i < IP_PART_LEN; i++) {
            String temp = tmpArray[i];
            // 如果是空或者第一位是0，并且长度大于1
            if ("".equals(temp) || (temp.length() > IP_PART_LEN_ONE && temp.charAt(0) == '0')) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测字符串是不是符合ip正则
     *
     * @param src str
     * @return true or false
     */
    public static boolean isValidIp(String src) {
        ///检查ip地址是不是合法的
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        if (isSimpleInvalid(src) || !isMatcher(src) || isStartWithZero(src)) {
            return false;
        }
        return true;
    }

    /**
     * 晃动界面控件
     *
     * @param editText 需要晃动的界面控件
     * @param animator 动画控件
     */
    public static void shakeEditTextAnimation(EditText editText, Animation animator) {
        // Does nothing if either argument is null. After the animation starts, focus moves to the
        // field so the user can correct it.
        if (editText == null || animator == null) {
            return;
        }
        editText.startAnimation(animator);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    ///截取sn的前七位
    private static String subHashKey(String sn) {
        // Null or empty input gives "". Strings of 7 characters or fewer are returned unchanged,
        // and longer ones keep only their first 7 characters.
        if (TextUtils.isEmpty(sn)) {
            return EMPTY_STRING;
        }
        LogUtil.debug(TAG, "hashSnKey router length is = ", sn.length());
        if (sn.length() > SUB_HASH_LENGTH) {
            sn = sn.substring(0, SUB_HASH_LENGTH);
        }
        LogUtil.debug(TAG, "hashSnKey is =:", CommonLibUtils.formatChars(sn));
        return sn;
    }

    /**
     * 名称是否合法的值
     */
    public enum SsidModifyInvalidType {
        /**
         * 有效值
         */
        VALID,
        /**
         * 出场值类型
         */
        FACTORY,
        /**
         * 内部或者保留值
         */
        RESERVED,
        /**
         * 超过长度的值
         */
        OVER_LENGTH,
        /**
         * 字符错误
         */
        CHAR_ERROR
    }
}
