/*
 * Builds and converts the device descriptors that plugins use. toDeviceInfo copies the ids from a
 * plugin parameter into a DeviceInfo. The nested DeviceService and FamilySpace classes create
 * parameters or device infos with fixed ids, types or product ids. All methods are static and keep
 * no state.
 */
package com.hihonor.magichome.pluginmanager.utils;

import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;

public class DeviceInfoParamUtils {

    /**
     * 将插件DeviceInfoPluginParam模型转换为DeviceInfo模型
     *
     */
    public static DeviceInfo toDeviceInfo(DeviceInfoPluginParam param) {
        // A null input gives null. Only devId, devType and prodId are copied, so the parameter's
        // uiType does not reach the DeviceInfo.
        if (param == null) {
            return null;
        }

        DeviceInfo info = new DeviceInfo();
        info.setDevId(param.getDevId());
        info.setDevType(param.getDevType());
        info.setProdId(param.getProdId());
        return info;
    }

    /**
     * 创建设备类型为10Q的设备插件参数
     */
    public static class DeviceService {
        public static DeviceInfoPluginParam createDeviceServiceParam(String devId, String prodId, String uiType) {
            // The device type is fixed to the literal 10Q; the other three values are passed
            // through as given.
            return new DeviceInfoPluginParam(devId, "10Q", prodId, uiType);
        }
    }

    public static class FamilySpace {
        /**
         * 创建家庭空间专用的设备信息
         */
        public static DeviceInfo createFamilySpaceDeviceInfo() {
            // This device info and createFamilySpacePluginParam use the same dev id, type and
            // product id, so both describe one device; the plugin parameter adds the uiType
            // plugin.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDevId("family_space_device_id");
            deviceInfo.setDevType("EdU_PLUGIN");
            deviceInfo.setProdId("l_family");
            return deviceInfo;
        }

        /**
         * 创建家庭空间专用的插件参数
         */
        public static DeviceInfoPluginParam createFamilySpacePluginParam() {
            return new DeviceInfoPluginParam("family_space_device_id",
                "EdU_PLUGIN", "l_family", "plugin");
        }

        /**
         * 创建家庭空间手表专用的设备信息
         *
         */
        public static DeviceInfo createFamilySpaceWatchDeviceInfo() {
            // Only the dev id, the type 10Q and the product id l_family are fixed here.
            // createFamilySpaceWatchPluginParam shares the id and type but takes prodId and uiType
            // from the caller.
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setDevId("family_space_device_watch_id");
            deviceInfo.setDevType("10Q");
            deviceInfo.setProdId("l_family");
            return deviceInfo;
        }

        /**
         * 创建家庭空间手表专用的插件参数
         */
        public static DeviceInfoPluginParam createFamilySpaceWatchPluginParam(String prodId, String uiType) {
            return new DeviceInfoPluginParam("family_space_device_watch_id",
                "10Q", prodId, uiType);
        }
    }
}
