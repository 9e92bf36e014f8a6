/*
 * Holds the current device's connection state as process-wide static fields: auth string, device
 * ids, base URL and local or remote flags, each read and written through static accessors. The
 * base URL is built lazily from a domain lookup and then cached, while device info is fetched from
 * ProxyCommonUtil on every call instead of being stored.
 */
package com.hihonor.comp.common.lib.proxy;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.utils.DomainUtil;

/**
 * 参数类
 */
public class DeviceParameters {
    private static final String PATH = "/HomeCloud/ForApp";

    private static String sDeviceAuth;

    private static String sDeviceId;

    private static String sBaseUrl;

    // deviceId
    private static String sHiLinkDeviceId;

    // 这是真实的设备归属
    private static boolean sIsHomeDevice = true;

    // 默认本地
    private static boolean sIsLocal = true;

    // 是否为远程连接家庭设备
    private static boolean sIsRemoteHomeDevice = false;

    private DeviceParameters() {
    }

    /**
     * @return 返回secloud auth
     */
    public static String getAuth() {
        return sDeviceAuth;
    }

    public static String getBaseUrl() {
        // If no URL is cached, look up the domain and append PATH; for example, domain X gives
        // X/HomeCloud/ForApp, which is kept for later calls. An empty lookup returns the current
        // null or empty value without caching it, so the next call tries again.
        if (TextUtils.isEmpty(sBaseUrl)) {
            String serverUrl = DomainUtil.getDomain("domain_mbb_home_smarthome_commercial");
            if (TextUtils.isEmpty(serverUrl)) {
                return sBaseUrl;
            }
            sBaseUrl = serverUrl + PATH;
        }
        return sBaseUrl;

    }

    public static String getDeviceId() {
        return sDeviceId;
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    public static String getDeviceInfo() {
        // Not cached; each call asks ProxyCommonUtil again, so the result follows whatever device
        // that class currently reports.
        return ProxyCommonUtil.getCurrentHiLinkDeviceInfo();
    }

    public static String getHiLinkDeviceId() {
        return sHiLinkDeviceId;
    }

    /**
     * 此处始终都为true
     */
    public static boolean isHomeDevice() {
        return true;
    }

    /**
     * 判断当前设备是否为本地设备
     *
     * @return true：本地，false：为远程
     */
    public static boolean isLocalDevice() {
        // True until setLocalDevice(false) is called, because sIsLocal starts as local.
        return sIsLocal;
    }

    /**
     * 是否为远程连接家庭设备
     *
     * @return 是否为远程连接家庭设备
     */
    public static boolean isRemoteHomeDevice() {
        // False until setRemoteHomeDevice(true) is called.
        return sIsRemoteHomeDevice;
    }

    /**
     * 设置auth
     *
     * @param auth auth
     */
    public static void setAuth(String auth) {
        sDeviceAuth = auth;
    }

    /**
     * 设置BaseUrl
     *
     * @param baseUrl BaseUrl
     */
    public static void setBaseUrl(String baseUrl) {
        // Replaces the cached URL; passing null or an empty string makes the next getBaseUrl
        // rebuild it from the domain lookup.
        DeviceParameters.sBaseUrl = baseUrl;
    }

    /**
     * 设置deviceId
     *
     * @param id deviceId
     */
    public static void setDeviceId(String id) {
        DeviceParameters.sDeviceId = id;
    }

    /**
     * 设置deviceId
     *
     * @param id deviceId
     */
    public static void setHiLnkDeviceId(String id) {
        // The only writer of sHiLinkDeviceId in this class; getHiLinkDeviceId reads it back.
        DeviceParameters.sHiLinkDeviceId = id;
    }

    /**
     * 设置当前设备是否属于真实设备归属
     *
     * @param isHome 是：true，否：false
     */
    public static void setHomeDevice(boolean isHome) {
        sIsHomeDevice = isHome;
    }

    /**
     * 设置当前设备是否为本地设备
     *
     * @param isLocal true：本地，false：为远程
     */
    public static void setLocalDevice(boolean isLocal) {
        sIsLocal = isLocal;
    }

    /**
     * 设置是否为远程连接家庭设备
     *
     * @param isRemoteDevice 是否为远程连接家庭设备
     */
    public static void setRemoteHomeDevice(boolean isRemoteDevice) {
        sIsRemoteHomeDevice = isRemoteDevice;
    }

}
