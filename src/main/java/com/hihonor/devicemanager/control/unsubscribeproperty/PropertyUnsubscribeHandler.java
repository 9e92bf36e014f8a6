/*
 * Sends an unsubscribe request for service property IDs to a node and blocks until the reply
 * arrives or the wait runs out. The constructor registers the paired request and response
 * protocols with the CommunicationManager. It then takes a sync communicator and a server for the
 * request protocol, and start and stop drive both of them. Each call builds a parameter map, sends
 * it through the communicator and reads the returned future in getResult, which trusts only a
 * reply of the matching type and method. Every thrown failure, including a non-success status, is
 * logged and becomes ErrorCode.FAIL.
 */
package com.hihonor.devicemanager.control.unsubscribeproperty;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.LogEvent;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PropertyUnsubscribeHandler {
    private static final String TAG = "PropUnsubHandler";
    private static final String PROPERTY_IDS_KEY = "propertyIds";
    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";
    /**
     * unsubscribe wait max time
     */
    private static long WAIT_TIME_FOR_UNSUB_RESPONSE = 10000;
    private final UnsubscribePropertyProfileReqProtocol ubsubPropertyReq;
    private final UnsubscribePropertyProfileRspProtocol unsubPropertyRsp;
    private final SyncCommunicator unsubPropertyCommunicator;
    private final DMServer unsubPropertyDMServer;

    public PropertyUnsubscribeHandler(CommunicationManager communicationManager) {
        this.ubsubPropertyReq = new UnsubscribePropertyProfileReqProtocol();
        // Each protocol's method is set to its own supported method name before the pair is
        // registered below.
        ubsubPropertyReq.setMethod(ubsubPropertyReq.obtainSupportedMethod());
        this.unsubPropertyRsp = new UnsubscribePropertyProfileRspProtocol();
        unsubPropertyRsp.setMethod(unsubPropertyRsp.obtainSupportedMethod());

        communicationManager.addSupportedProtocol(ubsubPropertyReq, unsubPropertyRsp);
        // The communicator and the server are both looked up by the request protocol, after it has
        // been registered.
        this.unsubPropertyCommunicator = communicationManager.getSyncCommunicator(ubsubPropertyReq);
        this.unsubPropertyDMServer = communicationManager.getServer(ubsubPropertyReq);
    }

    /**
     * These keys are the ones UnsubscribePropertyProfileReqProtocol.parseRequest reads back: the
     * package name, and the map from service ID to property IDs.
     */
    private Map<String, Object> generateParams(
        Map<String, List<String>> propertyIds, String callingPkgName) {
        Map<String, Object> params = new HashMap<>();
        params.put(CALLING_PKG_NAME_KEY, callingPkgName);
        params.put(PROPERTY_IDS_KEY, propertyIds);
        return params;
    }

    private ErrorCode getResult(SimpleSettableFuture settableFuture, long timeOut)
        throws DeviceException, ExecutionException, InterruptedException, TimeoutException {
        if (settableFuture == null) {
            DMLog.e(TAG, "getSubPropertyResult:fail, future null.");
            throw new DeviceException(ErrorCode.COMMUNICATION_PROTOCOL_ERROR);
        }

        // Blocks for up to timeOut milliseconds. With the default of 10000, a reply later than 10
        // seconds raises TimeoutException, and the caller turns that into FAIL.
        Object tempObject = settableFuture.get(timeOut, TimeUnit.MILLISECONDS);
        // Starts as the protocol error code, so a reply of another type, or one whose method is
        // not "unsubscribe_rsp", counts as a failure.
        int retStatus = ErrorCode.COMMUNICATION_PROTOCOL_ERROR.getErrorCode();
        if (tempObject instanceof UnsubscribePropertyProfileRspProtocol) {
            ProfileRspProtocol rsp = (UnsubscribePropertyProfileRspProtocol) tempObject;
            if (unsubPropertyRsp.obtainSupportedMethod().equals(rsp.getMethod())) {
                retStatus = rsp.getErrorCode();
            }
        }

        DMLog.i(TAG, "unSub property result: " + retStatus);
        // Any status that does not map to SUCCESS is thrown as a DeviceException, so the only
        // value this method returns is SUCCESS.
        ErrorCode errorCode = ErrorCode.getStatus(retStatus);
        if (errorCode != ErrorCode.SUCCESS) {
            throw new DeviceException(errorCode);
        }
        return errorCode;
    }

    private void printLog(LogEvent logEvent, String msg) {
        if (logEvent == null) {
            DMLog.i(TAG, msg);
        } else {
            logEvent.add(msg);
        }
    }

    public void start() {
        DMLog.i(TAG, "start");
        unsubPropertyCommunicator.start();
        unsubPropertyDMServer.start();
    }

    public void stop() {
        DMLog.i(TAG, "stop");
        unsubPropertyCommunicator.stop();
        unsubPropertyDMServer.stop();
    }

    public ErrorCode unsubscribePropertyFromDevice(
        String nodeId,
        String callingPkgName,
        Map<String, List<String>> propertyIds,
        boolean isLocal) {
        ErrorCode ret = ErrorCode.FAIL;
        // Null or empty input returns FAIL without contacting the node.
        if (propertyIds == null || propertyIds.isEmpty()) {
            return ret;
        }

        long waitTime = WAIT_TIME_FOR_UNSUB_RESPONSE;
        DMLog.i(TAG, "unsbscrPropFromDevice, nodeId:" + PrivacyPrintUtils.getPriPrintId(nodeId)
            + ", from remote device: " + propertyIds);
        try {
            Map<String, Object> params = generateParams(propertyIds, callingPkgName);
            SimpleSettableFuture simpleSettableFuture =
                unsubPropertyCommunicator.sendRequest(nodeId, params, isLocal, null);
            // Example: a reply whose error code maps to SUCCESS returns SUCCESS here. A reply with
            // any other code throws DeviceException, which is caught below.
            return getResult(simpleSettableFuture, waitTime);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "unsbscrPropFromDevice:RuntimeException, msg:"
                + e.getLocalizedMessage());
        } catch (InterruptedException e) {
            DMLog.e(TAG, "unsbscrPropFromDevice:InterruptedException, msg:"
                + e.getLocalizedMessage());
        } catch (ExecutionException e) {
            DMLog.e(TAG, "unsubscribePropertyFromDevice:ExecutionException, msg:"
                + e.getLocalizedMessage());
        } catch (TimeoutException e) {
            DMLog.e(TAG, "unsubscribePropertyFromDevice:fail, TimeoutException:"
                + e.getLocalizedMessage());
        } catch (ChannelException e) {
            DMLog.e(TAG, "unsubscribePropertyFromDevice:ChannelException, msg:"
                + e.getLocalizedMessage());
        } catch (DeviceException e) {
            DMLog.e(TAG, "unsubscribePropertyFromDevice:DeviceException, msg:"
                + e.getLocalizedMessage());
        }
        return (ret);
    }
}
