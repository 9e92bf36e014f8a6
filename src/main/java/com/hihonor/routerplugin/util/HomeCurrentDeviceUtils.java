/*
 * Static helpers that answer questions about the currently connected router from whatever device
 * info is at hand. The Wi-Fi 6 queries read the DeviceInfoEntityModel cached in MCCache under
 * "device-info" through getCacheDeviceInfo, and they return false or 0 when nothing is cached.
 * getWifiStatus and getCurrentDeviceSerialNumber ask the device asynchronously through Entity and
 * report back through the nested callback interfaces. Serial number lookups accept a number only
 * when its hash type is 0, falling back across the static main-router field, MCCache and the bound
 * device. getDeviceInfo prefers the bound device and otherwise parses the string stored by
 * DataBaseApi.
 */
package com.hihonor.routerplugin.util;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.db.DataBaseApi;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.Device;
import com.hihonor.comp.link.entity.device.DeviceParameterProvider;
import com.hihonor.comp.link.entity.device.HomeDeviceManager;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.WifiBasicSettingsIoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class HomeCurrentDeviceUtils {
    private static final String TAG = "HomeCurrentDeviceUtils";
    /**
     * Cleared together with sMainDeviceInfo by finishClearMainRouter.
     */
    private static String sRouterId;
    /**
     * Main router info that getCurrentCacheDeviceSerialNumber checks first and
     * getCurrentMainRouter returns; it is null after finishClearMainRouter.
     */
    private static DeviceInfoEntityModel sMainDeviceInfo;

    private HomeCurrentDeviceUtils() {

    }

    /**
     * 获取设备的产品ID
     *
     * @return 产品ID
     */
    public static String getProId() {
        return DeviceParameterProvider.getInstance().getProductId();
    }

    /**
     * 获取WLAN开启状态
     *
     * @param wifiOpenStatusCallback WIFI开启状态回调
     */
    public static void getWifiStatus(final WifiOpenStatusCallback wifiOpenStatusCallback) {
        // Runs when the WLAN basic settings reply arrives; on a non-zero error code or another
        // model type, only a log line is written and the caller's callback is not invoked.
        EntityResponseCallback entityResponseCallback = entityModel -> {
            if (entityModel instanceof WifiBasicSettingsIoEntityModel
                    && entityModel.errorCode == 0) {
                boolean isOpen = false;
                WifiBasicSettingsIoEntityModel wifiBasicSettingsEntityModel =
                        (WifiBasicSettingsIoEntityModel) entityModel;
                // Wi-Fi counts as open as soon as one entry has both its SSID and its radio
                // enabled; an empty list leaves isOpen false, and false is still reported.
                for (WifiBasicSettingsIoEntityModel.WifiBasicItem wifiBasicItem : wifiBasicSettingsEntityModel
                        .getWifiBasicConfigList()) {
                    if (wifiBasicItem.isWifiSsidEnable() && wifiBasicItem.isWifiEnable()) {
                        isOpen = true;
                        break;
                    }
                }
                if (wifiOpenStatusCallback != null) {
                        wifiOpenStatusCallback.isWifiOpenStatus(isOpen);
                    }
            } else {
                LogUtil.info(TAG, "getWifiStatus fail");
            }
        };
        // The request is asynchronous, so this method returns before the callback runs.
        Entity.getIentity().getWlanBasicWithoutCipher(entityResponseCallback);
    }

    /**
     * 根据固件的返回值来判断设备的WiFi6的能力
     *
     * @return 固件返回的 值
     */
    public static int getSupportWifi6() {
        // Defaults to 0 when no device info is cached or the info carries no WLAN model, so every
        // isSupport*Wifi6 check below then yields false.
        int result = 0;
        DeviceInfoEntityModel deviceInfoCache = getCacheDeviceInfo();
        if (deviceInfoCache != null && deviceInfoCache.getWlanModelFromDevice() != null) {
            result = deviceInfoCache.getWlanModelFromDevice().getCanSupportWifi6();
        }

        return result;
    }

    /**
     * 判断设备是否支持WiFi6的能力
     *
     * @return 如果支持 返回 true, 否则 返回false
     */
    public static boolean isSupportWifi6() {

        DeviceInfoEntityModel deviceInfoCache = getCacheDeviceInfo();
        boolean result = false;
        if (deviceInfoCache != null && deviceInfoCache.getWlanModelFromDevice() != null) {
            int capabilityFrom550 = deviceInfoCache.getWlanModelFromDevice().getCanSupportWifi6();
            // Any non-zero capability value counts as support, whatever specific value the device
            // reports.
            result = capabilityFrom550 != 0;
        }

        return result;
    }

    /**
     * 判断设备是否支持 WIFI5 & WIFI6 兼容模式
     *
     * @return boolean
     */
    public static boolean isWifi6AndWifi5Compat() {
        boolean result = false;
        DeviceInfoEntityModel deviceInfoCache = HomeCurrentDeviceUtils.getCacheDeviceInfo();
        if (deviceInfoCache != null && deviceInfoCache.getWlanModelFromDevice() != null) {
            // Both conditions are needed: Wi-Fi 6 capability non-zero and the Wi-Fi 5 compat value
            // exactly 1; any other compat value yields false.
            result = deviceInfoCache.getWlanModelFromDevice().getCanSupportWifi6() != 0
                    && deviceInfoCache.getWlanModelFromDevice().getCanWifi5Compat() == 1;
        }
        return result;
    }

    /**
     * 判断设备是否支持WiFi6 的2.4无线网络
     *
     * @return 如果支持 返回 true, 否则 返回false
     */
    public static boolean isSupport2gWifi6() {
        // Only the listed capability values qualify; for example 6 passes here and in
        // isSupport5gWifi6 but not in isSupport5g2Wifi6, and 0 (nothing cached) passes none of
        // them.
        int capability = getSupportWifi6();
        return capability == 1 || capability == 2
                || capability == 6 || capability == 10;
    }

    /**
     * 判断设备是否支持WiFi6 的5G2无线网络
     *
     * @return 如果支持 返回 true, 否则 返回false
     */
    public static boolean isSupport5g2Wifi6() {
        int capability = getSupportWifi6();
        // Accepts 1, 8, 10 or 12; for example 10 also passes isSupport2gWifi6 but fails
        // isSupport5gWifi6.
        return capability == 1 || capability == 8
                || capability == 10 || capability == 12;
    }

    /**
     * 判断设备是否支持WiFi6 的5G无线网络
     *
     * @return 如果支持 返回 true, 否则 返回false
     */
    public static boolean isSupport5gWifi6() {
        int capability = getSupportWifi6();
        return capability == 1 || capability == 4
                || capability == 6 || capability == 12;
    }

    /**
     * 获取当前设备的序列号
     *
     * @param deviceSerialNumberCallback 序列号回调
     */
    public static void getCurrentDeviceSerialNumber(
            final DeviceSerialNumberCallback deviceSerialNumberCallback) {
        // With no callback there is nothing to report to, so neither the cache nor the device is
        // queried.
        if (deviceSerialNumberCallback == null) {
            return;
        }

        DeviceInfoEntityModel cacheDeviceInfo = null;
        BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            cacheDeviceInfo = (DeviceInfoEntityModel) baseEntityModel;
            // A cached serial is used only when its hash type is 0; any other hash type falls
            // through to a fresh request to the device.
            if (cacheDeviceInfo.getSnHashType() == 0) {
                deviceSerialNumberCallback.onResponse(cacheDeviceInfo.getSerialNumber());
                return;
            }
        }

        Entity.getIentity().getDeviceInfo(new EntityResponseCallback() {

            @Override
            public void onResponse(BaseEntityModel response) {
                if (response instanceof DeviceInfoEntityModel
                        && response.errorCode == 0) {
                    // The shared cache is refreshed with the new reply even when its serial is not
                    // usable, so later cache readers such as getSupportWifi6 see the fresh info.
                    MCCache.setModelData(
                            "device-info", response);
                    DeviceInfoEntityModel cacheDeviceInfo =
                            (DeviceInfoEntityModel) response;
                    // On success the callback fires only for hash type 0; a failed or mistyped
                    // reply reports null in the else branch.
                    if (cacheDeviceInfo.getSnHashType() == 0) {
                        deviceSerialNumberCallback.onResponse(
                                cacheDeviceInfo.getSerialNumber());
                    }
                } else {
                    deviceSerialNumberCallback.onResponse(null);
                }
            }
        });
    }

    /**
     * Synchronous serial lookup that tries sMainDeviceInfo, then the MCCache "device-info" entry,
     * then the bound device from HomeDeviceManager, and returns the first serial whose hash type
     * is 0; when none qualifies it logs and returns the empty string it started with.
     */
    public static String getCurrentCacheDeviceSerialNumber() {
        String result = "";
        boolean snTypeCompatible =
                sMainDeviceInfo != null && sMainDeviceInfo.getSnHashType() == 0;
        if (snTypeCompatible) {
            result = sMainDeviceInfo.getSerialNumber();
            return result;
        }

        BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            DeviceInfoEntityModel cacheDeviceInfo = (DeviceInfoEntityModel) baseEntityModel;
            if (cacheDeviceInfo.getSnHashType() == 0) {
                result = cacheDeviceInfo.getSerialNumber();
                return result;
            }
        }

        DeviceInfoEntityModel deviceInfoEntityModel =
                HomeDeviceManager.getInstance().getBindDeviceInfo();
        if (deviceInfoEntityModel != null && deviceInfoEntityModel.getSnHashType() == 0) {
            result = deviceInfoEntityModel.getSerialNumber();
            return result;
        }

        LogUtil.info(TAG, "getSn false");

        return result;
    }

    /**
     * Returns the "device-info" cache entry only when it is a DeviceInfoEntityModel, so a missing
     * or differently typed entry yields null.
     */
    private static DeviceInfoEntityModel getCacheDeviceInfo() {
        BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) baseEntityModel;
            return deviceInfoEntityModel;
        }
        return null;
    }

    /**
     * 回调序列的内容
     */
    public interface DeviceSerialNumberCallback {

        /**
         * 回调序列的内容
         *
         * @param deviceSerialNumber 设备的序列号
         */
        void onResponse(String deviceSerialNumber);
    }

    /**
     * WIFI 状态回调
     */
    public interface WifiOpenStatusCallback {

        /**
         * isWifiOpenStatus Wi-Fi状态是否打开
         *
         * @param isWifiOpenStatus Wi-Fi状态是否打开
         */
        void isWifiOpenStatus(boolean isWifiOpenStatus);
    }

    /**
     * 回调的内容 ResponseCallback
     */
    public interface ResponseCallback {

        /**
         * 回调的内容 ResponseCallback
         *
         * @param entityModel DeviceInfoEntityModel实体类
         */
        void onResponse(BaseEntityModel entityModel);
    }

    /**
     * 获取当前的绑定设备信息(如果绑定设备不存在,则使用数据库缓存数据)
     *
     * @return 设备信息, 获取不到时返回null
     */
    public static DeviceInfoEntityModel getDeviceInfo() {
        LogUtil.info(TAG, "getDeviceInfo");
        // A bound device wins even if its getDeviceInfo returns null; the database copy is
        // consulted only when no device is bound.
        Device device = HomeDeviceManager.getInstance().getBindDevice();
        if (device != null) {
            return device.getDeviceInfo();
        } else {
            LogUtil.info(TAG, "device is null");
            String newResult = DataBaseApi.getDeviceInfo();
            // An empty or null stored string short-circuits to null instead of being handed to the
            // parser.
            if (TextUtils.isEmpty(newResult)) {
                LogUtil.info(TAG, "newResult is null");
                return null;
            }
            return makeResponseEntity(newResult);
        }
    }

    private static DeviceInfoEntityModel makeResponseEntity(String response) {
        // Parses the stored string with DeviceInfoBuilder; a result of any other model type
        // becomes null.
        BaseEntityModel baseEntityModel = new DeviceInfoBuilder().makeResponseEntity(response);
        if (baseEntityModel instanceof DeviceInfoEntityModel) {
            return (DeviceInfoEntityModel) baseEntityModel;
        }
        return null;
    }

    /**
     * 清除主路由器信息
     */
    public static void finishClearMainRouter() {
        // Resets both main-router fields, so getCurrentMainRouter returns null and
        // getCurrentCacheDeviceSerialNumber falls back to the cache until the fields are set
        // again.
        sRouterId = null;
        sMainDeviceInfo = null;
    }

    /**
     * 获取当前主路由器信息
     *
     * @return DeviceInfoEntityModel
     */
    public static DeviceInfoEntityModel getCurrentMainRouter() {
        // Only whether the info is present is logged, not its contents.
        LogUtil.info(TAG, "getCurrentMainRouter message:",
                sMainDeviceInfo != null);
        return sMainDeviceInfo;
    }
}
