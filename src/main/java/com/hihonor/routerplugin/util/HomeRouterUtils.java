/*
 * Finds the capability model of the current router by trying device info sources in a fixed order:
 * the main router held by HomeCurrentDeviceUtils, the "device-info" entry in MCCache, then a
 * string persisted in shared preferences under the HiLink device id. Each candidate passes through
 * checkCapability. For registered device ids, checkCapability also requires isRightDevice to match
 * the info's device id against the current HiLink id. The class is a lazily created singleton with
 * no instance state.
 */
package com.hihonor.routerplugin.util;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.hihonor.comp.link.entity.cache.MCCache;
import com.hihonor.comp.link.entity.device.DeviceType;
import com.hihonor.comp.link.entity.entity.builder.json.device.DeviceInfoBuilder;
import com.hihonor.comp.link.entity.entity.model.DeviceInfoEntityModel;
import com.hihonor.comp.link.entity.entity.model.GlobalModuleSwitchIoEntityModel;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class HomeRouterUtils {
    private static final String TAG = "HomeRouterUtils";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile HomeRouterUtils sHomeRouterUtils;

    private static final Object LOCK = new Object();

    private HomeRouterUtils() {

    }

    /**
     * 获取 HomeRouterUtils 单例对象
     *
     * @return 返回 HomeRouterUtils 单例对象
     */
    public static HomeRouterUtils getInstance() {
        if (sHomeRouterUtils == null) {
            synchronized (LOCK) {
                if (sHomeRouterUtils == null) {
                    sHomeRouterUtils = new HomeRouterUtils();
                }
            }
        }
        return sHomeRouterUtils;
    }

    /**
     * 获取当前设备的能力指标
     *
     * @return GlobalModuleSwitchIoEntityModel 实体类
     */
    public GlobalModuleSwitchIoEntityModel getCapacity() {
        // Computed once and applied to all three sources, so the same id-match rule holds for each
        // of them.
        boolean isRegistered = DeviceType.isRegisteredDeviceId(
                DeviceManager.getInstance().getHiLinkDeviceId());
        LogUtil.info(TAG, "getCapacity isRegistered: ", isRegistered);

        GlobalModuleSwitchIoEntityModel capability = null;

        // 查找主Router信息
        DeviceInfoEntityModel mainRouter = HomeCurrentDeviceUtils.getCurrentMainRouter();
        // A null result moves the search on to the next source, whether it comes from missing
        // info, an id mismatch or info without a capability model.
        capability = checkCapability(mainRouter, isRegistered);
        if (capability != null) {
            LogUtil.info(TAG, "getCapacity HomeCurrentDeviceUtils");
        }

        // 查找MCCache信息
        if (capability == null) {
            BaseEntityModel baseEntityModel = MCCache.getModelData("device-info");
            if (baseEntityModel instanceof DeviceInfoEntityModel) {
                DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) baseEntityModel;
                capability = checkCapability(deviceInfoEntityModel, isRegistered);
                if (capability != null) {
                    LogUtil.info(TAG, "getCapacity MCCache");
                }
            }
        }

        // 查找SharedPreferences持久化缓存信息
        if (capability == null) {
            // An absent preference yields an empty string; the parse result is then checked by
            // type, so a string that does not parse to a DeviceInfoEntityModel leaves capability
            // null.
            String strDeviceInfo = HonorRouterSharePreferenceUtil.getString(
                    DeviceManager.getInstance().getHiLinkDeviceId(), "");
            BaseEntityModel baseEntityModel = new DeviceInfoBuilder()
                    .makeResponseEntity(strDeviceInfo);
            if (baseEntityModel instanceof DeviceInfoEntityModel) {
                LogUtil.info(TAG, "getCapacity SharedPreferences");
                DeviceInfoEntityModel deviceInfoEntityModel = (DeviceInfoEntityModel) baseEntityModel;
                capability = checkCapability(deviceInfoEntityModel, isRegistered);
            }
        }

        if (capability == null) {
            LogUtil.info(TAG, "getCapacity null");
        }

        return capability;
    }


    private GlobalModuleSwitchIoEntityModel checkCapability(DeviceInfoEntityModel deviceInfo,
                                                            boolean isRegisteredDeviceId) {
        if (deviceInfo == null) {
            return null;
        }
        // For unregistered ids, any info is accepted without matching; for registered ids, a
        // mismatch discards this source.
        if (isRegisteredDeviceId && !isRightDevice(deviceInfo)) {
            return null;
        }

        return deviceInfo.getCapFromDevice();
    }

    private boolean isRightDevice(DeviceInfoEntityModel deviceInfoEntityModel) {
        if (deviceInfoEntityModel == null) {
            return false;
        }
        DeviceInfoEntityModel.SmartDevInfo deviceInfo = deviceInfoEntityModel.getSmartDevInfo();
        if (deviceInfo == null) {
            return false;
        }

        // Both ids must be non-empty before they are compared; for example devId "A" against
        // HiLink id "A" matches, while an empty HiLink id rejects every candidate.
        if (TextUtils.isEmpty(deviceInfo.getDevId()) == false
                && TextUtils.isEmpty(DeviceManager.getInstance().getHiLinkDeviceId()) == false) {
            return TextUtils.equals(deviceInfo.getDevId(), DeviceManager.getInstance().getHiLinkDeviceId());
        }

        return false;
    }
}
