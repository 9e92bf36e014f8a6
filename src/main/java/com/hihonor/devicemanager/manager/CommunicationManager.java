/*
 * Wires the device's Channels to one DMReceiver. For each protocol identifier it also keeps a
 * SyncCommunicator for sending requests and a DMServer for serving them. addSupportedProtocol
 * registers the request and response protocols with the receiver and creates each communicator or
 * server only once per identifier; getSyncCommunicator and getServer then find them by the request
 * protocol's identifier. The runWithChannel overloads and the message handler methods pass
 * straight through to Channels. startAcceptor starts the channels before the receiver, and
 * stopAcceptor stops them in the reverse order.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.IMessageHandler;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.Channels;
import com.hihonor.devicemanager.control.DMReceiver;
import com.hihonor.devicemanager.control.DMServer;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.control.SyncCommunicator;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVReqProtocol;
import com.hihonor.devicemanager.control.protocol.TLVRspProtocol;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理通信通道、协议对应的同步通信器与服务端
 */
public class CommunicationManager {
    private static final String TAG = "CommMgr";

    // protocol identifier -> SyncCommunicator
    private final Map<String, SyncCommunicator> protocolToCommunicators = new HashMap<>();

    // protocol identifier -> DMServer
    private final Map<String, DMServer> protocolToServers = new HashMap<>();

    private final Channels channels;

    /**
     * A single fixed pool of 16 threads is shared by every SyncCommunicator this manager creates.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(16);

    /**
     * Both constructors build the receiver over the same Channels instance that the communicators
     * use, so sending and receiving share one set of channels.
     */
    private final DMReceiver dmReceiver;

    public CommunicationManager(Context context, String deviceId, NearbyNeighbourSensor nearbySensor) {
        channels = new Channels(context, deviceId, nearbySensor);
        dmReceiver = new DMReceiver(channels);
    }

    public void addSupportedProtocol(ProfileReqProtocol reqProtocol, ProfileRspProtocol rspProtocol) {
        if (reqProtocol == null || rspProtocol == null) {
            return;
        }
        // The containsKey check keeps the first communicator for an identifier, so registering the
        // same request protocol again does not replace it. Both protocols are still added to the
        // receiver again below.
        if (!protocolToCommunicators.containsKey(reqProtocol.obtainIdentifier())) {
            protocolToCommunicators.put(reqProtocol.obtainIdentifier(), new SyncCommunicator(reqProtocol, rspProtocol,
                    dmReceiver, channels, executor));
        }

        if (!protocolToServers.containsKey(reqProtocol.obtainIdentifier())) {
            protocolToServers.put(reqProtocol.obtainIdentifier(), new DMServer(reqProtocol, dmReceiver));
        }
        // Both halves go to the receiver: the request protocol so incoming requests can reach the
        // DMServer, and the response protocol so replies can reach the SyncCommunicator.
        dmReceiver.addSupportedProtocol(reqProtocol);
        dmReceiver.addSupportedProtocol(rspProtocol);
    }

    public void runWithChannel(String nodeId, Channels.ConsumerWithChannelException<Channel> consumerWithChannelException
            , ExtTransInfo option) throws ChannelException {
        // This overload always passes justCheck as true.
        channels.runWithChannel(nodeId, consumerWithChannelException, true, option);
    }

    public void runWithChannel(String nodeId, Channels.ConsumerWithChannelException<Channel> consumerWithChannelException
            , boolean justCheck, ExtTransInfo option)
            throws ChannelException {
        channels.runWithChannel(nodeId, consumerWithChannelException, justCheck, option);
    }

    public void runWithChannel(String nodeId, Characteristic nedNodeCharacteristic
            , Channels.BiConsumerWithChannelException<Channel, Characteristic> biConsumerWithChannelException
            , ExtTransInfo option)
            throws ChannelException {
        channels.runWithChannel(nodeId, null, biConsumerWithChannelException, option);
    }

    /**
     * Builds on a Channels instance the caller has already created, instead of building one from a
     * context, device id and sensor.
     */
    public CommunicationManager(Channels channels) {
        this.channels = channels;
        dmReceiver = new DMReceiver(channels);
    }

    /**
     * Same registration as the profile variant, for TLV request and response protocols.
     */
    public void addSupportedProtocol(TLVReqProtocol reqProtocol, TLVRspProtocol rspProtocol) {
        if (reqProtocol == null || rspProtocol == null) {
            return;
        }
        if (!protocolToCommunicators.containsKey(reqProtocol.obtainIdentifier())) {
            protocolToCommunicators.put(reqProtocol.obtainIdentifier(), new SyncCommunicator(reqProtocol, rspProtocol,
                    dmReceiver, channels, executor));
        }

        if (!protocolToServers.containsKey(reqProtocol.obtainIdentifier())) {
            protocolToServers.put(reqProtocol.obtainIdentifier(), new DMServer(reqProtocol, dmReceiver));
        }
        dmReceiver.addSupportedProtocol(reqProtocol);
        dmReceiver.addSupportedProtocol(rspProtocol);
    }

    /**
     * Server-only registration: no SyncCommunicator is created, so getSyncCommunicator returns
     * null for this identifier unless a request/response pair was registered.
     */
    public void addSupportedProtocol(TLVReqProtocol reqProtocol) {
        if (reqProtocol == null) {
            return;
        }

        if (!protocolToServers.containsKey(reqProtocol.obtainIdentifier())) {
            protocolToServers.put(reqProtocol.obtainIdentifier(), new DMServer(reqProtocol, dmReceiver));
        }
        dmReceiver.addSupportedProtocol(reqProtocol);
    }

    /**
     * The handler is added to every channel that Channels holds, not to a single one.
     */
    public void addMessageHandler(IMessageHandler handler) {
        channels.addMessageHandlerForAllChannels(handler);
    }

    /**
     * 获取 {@link Channels} 内部不要调用其 addMessageHandler 接口
     */
    public Channels getChannels() {
        return channels;
    }

    /**
     * 开发协议使用{@link DMServer}
     */
    @Nullable
    public DMServer getServer(ReqProtocol reqProtocol) {
        if (reqProtocol == null) {
            return null;
        }
        // The lookup uses obtainIdentifier(), so any ReqProtocol instance with the same identifier
        // finds the server. It returns null when nothing is registered under that identifier.
        return protocolToServers.get(reqProtocol.obtainIdentifier());
    }

    /**
     * 调用同步协议使用{@link SyncCommunicator}
     */
    @Nullable
    public SyncCommunicator getSyncCommunicator(ReqProtocol reqProtocol) {
        if (reqProtocol == null) {
            return null;
        }
        // Returns null for identifiers registered only through the single-protocol TLV overload,
        // or never registered at all.
        return protocolToCommunicators.get(reqProtocol.obtainIdentifier());
    }

    public void removeMessageHandler(IMessageHandler handler) {
        channels.removeMessageHandlerForAllChannels(handler);
    }

    public void removeSupportedProtocol(ProfileReqProtocol protocol) {
        if (protocol == null) {
            return;
        }
        // Drops the communicator and server stored under this identifier, so a later
        // addSupportedProtocol for it creates fresh instances.
        protocolToCommunicators.remove(protocol.obtainIdentifier());
        protocolToServers.remove(protocol.obtainIdentifier());
    }

    public void startAcceptor() {
        // The channels start before the receiver begins accepting; stopAcceptor reverses this
        // order.
        channels.start();
        dmReceiver.start();
    }

    public void stopAcceptor() {
        dmReceiver.stop();
        channels.stop();
    }
}
