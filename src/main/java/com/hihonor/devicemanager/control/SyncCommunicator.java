/*
 * Turns the asynchronous message flow into request and response pairs. sendRequest sends an action
 * through a DMSender built from the request protocol and parks a future under the node id and the
 * sequence id it got back. Once start has registered the message handler, the handler parses each
 * incoming message with the response protocol, then completes and removes the future whose request
 * id matches. The two-level future map is shared between the sending threads and the receiving
 * callback. stop unregisters the handler under the same response identifier.
 */
package com.hihonor.devicemanager.control;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.RspProtocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Synchronous communicator. Nearby transfers messages asynchronously.
 *
 */
public class SyncCommunicator {
    private static final String TAG = "SyncComm";

    /**
     * Keyed first by node id, then by the sequence id the sender returned; an entry is removed
     * only when a matching response arrives, so unanswered requests stay in the map.
     */
    private final Map<String, Map<Integer, SimpleSettableFuture>> nodeIdToRequestIdToFutures = new ConcurrentHashMap<>();

    private final DMReceiver receiver;
    private final DMSender sender;
    private final ReqProtocol reqProtocol;
    private RspProtocol rspProtocol;

    /**
     * Runs for each message the receiver routes under the response identifier; messages that fail
     * to parse, carry another identifier, or match no pending request are logged and dropped.
     */
    private final DMReceiver.MessageHandler messageHandler = (nodeId, bytes) -> {
        Protocol protocol = rspProtocol;
        if (protocol == null || protocol.obtainIdentifier() == null) {
            DMLog.e(TAG, "protocol is invalid, return");
            return;
        }
        // The product id is set on the shared response protocol before parsing; a node that is not
        // in storage gives an empty product id.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        String productId = device == null ? "" : device.getProdId();
        rspProtocol.setProductId(productId);
        RspProtocol responseInfo = (RspProtocol) rspProtocol.parse(bytes);
        if (responseInfo == null || responseInfo.obtainIdentifier() == null
                || !responseInfo.obtainIdentifier().equals(rspProtocol.obtainIdentifier())) {
            DMLog.e(TAG, "responseInfo in invalid, return");
            return;
        }
        DMLog.i(TAG, "receive " + responseInfo.obtainIdentifier() + " from remote device:"
            + PrivacyPrintUtils.getPriPrintId(nodeId) + ", reqId:" + responseInfo.obtainRequestId());
        // The response's request id is the same number sendRequest used as the key, so this lookup
        // pairs the reply with its request.
        SimpleSettableFuture future = getFutureFromMap(nodeId, responseInfo.obtainRequestId());
        if (future == null) {
            DMLog.e(TAG, "can not find the target future node id: " + PrivacyPrintUtils.getPriPrintId(nodeId)
                + ", request id: " + responseInfo.obtainRequestId());
            return;
        }
        // The future is completed with the parsed response object, which callers read back through
        // get.
        future.set(responseInfo);
        removeFutureFromMap(nodeId, responseInfo.obtainRequestId());
    };

    public SimpleSettableFuture sendRequest(String nodeId, Map<String, Object> action, ExtTransInfo extTransInfo)
            throws ChannelException {
        return sendRequest(nodeId, action, true, extTransInfo);
    }

    /**
     * Send request message
     *
     * @param nodeId nodeId
     * @param action action id
     * @param needEncryptData data is encrypted
     * @param extTransInfo ext info
     * @return settable future
     * @throws ChannelException excep
     */
    public @Nullable SimpleSettableFuture sendRequest(String nodeId, Map<String, Object> action,
                                         boolean needEncryptData,
                                         ExtTransInfo extTransInfo) throws ChannelException {
        // Returns null instead of a future when no request protocol is set, so callers must check
        // for null before waiting.
        if (reqProtocol == null) {
            DMLog.e(TAG, "sendRequest: protocol is null.");
            return null;
        }
        SimpleSettableFuture future = new SimpleSettableFuture();
        // The sender returns the sequence id it assigned, and that id becomes the key the reply is
        // looked up under; the future is stored only after send returns, and a ChannelException
        // from send leaves nothing stored.
        int seqId = sender.send(nodeId, action, future, needEncryptData, true, extTransInfo);
        putFutureIntoMap(nodeId, seqId, future);
        return future;
    }

    public SyncCommunicator(
            ReqProtocol reqProtocol,
            RspProtocol rspProtocol,
            DMReceiver receiver,
            Channels channels,
            ExecutorService executorService) {
        this.reqProtocol = reqProtocol;
        this.rspProtocol = rspProtocol;
        this.sender = new DMSender(
                reqProtocol,
                channels,
                executorService
        );
        this.receiver = receiver;
    }

    private @Nullable SimpleSettableFuture getFutureFromMap(String nodeId, int requestId) {
        Map<Integer, SimpleSettableFuture> requestIdToFutures = nodeIdToRequestIdToFutures.get(nodeId);
        if (requestIdToFutures == null) {
            return null;
        }
        return requestIdToFutures.get(requestId);
    }

    private void putFutureIntoMap(String nodeId, int requestId, SimpleSettableFuture future) {
        // putIfAbsent followed by get lets concurrent senders to the same node share one inner map
        // instead of overwriting each other's.
        nodeIdToRequestIdToFutures.putIfAbsent(nodeId, new ConcurrentHashMap<>());
        Map<Integer, SimpleSettableFuture> requestIdToFutures = nodeIdToRequestIdToFutures.get(nodeId);
        if (requestIdToFutures != null) {
            requestIdToFutures.put(requestId, future);
            DMLog.i(TAG, "putFuture nid:" + PrivacyPrintUtils.getPriPrintId(nodeId) + ",seq:" + requestId);
        }
    }

    private void removeFutureFromMap(String nodeId, int requestId) {
        Map<Integer, SimpleSettableFuture> futures = nodeIdToRequestIdToFutures.get(nodeId);
        if (futures == null) {
            return;
        }
        futures.remove(requestId);
        DMLog.i(TAG, "removeFutureFromMap: method: " + reqProtocol.obtainIdentifier() + ", " + "nodeId: "
            + PrivacyPrintUtils.getPriPrintId(nodeId) + ", " + "requestId: " + requestId);
    }

    /**
     * get publish data
     *
     * @param nodeId nodeId
     * @param action action id
     */
    public @Nullable byte[] getPublishShadowData(String nodeId, Map<String, Object> action) {
        // Unlike sendRequest, no future is created or stored; the result is whatever the sender's
        // convertShadowData gives back.
        if (reqProtocol == null) {
            DMLog.e(TAG, "sendRequest: protocol is null.");
            return null;
        }
        return sender.convertShadowData(nodeId, action);
    }

    /**
     * The device shadow is invoked and data is returned
     *
     * @param nodeId nodeId
     * @param action action id
     * @return shadow data
     * @throws ChannelException excep
     */
    public byte[] getShadowData(String nodeId, Map<String, Object> action) throws ChannelException {
        return getPublishShadowData(nodeId, action);
    }

    /**
     * Registers the response handler under the response protocol's identifier; until this runs,
     * this handler cannot complete any future.
     */
    public void start() {
        receiver.registerMessageHandler(rspProtocol.obtainIdentifier(), messageHandler);
    }

    public void stop() {
        receiver.unregisterMessageHandler(rspProtocol.obtainIdentifier());
    }
}
