/*
 * Answers a cloud link status query for a node. It looks the device up in DeviceInfoStorage, asks
 * DeviceCloudClient directly when the node is the local device, and otherwise delegates to a
 * DeviceCloudStatusHandler built from the same client and the CommunicationManager. start and stop
 * only forward to that handler.
 */
package com.hihonor.devicemanager.manager;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.control.cloudStatus.DeviceCloudStatusHandler;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

/**
 * 设备云状态检查
 */
public class DeviceCloudStatusChecker {
    private static final String TAG = "DevCloudStsChecker";

    private final DeviceCloudClient deviceCloudClient;

    private final DeviceCloudStatusHandler handler;

    public DeviceCloudStatusChecker(CommunicationManager communicationManager, DeviceCloudClient deviceCloudClient) {
        this.deviceCloudClient = deviceCloudClient;
        this.handler = new DeviceCloudStatusHandler(communicationManager, deviceCloudClient);
    }

    /**
     * 检查设备云状态
     */
    public ErrorCode checkDeviceCloudStatus(String nodeId) {
        // 1 获取对应设备
        DMLog.i(TAG, "checkCloudLinkStatus");
        // The stored instance is returned without cloning, so this code only reads from it.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        // An unknown nodeId yields ErrorCode.FAIL without contacting either the cloud client or
        // the handler.
        if (device == null) {
            DMLog.w(TAG, "checkCloudLinkStatus device not found, nodeId: " + PrivacyPrintUtils.getPriPrintId(nodeId));
            return ErrorCode.FAIL;
        }

        // 2 如果是本地调用设备云接口
        if (device.isLocalDevice()) {
            // The local device's status comes straight from the cloud client; no message is sent
            // over the channels.
            return deviceCloudClient.checkCloudLinkStatus();
        }

        // 3 非本地设备调用设备云接口
        return handler.checkCloudLinkStatus(nodeId);
    }

    public void start() {
        handler.start();
    }

    public void stop() {
        handler.stop();
    }
}
