/*
 * Static helpers the OTA flow uses to act on a device and to learn its versions and upgrade state,
 * either from the device's property model or from the cloud. doAction wraps one named action into
 * the map that DeviceControlHandler expects. getDeviceVersion reads a version property and, for
 * the two new-version properties, the matching introduction. The cloud paths resolve a nearby node
 * id to a cloud id, then fetch and store the cloud device through getCloudDevice, then read a
 * property from one of its services. Failures are logged and returned as null or -1 rather than
 * thrown.
 */
package com.hihonor.devicemanager.ota;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.controlDevice.DeviceControlHandler;
import com.hihonor.devicemanager.control.getproperty.DevicePropertyGetter;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 升级工具类
 */
public class OtaUpgradeUtils {
    private static final String TAG = "OtaUtils";
    /**
     * Returned by getIntOtaPropertyFromCloud for every failure, and checked by
     * getOtaStatusFromCloud to return null. A property whose real value is -1 therefore reads the
     * same as a failure.
     */
    private static final int INT_OTA_PROPERTY_INVALID_VALUE = -1;

    /**
     * 调用服务动作
     *
     * @param devId 设备id
     * @param serviceId 服务id
     * @param actionName 动作id
     * @param deviceControlHandler 设备控制类对象
     * @param callerPackage 调用方包名
     * @return success or failure
     */
    public static ErrorCode doAction(final String devId, final String serviceId,
                                     final String actionName, final DeviceControlHandler deviceControlHandler,
                                     final String callerPackage) {
        // Any invalid argument stops the call before the handler is used, and INVALID_ARGUMENT is
        // returned.
        if (TextUtils.isEmpty(devId) || !DataValidUtils.isServiceIdValid(serviceId)
                || !DataValidUtils.isActionIdValid(actionName) || deviceControlHandler == null) {
            DMLog.e(TAG, "doAction: invalid arguments");
            return ErrorCode.INVALID_ARGUMENT;
        }

        // Only the device id is masked in the log; the service and action names are written in
        // full.
        DMLog.i(TAG, "doAction: nodeId: " + StringUtils.maskMiddleString(devId) + ", service:"
                + serviceId + ", action: " + actionName);

        // One action becomes a map from service id to a one-element list, so serviceId "ota" gives
        // {"ota": [action]}.
        final Action action = new Action(actionName);
        final Map<String, List<Action>> actionList = new HashMap<>();
        actionList.put(serviceId, Collections.singletonList(action));

        // Only the first element of the pair the handler returns is used, cast to ErrorCode as the
        // result.
        return (ErrorCode) deviceControlHandler.doAction(devId, actionList, callerPackage,
                OtaUpgradeUtils.class.getSimpleName()).first;
    }

    /**
     * 判断更新的版本是否有效
     *
     * @param currentVersionInfo 当前版本
     * @param newVersionInfo 新版本
     * @return 新版本是否有效
     */
    public static boolean isNewVersionValid(final DeviceVersion currentVersionInfo,
                                            final DeviceVersion newVersionInfo) {
        if (newVersionInfo == null) {
            return false;
        }
        // A null or empty new version is never valid, whatever the current version is.
        if (newVersionInfo.getVersion() == null || newVersionInfo.getVersion().isEmpty()) {
            return false;
        }
        final String newVersionName = newVersionInfo.getVersion();
        // With no current version the old name is "", so any non-empty new version counts as
        // valid.
        String oldVersionName = "";
        if (currentVersionInfo != null) {
            oldVersionName = currentVersionInfo.getVersion();
        }
        // Validity means the strings differ, not that the new one is higher. "1.0.2" against
        // "1.0.2" gives false, while "1.0.2" against "1.0.3" gives true in either direction.
        return !oldVersionName.equals(newVersionName);
    }

    /**
     * 从物模型服务中获取设备版本
     *
     * @param context Context
     * @param devicePropertyGetter 设备控制类对象
     * @param devId 设备id
     * @param serviceId 固件ota服务id
     * @param propertyName 版本属性id
     * @return 设备版本
     */
    @Nullable
    public static DeviceVersion getDeviceVersion(final Context context,
                                                 final DevicePropertyGetter devicePropertyGetter, final String devId,
                                                 final String serviceId, final String propertyName) {
        // The id, service, property name and getter are checked before any device read. On failure
        // the method returns null.
        if (TextUtils.isEmpty(devId) || !DataValidUtils.isServiceIdValid(serviceId)
                || !DataValidUtils.isPropertyIdValid(propertyName) || devicePropertyGetter == null) {
            DMLog.e(TAG, "getDeviceVersion: invalid arguments, return null");
            return null;
        }

        // The caller's own package name is passed as the requesting package.
        final Property otaVersionProperty =
                devicePropertyGetter.getProperty(devId, serviceId, propertyName,
                        context.getPackageName());
        // The value must be a String; an Integer-valued property, for example, produces null.
        if (!isStringPropertyValid(otaVersionProperty)) {
            DMLog.e(TAG,
                    "getDeviceVersion: " + propertyName + ", got invalid version property, return null");
            return null;
        }

        final String version = (String) otaVersionProperty.getPropertyValue();
        String introduction = "";
        // Only "newVersion" and "MCUNewVersion" have a matching introduction property. For any
        // other name the introduction stays "".
        if ("newVersion".equals(propertyName)
                || "MCUNewVersion".equals(propertyName)) {
            introduction = getIntroduction(devId, serviceId, propertyName, context.getPackageName(),
                    devicePropertyGetter);
        }
        DMLog.i(TAG, "getDeviceVersion: " + propertyName + ": version: " + version
                + ", introduction: " + introduction);
        return new DeviceVersion(version, introduction);
    }

    /**
     * 从云侧获取设备版本
     *
     * @param nodeId 蓝牙通道连接的设备NodeId
     * @param serviceId 固件ota服务id
     * @param propertyId 版本属性id
     * @param nearbyNeighbourSensor 邻居感知服务类
     * @param deviceCloudClient 云端访问类
     * @return 设备版本
     */
    @Nullable
    public static DeviceVersion getDeviceVersionFromCloud(final String nodeId, final String serviceId,
                                                          final String propertyId, final NearbyNeighbourSensor nearbyNeighbourSensor,
                                                          final DeviceCloudClient deviceCloudClient) {
        // The node id, service id, property id and both collaborators are checked up front; any
        // failure returns null before a lookup is made.
        final boolean isParamsInvalid = !DataValidUtils.isDevIdValid(nodeId) || !DataValidUtils.isServiceIdValid(
                serviceId) || !DataValidUtils.isPropertyIdValid(propertyId) || nearbyNeighbourSensor == null
                || deviceCloudClient == null;
        if (isParamsInvalid) {
            DMLog.e(TAG, "getDeviceVersionFromCloud: invalid params, return null");
            return null;
        }

        // Get cloudId
        final String cloudId = nearbyNeighbourSensor.getCloudIdByNodeId(nodeId);
        if (!DataValidUtils.isDevIdValid(cloudId)) {
            DMLog.e(TAG, "getDeviceVersionFromCloud: invalid cloudId, return null.");
            return null;
        }

        // Get device from cloud
        final ManagedDevice cloudDevice = getCloudDevice(cloudId, deviceCloudClient);
        if (cloudDevice == null) {
            DMLog.e(TAG, "getDeviceVersionFromCloud: cloudDevice is null, return null");
            return null;
        }

        // Extract device version from cloudDevice
        return extractDeviceVersionFromCloudDevice(cloudDevice, serviceId, propertyId);
    }

    private static String getIntroduction(final String devId, final String serviceId,
                                          final String propertyName, final String callerPackage,
                                          final DevicePropertyGetter devicePropertyGetter) {
        Property introductionProperty = null;
        // "newVersion" maps to "introduction" and "MCUNewVersion" maps to "MCUIntroduction". Any
        // other name leaves the property null, which yields "".
        if ("newVersion".equals(propertyName)) {
            introductionProperty = devicePropertyGetter.getProperty(devId, serviceId,
                    "introduction", callerPackage);
        } else if ("MCUNewVersion".equals(propertyName)) {
            introductionProperty = devicePropertyGetter.getProperty(devId, serviceId,
                    "MCUIntroduction", callerPackage);
        }
        // A missing property or a non-String value both yield "", so the caller never receives
        // null.
        return isStringPropertyValid(introductionProperty) ? (String) introductionProperty.getPropertyValue()
                : "";
    }

    @Nullable
    private static DeviceVersion extractDeviceVersionFromCloudDevice(final ManagedDevice cloudDevice,
                                                                     final String serviceId, final String propertyId) {
        // The service is looked up by the caller's id. An unknown id returns null before any
        // property is read.
        final Service cloudService = cloudDevice.obtainService(serviceId);
        if (cloudService == null) {
            DMLog.e(TAG, "extractDeviceVersionFromCloudDevice: cloudService is null, return null");
            return null;
        }
        final Property versionProperty = cloudService.obtainProperty(propertyId);
        // A missing property or a non-String value yields null, so only string versions are
        // returned.
        if (versionProperty == null || !(versionProperty.getPropertyValue() instanceof String)) {
            DMLog.e(TAG,
                    "extractDeviceVersionFromCloudDevice: versionProperty is invalid, return null");
            return null;
        }
        final String version = (String) versionProperty.getPropertyValue();
        Property introductionProperty = null;
        // Uses the same name-to-introduction mapping as getIntroduction. A missing introduction
        // property yields "".
        if ("newVersion".equals(propertyId)) {
            introductionProperty = cloudService.obtainProperty("introduction");
        } else if ("MCUNewVersion".equals(propertyId)) {
            introductionProperty = cloudService.obtainProperty(
                    "MCUIntroduction");
        }
        final String introduction =
                introductionProperty == null ? "" : (String) introductionProperty.getPropertyValue();
        DMLog.i(TAG,
                "extractDeviceVersionFromCloudDevice: version: " + version + ", introduction: "
                        + introduction);
        return new DeviceVersion(version, introduction);
    }

    @Nullable
    private static ManagedDevice getCloudDevice(final String cloudId,
                                                final DeviceCloudClient deviceCloudClient) {
        ManagedDevice cloudDevice = null;
        try {
            // Only HttpsException is caught and logged, leaving the device null. Unchecked
            // exceptions propagate to the caller.
            cloudDevice = deviceCloudClient.getDevice(cloudId, "getCloudDevice");
        } catch (HttpsException e) {
            DMLog.e(TAG, "getCloudDevice: catch HttpsException " + e.getLocalizedMessage());
        }
        // Is cloudDevice valid
        if (cloudDevice == null) {
            return null;
        }
        // The fetched device is flagged as on the cloud before it is written to storage.
        cloudDevice.setOnTheCloud(true);

        // Insert cloudDevice into storage
        final boolean updateResult = DeviceInfoStorage.updateDeviceCloudInfo(cloudDevice);
        if (updateResult) {
            DMLog.i(TAG, "getCloudDevice: save cloud device into storage succeed");
        } else {
            DMLog.w(TAG, "getCloudDevice: save cloud device into storage failed");
        }
        return cloudDevice;
    }

    private static boolean isStringPropertyValid(final Property property) {
        return property != null && (property.getPropertyValue() instanceof String);
    }

    private static boolean isDoublePropertyValid(final Property property) {
        return property != null && (property.getPropertyValue() instanceof Double);
    }

    private static boolean isIntPropertyValid(final Property property) {
        return property != null && (property.getPropertyValue() instanceof Integer);
    }

    /**
     * 从接口获取Int类型的OTA属性
     *
     * @param nodeId 蓝牙通道连接的设备NodeId
     * @param propertyName 属性Id
     * @param nearbyNeighbourSensor 邻居感知类
     * @param deviceCloudClient 云端访问类
     * @return 属性值
     */
    public static int getIntOtaPropertyFromCloud(final String nodeId, final String propertyName,
                                                 final NearbyNeighbourSensor nearbyNeighbourSensor,
                                                 final DeviceCloudClient deviceCloudClient) {
        // Unlike getDeviceVersionFromCloud, no service id is taken. The OTA service is always
        // looked up as "ota" below.
        if (!DataValidUtils.isDevIdValid(nodeId) || !DataValidUtils.isPropertyIdValid(propertyName)
                || nearbyNeighbourSensor == null || deviceCloudClient == null) {
            DMLog.e(TAG, "getOtaIntPropertyFromCloud: invalid params, return "
                    + INT_OTA_PROPERTY_INVALID_VALUE);
            return INT_OTA_PROPERTY_INVALID_VALUE;
        }

        // Get cloudId
        final String cloudId = nearbyNeighbourSensor.getCloudIdByNodeId(nodeId);
        if (!DataValidUtils.isDevIdValid(cloudId)) {
            DMLog.e(TAG, "getIntOtaPropertyFromCloud: invalid cloudId, return "
                    + INT_OTA_PROPERTY_INVALID_VALUE);
            return INT_OTA_PROPERTY_INVALID_VALUE;
        }

        // Get device from cloud
        final ManagedDevice cloudDevice = getCloudDevice(cloudId, deviceCloudClient);
        if (cloudDevice == null) {
            DMLog.e(TAG,
                    "getIntOtaPropertyFromCloud: cloudDevice is null, return " + INT_OTA_PROPERTY_INVALID_VALUE);
            return INT_OTA_PROPERTY_INVALID_VALUE;
        }

        // Get cloudService
        final Service cloudOtaService = cloudDevice.obtainService("ota");
        if (cloudOtaService == null) {
            DMLog.e(TAG,
                    "getIntOtaPropertyFromCloud: cloudOtaService is null, return "
                            + INT_OTA_PROPERTY_INVALID_VALUE);
            return INT_OTA_PROPERTY_INVALID_VALUE;
        }

        // Get cloudProperty
        final Property cloudOtaProperty = cloudOtaService.obtainProperty(propertyName);
        // The value must be a boxed Integer; a Double such as 2.0 is rejected and -1 is returned.
        if (!isIntPropertyValid(cloudOtaProperty)) {
            DMLog.e(TAG,
                    "getIntOtaPropertyFromCloud: cloudOtaProperty is invalid, return " + INT_OTA_PROPERTY_INVALID_VALUE);
            return INT_OTA_PROPERTY_INVALID_VALUE;
        }

        // The check above guarantees an Integer, so this unboxing cannot fail.
        return (int) cloudOtaProperty.getPropertyValue();
    }

    /**
     * 从接口获取升级状态属性
     *
     * @param nodeId 蓝牙通道连接的设备NodeId
     * @param nearbyNeighbourSensor 邻居感知类
     * @param deviceCloudClient 云端访问类
     * @return 升级状态
     */
    @Nullable
    public static OTAStatus getOtaStatusFromCloud(final String nodeId,
                                                  final NearbyNeighbourSensor nearbyNeighbourSensor, final DeviceCloudClient deviceCloudClient) {
        // Reads the int property "otaStatus" through the shared cloud path. Every failure there
        // arrives as -1 and becomes null here. Any other value is mapped by
        // OTAStatus.getOTAStatus.
        final int otaStatus = getIntOtaPropertyFromCloud(nodeId, "otaStatus",
                nearbyNeighbourSensor, deviceCloudClient);
        if (otaStatus == INT_OTA_PROPERTY_INVALID_VALUE) {
            DMLog.e(TAG, "getOtaStatusFromCloud: get invalid ota status value, return null.");
            return null;
        }
        return OTAStatus.getOTAStatus(otaStatus);
    }
}
