/*
 * Receives messages from all channels and dispatches them by protocol identifier. start registers
 * a single handler on Channels and stop removes it. For each message the handler asks every
 * supported protocol to parse the data. The parsed identifier picks the registered MessageHandler,
 * which gets the raw payload. Protocols and handlers are kept in two maps keyed by identifier.
 */
package com.hihonor.devicemanager.control;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.Message;
import com.hihonor.devicemanager.communication.nearby.NearbyHonorMessage;
import com.hihonor.devicemanager.control.protocol.Protocol;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.HashMap;
import java.util.Map;

public class DMReceiver {
    private static final String TAG = "Receiver";
    /**
     * Used only to add and remove the handler, so start and stop must be paired.
     */
    private final Channels channels;

    // key: the identifier of the protocol
    // value: the protocol that serialize and deserialize a message.
    private final Map<String, Protocol> protocolMap = new HashMap<>();
    /**
     * Kept as one instance so stop removes exactly the object start added.
     */
    private final IMessageHandler handler;

    /**
     * Key: the identifier returned by obtainIdentifier of a parsed message, matched against the
     * method given to registerMessageHandler.
     */
    private final Map<String, MessageHandler> methodToHandlers = new HashMap<>();

    public interface MessageHandler {
        /**
         * message received callback.
         *
         * @param peerId  the id of the peer
         * @param payload the content of the message
         */
        void onMessageReceived(String peerId, byte[] payload);
    }

    public DMReceiver(Channels channels) {
        this.handler = (Message message) -> {
            // Only Honor messages are dispatched; any other message type is dropped.
            if (!(message instanceof NearbyHonorMessage)) {
                DMLog.e(TAG, "invalid message type, return.");
                return;
            }

            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(message.getRemoteId());
            for (Protocol protocol : protocolMap.values()) {
                try {
                    // Protocol objects are shared, so the sender's product id is set on each one
                    // just before it parses; an empty string is used when the sender is not
                    // stored.
                    protocol.setProductId(device == null ? "" : device.getProdId());
                    Protocol result = protocol.parse(message.getData());
                    // A null result means this protocol does not recognise the data, so the next
                    // protocol is tried.
                    if (result == null) {
                        continue;
                    }

                    DMLog.i(TAG, "receive one message:" + result.obtainIdentifier() +
                            ",peerId:" + PrivacyPrintUtils.getPriPrintId(message.getRemoteId()));
                    MessageHandler msgHandler = methodToHandlers.get(result.obtainIdentifier());
                    if (msgHandler != null) {
                        // The handler receives the raw bytes, not the parsed result; if several
                        // protocols parse the same message, each match dispatches again.
                        msgHandler.onMessageReceived(message.getRemoteId(), message.getData());
                    }
                } catch (Exception e) {
                    DMLog.e(TAG, "parse message catch an exception:" + e.getMessage());
                }
            }
        };
        this.channels = channels;
    }

    /**
     * enable parsing some kind of message.
     *
     * @param protocol the protocol that can parse a message of method
     */
    public void addSupportedProtocol(Protocol protocol) {
        // Keyed by the protocol's own identifier, so adding a protocol with an existing identifier
        // replaces the earlier one.
        this.protocolMap.put(protocol.obtainIdentifier(), protocol);
    }

    /**
     * Null arguments are ignored; one handler per method, and a later registration replaces the
     * earlier one.
     */
    public void registerMessageHandler(String method, MessageHandler messageHandler) {
        if (method == null || messageHandler == null) {
            return;
        }
        this.methodToHandlers.put(method, messageHandler);
    }

    /**
     * disable parsing the kind of message of the given protocol.
     *
     * @param protocol the protocol to remove
     */
    public void removeSupportedProtocol(Protocol protocol) {
        // Removes by identifier, so any protocol with the same identifier is removed, not only
        // this instance.
        this.protocolMap.remove(protocol.obtainIdentifier());
    }

    public void start() {
        this.channels.addMessageHandlerForAllChannels(handler);
    }

    public void stop() {
        this.channels.removeMessageHandlerForAllChannels(handler);
    }

    /**
     * Null is ignored; messages for this method are still parsed afterwards, but nothing is
     * dispatched for them.
     */
    public void unregisterMessageHandler(String method) {
        if (method == null) {
            return;
        }
        DMLog.i(TAG, "remove a message handler for method:" + method);
        this.methodToHandlers.remove(method);
    }
}
