/*
 * Runs both ends of a cloud-status query between devices. The constructor registers the
 * get_cloud_status request and response protocols with the CommunicationManager. It then takes a
 * SyncCommunicator for outgoing queries and a DMServer whose handler answers incoming ones. An
 * incoming request with a matching method is answered over the node's channel with this device's
 * own cloud link status from DeviceCloudClient. checkCloudLinkStatus asks a remote device the same
 * question and waits for its reply. start and stop switch the communicator and the server on and
 * off together.
 */
package com.hihonor.devicemanager.control.cloudStatus;

import android.text.TextUtils;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.nearby.NearbyChannelForHonorDev;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.network.DeviceCloudClient;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Handle device cloud status.
 *
 */
public class DeviceCloudStatusHandler {
    /**
     * Log tag.
     */
    private static final String TAG = "DevCloudStatHandler";

    /**
     * Time to wait for the request to return a result.
     */
    private static final long WAIT_TIME_OUT = 10;

    /**
     * Time to wait for the request to return a result for honor ble device.
     */
    private static final long BLE_DEV_WAIT_TIME_OUT = 21;

    private final CommunicationManager communicationManager;

    private final SyncCommunicator cloudStatusCommunicator;

    private final DMServer cloudStatusDMServer;

    /**
     * Prototype protocol objects; their methods are set in the constructor before registration,
     * and the request prototype also supplies the method name that incoming requests are checked
     * against.
     */
    private final ProfileRspProtocol cloudStatusRspProtocol = new DevCloudStatusProfileRspProtocol();

    private final ProfileReqProtocol cloudStatusReqProtocol = new DevCloudStatusProfileReqProtocol();

    private final DeviceCloudClient deviceCloudClient;

    /**
     * Constructor.
     *
     * @param communicationManager communication manger.
     * @param deviceCloudClient device cloud client
     */
    public DeviceCloudStatusHandler(CommunicationManager communicationManager, DeviceCloudClient deviceCloudClient) {
        // Method names are set before addSupportedProtocol so the registered protocols already
        // carry them; the communicator and server are then looked up by that same request
        // protocol.
        cloudStatusReqProtocol.setMethod("get_cloud_status_req");
        cloudStatusRspProtocol.setMethod("get_cloud_status_rsp");
        communicationManager.addSupportedProtocol(cloudStatusReqProtocol, cloudStatusRspProtocol);
        this.communicationManager = communicationManager;
        cloudStatusCommunicator = communicationManager.getSyncCommunicator(cloudStatusReqProtocol);
        cloudStatusDMServer = communicationManager.getServer(cloudStatusReqProtocol);
        // cloudStatusReqHandler is an instance field initializer, which Java runs before this
        // constructor body, so it is already non-null here.
        cloudStatusDMServer.setHandlerOnRequestReceived(cloudStatusReqHandler);
        this.deviceCloudClient = deviceCloudClient;
    }

    /**
     * Construct response object.
     */
    private ProfileRspProtocol generateResponseInfo(ProfileReqProtocol requestInfo) {
        ProfileRspProtocol response = new DevCloudStatusProfileRspProtocol();
        response.setMethod("get_cloud_status_rsp");
        // The reply reuses the request id so the asking side's SyncCommunicator can match it to
        // its pending future.
        response.setRequestId(requestInfo.getRequestId());
        // The error code is this device's own cloud link status, so the remote asker learns the
        // status of the responder.
        response.setErrorCode(deviceCloudClient.checkCloudLinkStatus().getErrorCode());
        return response;
    }

    /**
     * Handle remote device to query the cloud status.
     */
    private void handleRemoteCloudStatusCheckReq(String nodeId, ProfileReqProtocol requestInfo, LogEvent event) {
        event.add("receive get cloud status request from remote device:" + PrivacyPrintUtils.getPriPrintId(nodeId));
        response(nodeId, generateResponseInfo(requestInfo), event);
    }

    /**
     * Respond to remote device with message.
     */
    private void response(String nodeId, ProfileRspProtocol responseInfo, LogEvent event) {
        // The response is serialized to JSON once, outside the try, and sent as UTF-8 bytes.
        String resBuffer = JsonUtils.readJsonFromObject(responseInfo);
        try {
            event.add("begin to send response: " + resBuffer);
            ExtTransInfo extTransInfo = new ExtTransInfo();
            extTransInfo.callerInfo.setCaller("DeviceCloudStatusHandler.response");
            // The channel handed over by runWithChannel is cast to NearbyChannelForHonorDev to
            // send the raw bytes; a ChannelException is only recorded in the log event and not
            // rethrown.
            communicationManager.runWithChannel(nodeId, (channel, end, info) -> {
                ((NearbyChannelForHonorDev)channel).send(resBuffer.getBytes(StandardCharsets.UTF_8), end, info);
                }, extTransInfo);
        } catch (ChannelException e) {
            event.add("response catch a channel exception:" + e.getMessage());
        }
    }

    /**
     * Get remote device to query the cloud status request Handler.
     */
    private final DMServer.RequestHandler cloudStatusReqHandler = (nodeId, requestInfo, event) -> {
        if (requestInfo == null) {
            event.add("bytes is null, return");
            return;
        }
        final DevCloudStatusProfileReqProtocol requestProtocol = (DevCloudStatusProfileReqProtocol) requestInfo;
        // Requests whose method differs from get_cloud_status_req are ignored without a reply.
        if (!TextUtils.equals(cloudStatusReqProtocol.obtainSupportedMethod(),
                requestProtocol.getMethod())) {
            event.add("method not match, ignore. protocolMethod:" + cloudStatusReqProtocol.obtainSupportedMethod()
                + ", request method:" + requestProtocol.getMethod());
            return;
        }
        handleRemoteCloudStatusCheckReq(nodeId, requestProtocol, event);
    };

    /**
     * Local call to query remote device cloud status.
     *
     * @param nodeId        nodeId.
     * @return cloud status of the remote device
     */
    public ErrorCode checkCloudLinkStatus(String nodeId) {
        // Three preconditions are checked before any message is sent: the node must be in storage,
        // be online and have the role flag tested below; each failure returns FAIL.
        String priPrintId = PrivacyPrintUtils.getPriPrintId(nodeId);
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            DMLog.i(TAG, "no storage device found, nodeId: " + priPrintId);
            return ErrorCode.FAIL;
        }
        if (!device.isOnline()) {
            DMLog.i(TAG, "device not online, check cloud status failed, nodeId: " + priPrintId);
            return ErrorCode.FAIL;
        }
        // role bit 8 marks a super terminal device
        if ((device.getRole() & 8) != 8) {
            DMLog.i(TAG, "device is not super terminal type, nodeId: " + priPrintId);
            return ErrorCode.FAIL;
        }
        try {
            // No action payload or extra transfer info is needed; a null future means the
            // communicator had no request protocol.
            SimpleSettableFuture cloudLinkRequestFuture = cloudStatusCommunicator.sendRequest(
                    nodeId, Collections.emptyMap(), null);
            if (cloudLinkRequestFuture == null) {
                return ErrorCode.FAIL;
            }
            Object resultRes = null;
            // Honor BLE devices get 21 seconds to answer and others get 10; a timeout,
            // interruption or channel error falls through to FAIL.
            if (DeviceUtils.isHonorBleDevice(DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId))) {
                DMLog.i(TAG, "isHonorBleDevice wait " + BLE_DEV_WAIT_TIME_OUT + "s");
                resultRes = cloudLinkRequestFuture.get(BLE_DEV_WAIT_TIME_OUT, TimeUnit.SECONDS);
            } else {
                resultRes = cloudLinkRequestFuture.get(WAIT_TIME_OUT, TimeUnit.SECONDS);
            }
            // Only a ProfileRspProtocol result is read, and ErrorCode.getStatus maps the remote's
            // error code back to an ErrorCode; any other result type ends in FAIL.
            if (resultRes instanceof ProfileRspProtocol) {
                ProfileRspProtocol response = (ProfileRspProtocol) resultRes;
                DMLog.i(TAG, "device [" + priPrintId + "] cloud status is " + response.getErrorCode());
                return ErrorCode.getStatus(response.getErrorCode());
            }
        } catch (ChannelException | InterruptedException | ExecutionException | TimeoutException e) {
            DMLog.e(TAG, e.getMessage());
        }
        return ErrorCode.FAIL;
    }

    /**
     * Starts the reply matcher before the server; stop shuts both down in the same order.
     */
    public void start() {
        DMLog.i(TAG, "DeviceCloudStatusHandler start.");
        cloudStatusCommunicator.start();
        cloudStatusDMServer.start();
    }

    public void stop() {
        DMLog.i(TAG, "DeviceCloudStatusHandler stop.");
        cloudStatusCommunicator.stop();
        cloudStatusDMServer.stop();
    }
}
