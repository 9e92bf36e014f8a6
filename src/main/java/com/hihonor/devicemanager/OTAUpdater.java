/*
 * Handles over-the-air update operations for one device node, fixed by the nodeId given at
 * construction. Reads go through DeviceManager.getProperty on the "ota" or "deviceInfo" service,
 * and each value's type is checked before it is returned as a DeviceVersion, an int progress or an
 * OTAStatus. Writes and commands go through setDeviceProperties or doOtaControl, with an
 * OtaControlRequest built around the same nodeId. Listener registration is passed on to the
 * DeviceWatcher, keyed by nodeId. Every method that uses the manager first rejects a null manager
 * or an empty nodeId with DeviceException(FAIL), so a badly built instance fails on each call
 * rather than at construction.
 */
package com.hihonor.devicemanager;

import android.text.TextUtils;

import com.hihonor.devicemanager.device.DeviceWatcher;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.devicemanager.ota.OtaControlRequest;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * OTAUpdater
 */
public class OTAUpdater {
    private static final String TAG = "OTAUpdater";

    /**
     * The node every call acts on; it is final, so one OTAUpdater serves exactly one device.
     */
    private final String nodeId;

    private final DeviceManager manager;

    /**
     * Used only by registerOtaUpgradeListener and unregisterOtaUpgradeListener.
     */
    private final DeviceWatcher watcher;

    public OTAUpdater(String nodeId, DeviceWatcher deviceWatcher, DeviceManager manager) {
        // The nodeId is logged through PrivacyPrintUtils.getPriPrintId rather than raw; keep that
        // pattern when logging identifiers.
        DMLog.i(TAG, "constructor, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
        this.nodeId = nodeId;
        this.manager = manager;
        this.watcher = deviceWatcher;
    }

    /**
     * 获取新版本信息
     *
     * @return DeviceVersion
     */
    private DeviceVersion getNewVersion() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getNewVersion: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // Two separate reads on the ota service: newVersion supplies the version string and
        // introduction supplies its description.
        Property newVersionProperty = manager.getProperty(nodeId, "ota", "newVersion");
        Property newVersionDescProperty =
            manager.getProperty(nodeId, "ota", "introduction");
        // Both values must be present and be Strings; if either is missing or has another type,
        // the call fails instead of returning a partial DeviceVersion.
        if (newVersionProperty == null || !(newVersionProperty.getPropertyValue() instanceof String)
            || newVersionDescProperty == null || !(newVersionDescProperty.getPropertyValue() instanceof String)) {
            DMLog.e(TAG, "getNewVersion: property is invalid, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "got property is invalid");
        }
        DMLog.i(TAG, "getNewVersion: " + newVersionProperty.getPropertyValue());
        return new DeviceVersion((String) newVersionProperty.getPropertyValue(),
            (String) newVersionDescProperty.getPropertyValue());
    }

    /**
     * 获取设备固件版本信息
     *
     * @return DeviceVersion
     */
    public DeviceVersion getFirmwareVersion() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getFirmwareVersion: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // The firmware version comes from the deviceInfo service rather than ota, and no
        // introduction is read, so the result carries an empty description.
        Property versionProperty = manager.getProperty(nodeId, "deviceInfo",
            "firmwareVersion");
        if (versionProperty == null || !(versionProperty.getPropertyValue() instanceof String)) {
            DMLog.e(TAG, "getFirmwareVersion: versionProperty is invalid, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "got property is invalid");
        }
        String version = (String) versionProperty.getPropertyValue();
        DMLog.i(TAG, "getFirmwareVersion: version: " + version);
        return new DeviceVersion(version, "");
    }

    /**
     * 获取MCU版本信息
     *
     * @return DeviceVersion
     */
    public DeviceVersion getMcuVersion() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getMcuVersion: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // Read the same way as the firmware version; only the property id MCUVersion differs.
        Property versionProperty = manager.getProperty(nodeId, "deviceInfo",
            "MCUVersion");
        if (versionProperty == null || !(versionProperty.getPropertyValue() instanceof String)) {
            DMLog.e(TAG, "getMcuVersion: versionProperty is invalid, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "got property is invalid");
        }
        String version = (String) versionProperty.getPropertyValue();
        DMLog.i(TAG, "getMcuVersion: version: " + version);
        return new DeviceVersion(version, "");
    }

    /**
     * 获取OTA升级进度
     *
     * @return result
     */
    public int getOtaProgress() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getOtaProgress: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        Property otaProgressProperty =
            manager.getProperty(nodeId, "ota", "otaProgress");
        // The value must already be an Integer; a Long or a String holding digits is rejected with
        // FAIL rather than converted.
        if (otaProgressProperty == null || !(otaProgressProperty.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "getOtaProgress: property is invalid, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "property is invalid");
        }
        int ret = (int) otaProgressProperty.getPropertyValue();
        DMLog.i(TAG, "getOtaProgress: result is " + ret);
        return ret;
    }

    /**
     * 获取OTA状态
     *
     * @return OTAStatus
     */
    public OTAStatus getOtaStatus() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "getOtaStatus: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        Property otaStatusProperty = manager.getProperty(nodeId, "ota", "otaStatus");
        if (otaStatusProperty == null || !(otaStatusProperty.getPropertyValue() instanceof Integer)) {
            DMLog.e(TAG, "getOtaStatus: property is invalid, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "property is invalid");
        }
        int ret = (int) otaStatusProperty.getPropertyValue();
        DMLog.i(TAG, "getOtaStatus: result is " + ret);
        // The raw int is mapped through OTAStatus.getOTAStatus, so the meaning of each code is
        // decided there.
        return OTAStatus.getOTAStatus(ret);
    }

    /**
     * 注册OTAUpgradeListener
     *
     * @param listener OTAUpgradeListener
     */
    public void registerOtaUpgradeListener(OTAUpgradeListener listener) throws DeviceException {
        // A null listener yields INVALID_ARGUMENT, distinct from the FAIL used for a bad manager
        // or nodeId.
        if (listener == null) {
            DMLog.e(TAG, "registerOtaUpgradeListener: listener is null");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "listener is null");
        }
        // Registration is keyed by this node's id, so unregistering must pass the same listener
        // through an OTAUpdater for the same node.
        watcher.registerOtaUpgradeListener(nodeId, listener);
    }

    /**
     * 设置是否自动OTA升级
     *
     * @param enable true表示自动OTA升级，false设置不自动OTA升级。
     */
    public void setAutoOtaSwitch(boolean enable) throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "setAutoOtaSwitch: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        DMLog.i(TAG, "setAutoOtaSwitch: " + (enable ? 1 : 0));
        // The switch is sent as an int rather than a boolean; for example, setAutoOtaSwitch(false)
        // sends one Property("autoOtaSwitch", 0) on the ota service.
        Property property = new Property("autoOtaSwitch", enable ? 1 : 0);
        // setDeviceProperties takes a list, so the single property goes in a one-element list.
        List<Property> list = new ArrayList<>();
        list.add(property);
        manager.setDeviceProperties(nodeId, "ota", list);
    }

    /**
     * 手动开始检查升级包
     *
     * @param param 语言
     */
    public void startCheckVersionUpdate(String param) throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "startCheckVersionUpdate: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // param becomes the request's language and is not checked here, so a null or empty value
        // is passed on as is.
        OtaControlRequest request =
            new OtaControlRequest().setNodeId(nodeId).setLanguage(param).setMethod("startCheckVersion");
        manager.doOtaControl(request);
    }

    /**
     * 请求升级
     *
     * @param param 语言
     */
    public void startUpgradeVersion(String param) throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "startUpgradeVersion: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // Differs from startCheckVersionUpdate only in the method name, startUpgradeVersion.
        OtaControlRequest request =
            new OtaControlRequest().setNodeId(nodeId).setLanguage(param).setMethod("startUpgradeVersion");
        manager.doOtaControl(request);
    }

    /**
     * 手动停止检查升级包
     */
    public void stopCheckVersion() throws DeviceException {
        DMLog.i(TAG, "begin to stop ota check version");
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "stopUpgradeVersion: invalid manager or nodeId, throw exception nodeId:"
                + PrivacyPrintUtils.getPriPrintId(nodeId));
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // Stop requests carry no language, only the nodeId and the method name.
        OtaControlRequest request =
            new OtaControlRequest().setNodeId(nodeId).setMethod("stopCheckVersionMethod");
        manager.doOtaControl(request);
    }

    /**
     * 请求停止升级
     */
    public void stopUpgradeVersion() throws DeviceException {
        if (manager == null || TextUtils.isEmpty(nodeId)) {
            DMLog.e(TAG, "stopUpgradeVersion: invalid manager or nodeId, throw exception");
            throw new DeviceException(ErrorCode.FAIL, "invalid manager or nodeId");
        }
        // The method name here is stopUpgradeMethod, while stopCheckVersion sends
        // stopCheckVersionMethod.
        OtaControlRequest request = new OtaControlRequest().setNodeId(nodeId).setMethod("stopUpgradeMethod");
        manager.doOtaControl(request);
    }

    /**
     * 取消注册OTAUpgradeListener
     *
     * @param listener OTAUpgradeListener
     */
    public void unregisterOtaUpgradeListener(OTAUpgradeListener listener) throws DeviceException {
        // Mirrors registerOtaUpgradeListener: a null listener is rejected before the watcher is
        // touched.
        if (listener == null) {
            DMLog.e(TAG, "unregisterOtaUpgradeListener: listener is null");
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT, "listener is null");
        }
        watcher.unregisterOtaUpgradeListener(nodeId, listener);
    }
}
