/*
 * Stops an OTA transfer from either side. terminate clears the local sender's running flag and
 * sends the device a synchronous terminate request, then checks the reply. A server handler
 * listens for the device's exception-report requests and clears the same flag when one arrives,
 * which makes the running send loop end with OTA_UPGRADE_STOP. start and stop drive the
 * communicator and the server together.
 */
package com.hihonor.devicemanager.ota.ble;

import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.ota.OTAUpgradeExpReportReqProtocol;
import com.hihonor.devicemanager.ota.OTAUpgradeTerminateReqProtocol;
import com.hihonor.devicemanager.ota.OTAUpgradeTerminateRspProtocol;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * OTA升级终止者
 */
public class OTAUpgradeTerminator {
    private static final String TAG = "OTAUpgradeTerminator";

    private final SyncCommunicator terminateCommunicator;
    private final DMServer.RequestHandler remoteReqHandler;

    private final TLVReqProtocol terminateReqProtocol = new OTAUpgradeTerminateReqProtocol();
    private final TLVReqProtocol expReportReqProtocol = new OTAUpgradeExpReportReqProtocol();

    private final DMServer dmServer;

    private final OTAUpgradeSender upgradeSender;

    public OTAUpgradeTerminator(CommunicationManager communicationManager, OTAUpgradeSender upgradeSender) {
        communicationManager.addSupportedProtocol(terminateReqProtocol, new OTAUpgradeTerminateRspProtocol());

        //这里注册异常上报
        communicationManager.addSupportedProtocol(expReportReqProtocol);
        terminateCommunicator = communicationManager.getSyncCommunicator(terminateReqProtocol);
        // The exception-report protocol is registered without a response protocol, and the handler
        // below sends no reply.
        dmServer = communicationManager.getServer(expReportReqProtocol);
        this.upgradeSender = upgradeSender;
        remoteReqHandler = (nodeId, reqProtocol, logEvent) -> {
            if (reqProtocol == null) {
                logEvent.add("bytes is null, return");
                return;
            }
            // A request whose identifier differs from the exception-report protocol is only logged
            // to logEvent and ignored. A match stops sending to that node.
            OTAUpgradeExpReportReqProtocol upgradeExpReportReqProtocol = (OTAUpgradeExpReportReqProtocol) reqProtocol;
            //设备发送OTA升级异常上报异常，Server端接收到指令后，手机侧停止升级。
            if (!TextUtils.equals(expReportReqProtocol.obtainIdentifier(),
                    upgradeExpReportReqProtocol.obtainIdentifier())) {
                logEvent.add("method not match, ignore. " + "protocolMethod:"
                        + expReportReqProtocol.obtainIdentifier() + ", request method:"
                        + upgradeExpReportReqProtocol.obtainIdentifier());
                return;
            }
            DMLog.i(TAG, "receive exception report, stop ota. "
                    + "nodeId:" + PrivacyPrintUtils.getPriPrint(nodeId, 4));
            this.upgradeSender.stopSend(nodeId);
        };
        dmServer.setHandlerOnRequestReceived(remoteReqHandler);
    }

    public void start() {
        terminateCommunicator.start();
        dmServer.start();
    }

    public void stop() {
        terminateCommunicator.stop();
        dmServer.stop();
    }

    /**
     * 停止升级
     */
    public void terminate(String nodeId) throws DeviceException {
        try {
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("OTAUpgradeTerminator.terminate");
            // The local loop is stopped before the request, so it halts even if the device cannot
            // be reached or does not answer.
            upgradeSender.stopSend(nodeId);
            // Waits up to 10 seconds. Channel, execution, interrupt and timeout failures all
            // become COMMUNICATION_ERROR.
            Object object = terminateCommunicator.sendRequest(nodeId, Collections.emptyMap(), extTransInfo)
                    .get(10, TimeUnit.SECONDS);
            // Only a reply of the exception-report type is checked. A non-SUCCESS code in it is
            // thrown with that code, outside the catch below. Any other reply, null included,
            // returns normally.
            if (object instanceof OTAUpgradeExpReportReqProtocol) {
                OTAUpgradeExpReportReqProtocol result = (OTAUpgradeExpReportReqProtocol) object;
                ErrorCode errorCode = result.getErrorCode();
                if (errorCode != ErrorCode.SUCCESS) {
                    throw new DeviceException(errorCode, "result is not success.");
                }
            }
        } catch (ChannelException | ExecutionException | InterruptedException | TimeoutException e) {
            throw new DeviceException(ErrorCode.COMMUNICATION_ERROR, e.getMessage());
        }
    }
}
