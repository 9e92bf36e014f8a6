/*
 * Runs the two request/response exchanges before a BLE OTA transfer: asking a device whether it
 * accepts an upgrade packet, and fetching the negotiated upgrade parameters. Each exchange has its
 * own SyncCommunicator, created once for its protocol pair, and waits up to FUTURE_TIME_OUT
 * seconds for the reply. start and stop bring both communicators up and down together, and each
 * failure reaches the caller as a DeviceException.
 */
package com.hihonor.devicemanager.ota.ble;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.ota.OTANegotiationReqProtocol;
import com.hihonor.devicemanager.ota.OTANegotiationRspProtocol;
import com.hihonor.devicemanager.ota.OtaUpgradableReqProtocol;
import com.hihonor.devicemanager.ota.OtaUpgradableRspProtocol;
import com.hihonor.devicemanager.ota.entity.OTANegotiationResult;
import com.hihonor.devicemanager.ota.entity.OTAPacket;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OTAUpgradeConsultant {
    private static final String TAG = "OTAConsultant";

    /**
     * Reply wait for both requests, in seconds.
     */
    private static final long FUTURE_TIME_OUT = 10L;

    private final SyncCommunicator otaUpgradableCommunicator;

    private final SyncCommunicator otaNegotiationCommunicator;

    /**
     * 创建OTAUpgradeConsultant
     *
     * @param communicatorManager  通信管理器
     */
    public OTAUpgradeConsultant(@NonNull CommunicationManager communicatorManager) {
        // Each request protocol is registered together with its matching response protocol before
        // its communicator is obtained.
        OtaUpgradableReqProtocol isUpgradeReqProtocol = new OtaUpgradableReqProtocol();
        communicatorManager.addSupportedProtocol(isUpgradeReqProtocol, new OtaUpgradableRspProtocol());
        otaUpgradableCommunicator = communicatorManager.getSyncCommunicator(isUpgradeReqProtocol);

        OTANegotiationReqProtocol otaNegotiationReqProtocol = new OTANegotiationReqProtocol();
        communicatorManager.addSupportedProtocol(otaNegotiationReqProtocol, new OTANegotiationRspProtocol());
        otaNegotiationCommunicator = communicatorManager.getSyncCommunicator(otaNegotiationReqProtocol);
    }

    /**
     * 询问设备是否可以升级
     *
     * @param nodeId          入参设备nodeID，从智联SDK获取
     * @param updatePacket 入参升级包
     * @throws DeviceException 各类常见请异常
     */
    public void askBleDeviceUpgradable(String nodeId, OTAPacket updatePacket) throws DeviceException {
        HashMap<String, Object> param = new HashMap<>();
        // The packet travels under "upgradable_key" in the request parameters.
        param.put("upgradable_key", updatePacket);
        try {
            ExtTransInfo info = new ExtTransInfo();
            info.callerInfo.setCaller("OTAUpgradeConsultant.askBleDeviceUpgradable");
            // A reply of another response type makes this cast throw ClassCastException, which is
            // a RuntimeException and so is caught below as UNKNOWN_ERROR.
            OtaUpgradableRspProtocol result = (OtaUpgradableRspProtocol) otaUpgradableCommunicator
                    .sendRequest(nodeId, param, info)
                    .getOrThrow(FUTURE_TIME_OUT, TimeUnit.SECONDS);
            if (result == null) {
                throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR,
                        "result is not of ota upgradable rsp protocol.");
            }
            ErrorCode errorCode = result.getErrorCode();
            // A device reply with any code other than SUCCESS reaches the caller with that same
            // code.
            if (errorCode != ErrorCode.SUCCESS) {
                throw new DeviceException(errorCode, "response from device shows error.");
            }
        } catch (RuntimeException | ChannelException e) {
            // Channel and runtime failures are logged and rethrown as UNKNOWN_ERROR, keeping the
            // original message.
            DMLog.e(TAG, "askBleDeviceIsUpgradable: failed. " + e.getMessage());
            throw new DeviceException(ErrorCode.UNKNOWN_ERROR, "askBleDeviceIsUpgradable: failed. " + e.getMessage());
        }
    }

    /**
     * 获取OTA升级协商结果
     *
     * @param nodeId 入参设备nodeID，从智联SDK获取
     * @return OTANegotiationResult OTA升级协商结果
     * @throws DeviceException 各类常见请异常
     */
    public OTANegotiationResult getOTANegotiationResult(String nodeId) throws DeviceException {
        Object result;
        try {
            ExtTransInfo info = new ExtTransInfo();
            info.callerInfo.setCaller("OTAUpgradeConsultant.getOTANegotiationResult");
            // The negotiation request has no parameters; channel and runtime failures map to
            // COMMUNICATION_ERROR here.
            result = otaNegotiationCommunicator.sendRequest(nodeId, Collections.emptyMap(), info)
                    .getOrThrow(FUTURE_TIME_OUT, TimeUnit.SECONDS);
        } catch (RuntimeException | ChannelException e) {
            throw new DeviceException(ErrorCode.COMMUNICATION_ERROR, e.getMessage());
        }
        // A reply of the wrong type, including null, fails the instanceof test and becomes a
        // protocol error.
        if (!(result instanceof OTANegotiationRspProtocol)) {
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR,
                    "result is not ota upgradable response.");
        }
        OTANegotiationResult negotiationResult = ((OTANegotiationRspProtocol) result).getNegotiationResult();
        DMLog.i(TAG, "ota negotiation result:" + negotiationResult);
        return negotiationResult;
    }

    /**
     * 方法启动
     */
    public void start() {
        otaUpgradableCommunicator.start();
        otaNegotiationCommunicator.start();
    }

    /**
     * 方法停止
     */
    public void stop() {
        otaUpgradableCommunicator.stop();
        otaNegotiationCommunicator.stop();
    }
}
