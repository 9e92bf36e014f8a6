/*
 * Confirms that a BLE device really finished an OTA upgrade. checkUpgradeResult parks a future per
 * node and upgrade type, then waits for the reboot time from the negotiation. An MCU future is
 * completed by a result-report request arriving at the DMServer handler; a firmware future is
 * completed when the device comes back online nearby, through the MessageCenter handler. Whether
 * the wait succeeds or times out, the version read by OTAVersionGetter must equal the expected
 * one. start activates both handlers and stop removes them.
 */
package com.hihonor.devicemanager.ota.ble;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.control.DMSender;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.message.DeviceOnlineStatusChangeMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.ota.OTAResultReportReqProtocol;
import com.hihonor.devicemanager.ota.OTAType;
import com.hihonor.devicemanager.ota.OtaPacketReqProtocol;
import com.hihonor.devicemanager.ota.entity.OTANegotiationResult;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OTAUpgradeChecker {
    /**
     * The hash code in the tag keeps log lines of separate checker instances apart.
     */
    private final String TAG = "OTAUpgradeSender" + hashCode();


    private final TLVReqProtocol resultReportProtocol = new OTAResultReportReqProtocol();

    private final DMSender checkSender;

    private final DMServer dmServer;

    /**
     * Pending checks keyed by nodeId, one map per type; entries are added by checkUpgradeResult
     * and removed from the two handler callbacks, hence concurrent maps.
     */
    private final Map<String, SimpleSettableFuture> nodeIdToMCUFutures = new ConcurrentHashMap<>();

    private final Map<String, SimpleSettableFuture> nodeIdToFirmwareFutures = new ConcurrentHashMap<>();

    private final OTAVersionGetter versionGetter;


    /**
     * Only requests matching the result-report identifier count. Each completes the node's pending
     * MCU future with true and removes it; a report with no pending future is ignored.
     */
    private final DMServer.RequestHandler requestHandler = (nodeId, reqProtocol, event) -> {
        if (reqProtocol == null || !TextUtils.equals(reqProtocol.obtainIdentifier(), resultReportProtocol.obtainIdentifier())) {
            return;
        }
        SimpleSettableFuture future;
        OTAType type = OTAType.MCU;
        future = getFutureFromMap(nodeId, type);
        OTAResultReportReqProtocol otaResultReportReqProtocol = (OTAResultReportReqProtocol) reqProtocol;
        if (future != null) {
            DMLog.i(TAG, "receive result report from remote device:" + PrivacyPrintUtils.getPriPrintId(nodeId));
            future.set(true);
            removeFutureFromMap(nodeId, type);
        }
    };

    private final MessageHandler messageHandler = new MessageHandler(DeviceOnlineStatusChangeMessage.class) {
        @Override
        public void onHandleMessage(Message message) {
            if (!(message instanceof DeviceOnlineStatusChangeMessage)) {
                return;
            }
            DeviceOnlineStatusChangeMessage onlineStatusChangeMessage = (DeviceOnlineStatusChangeMessage) message;
            OnlineChangeType changeType = onlineStatusChangeMessage.getChangeType();
            ManagedDevice device = onlineStatusChangeMessage.getDevice();

            // Only a NEARBY_ONLINE change that carries a device completes that node's pending
            // firmware future; other changes are ignored.
            if (changeType == OnlineChangeType.NEARBY_ONLINE && device != null) {
                String nodeId = device.getNodeId();
                SimpleSettableFuture future = getFutureFromMap(nodeId, OTAType.FIRMWARE);
                if (future != null) {
                    DMLog.i(OTAUpgradeChecker.this.TAG, "receive " + PrivacyPrintUtils.getPriPrintId(nodeId) + " online.");
                    future.set(true);
                    removeFutureFromMap(nodeId, OTAType.FIRMWARE);
                }
            }
        }
    };

    private final CommunicationManager communicatorManager;

    public OTAUpgradeChecker(@NonNull CommunicationManager communicatorManager,
            OTAVersionGetter versionGetter) {
        this.communicatorManager = communicatorManager;
        OtaPacketReqProtocol newVersionAskReqProtocol = new OtaPacketReqProtocol();
        // Sender over the communicator's channels with logging turned off.
        checkSender = new DMSender(newVersionAskReqProtocol, communicatorManager.getChannels());
        checkSender.setLoggable(false);
        // The result-report protocol is registered before its server is fetched and given
        // requestHandler.
        communicatorManager.addSupportedProtocol(resultReportProtocol);
        dmServer = communicatorManager.getServer(resultReportProtocol);
        dmServer.setHandlerOnRequestReceived(requestHandler);

        this.versionGetter = versionGetter;
    }

    /**
     * Any type other than MCU uses the firmware table.
     */
    private SimpleSettableFuture getFutureFromMap(String nodeId, OTAType otaType) {
        DMLog.i(TAG, "get future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", OTAType:" + otaType);
        if (otaType == OTAType.MCU) {
            return nodeIdToMCUFutures.get(nodeId);
        } else {
            return nodeIdToFirmwareFutures.get(nodeId);
        }
    }

    /**
     * A second check for the same node and type replaces the earlier future, so only the newest
     * waiter can be completed by a handler.
     */
    private void putFutureIntoMap(String nodeId, SimpleSettableFuture future, OTAType otaType) {
        DMLog.i(TAG, "put future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", OTAType:" + otaType);
        if (otaType == OTAType.MCU) {
            nodeIdToMCUFutures.put(nodeId, future);
        } else {
            nodeIdToFirmwareFutures.put(nodeId, future);
        }
    }

    private void removeFutureFromMap(String nodeId, OTAType otaType) {
        DMLog.i(TAG, "remove future in map:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ", OTAType:" + otaType);
        if (otaType == OTAType.MCU) {
            nodeIdToMCUFutures.remove(nodeId);
        } else {
            nodeIdToFirmwareFutures.remove(nodeId);
        }
    }

    /**
     * 检查OTA 升级结果
     *
     * @param result  协商结果
     * @param nodeId  入参设备nodeID，从智联SDK获取
     * @param type    mcu还是firmware
     * @param version 期望的升级后版本
     * @throws DeviceException 各类常见请异常
     */
    public void checkUpgradeResult(OTANegotiationResult result, String nodeId, OTAType type,
            String version) throws DeviceException {

        // Stored before waiting, so a report or online event that arrives during the wait finds
        // it.
        SimpleSettableFuture future = new SimpleSettableFuture<>();
        putFutureIntoMap(nodeId, future, type);
        try {
            DMLog.i(TAG, "begin to ensure OTA upgrade success. RebootWaitingTime is " + result.getRebootWaitingTime());
            // The reboot time is taken as seconds. A result other than TRUE fails at once without
            // a version check; a timeout, interrupt or execution failure goes to the catch below.
            if (Boolean.TRUE != future.get(result.getRebootWaitingTime(), TimeUnit.SECONDS)) {
                DMLog.e(TAG, "OTA result check failed, return false.");
                throw new DeviceException(ErrorCode.FAIL, "OTA result check failed.");
            }
            String newVersion = versionGetter.getVersion(nodeId, type);
            if (!TextUtils.equals(version, newVersion)) {
                throw new DeviceException(ErrorCode.FAIL, "OTA new version is not expected.");
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // After a timeout or interruption the check still passes if the device already reports
            // the expected version; only a mismatch throws.
            String newVersion = versionGetter.getVersion(nodeId, type);
            if (!TextUtils.equals(version, newVersion)) {
                throw new DeviceException(ErrorCode.FAIL, "OTA new version is not expected.");
            }
        }
    }


    /**
     * 启动方法
     */
    public void start() {
        // The server starts first, then the online handler is registered; stop undoes both in the
        // same order.
        dmServer.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * 停止方法
     */
    public void stop() {
        dmServer.stop();
        MessageCenter.getDefault().unregister(messageHandler);
    }
}
