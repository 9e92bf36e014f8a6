/*
 * Wraps a NearbySenderForBleDev as this channel's sender and forwards the open, close, link-type
 * and send calls to it. createSender must run first. It stores one instance in both senderForBle
 * and the inherited sender field. Until then, openChannel and send throw a ChannelException, and
 * they first report a fault when the caller chain is non-empty. Notify characteristics set through
 * setNotifies are kept here and handed to the sender at each openChannel, so they must be set
 * before opening to reach the session.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;

/**
 * NearbyChannelForBleDev
 */
public class NearbyChannelForBleDev extends NearbyChannel {
    private static final String TAG = "NbChForBleDev";

    /**
     * Typed view of the inherited sender; null until createSender runs.
     */
    private NearbySenderForBleDev senderForBle;

    /**
     * Kept until openChannel passes it to the sender; it may stay null.
     */
    private List<Characteristic> notifies;

    public NearbyChannelForBleDev(String channelName, String remoteNodeId, NearbyAcceptor recver,
        ChannelAttribute attribute) {
        super(channelName, remoteNodeId, recver, attribute);
    }

    @Override
    public void closeChannel() throws ChannelException {
        // A missing or closed sender makes close return quietly instead of throwing, so repeated
        // closes do nothing.
        if (senderForBle == null || !senderForBle.isOpen()) {
            DMLog.i(TAG, "closeChannel: sender is null or close, return");
            return;
        }
        // The channel name is used as both the local and the peer session name.
        senderForBle.closeSession(channelName, channelName, remoteId);
    }

    @Override
    public void createSender() {
        senderForBle = new NearbySenderForBleDev();
        // Assigns the same instance to the inherited field, so both references point to one
        // sender.
        sender = senderForBle;
    }

    @Override
    public boolean isP2P(ExtTransInfo transInfo) throws ChannelException {
        if (senderForBle == null || !senderForBle.isOpen()) {
            DMLog.d(TAG, "isP2P: senderForBle is null or close, return false");
            return false;
        }
        // True only when the open sender reports link type 2; the isOpen guard above means
        // getLinkType never sees a null session here.
        return (2 == senderForBle.getLinkType(transInfo));
    }

    @Override
    public void openChannel(ExtTransInfo transInfo) throws ChannelException {
        if (senderForBle == null) {
            DMLog.e(TAG, "openChannel: sender is null");
            // The fault is reported only when a non-empty caller chain exists; "openChannel" is
            // appended first so the report names this step.
            if (transInfo != null && transInfo.callerInfo != null && transInfo.callerInfo.getCaller() != null
                && !transInfo.callerInfo.getCaller().isEmpty()) {
                transInfo.callerInfo.appendCaller("openChannel");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.OPEN_COMMUNICATION_ERROR,
                    transInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "sender is null");
        }
        // Notifies are pushed to the sender on every open, so a later setNotifies takes effect
        // only at the next openChannel.
        senderForBle.setNotifies(notifies);
        // Maps the inherited channelType to a session priority; an unmapped type logs and returns
        // without opening a session or throwing.
        Integer sessionAttributePriority = Channel.ONLINE_TYPE_LINK_MAP.get(channelType);
        if (sessionAttributePriority == null) {
            DMLog.e(TAG, "sessionAttributePriority is null");
            return;
        }
        // With a null attribute no priority is stored, and the sender's openSession then throws
        // INVALID_ARGUMENT.
        if (attribute != null) {
            attribute.setTypePriority(sessionAttributePriority);
        }
        // No transInfo is forwarded to the sender for this open.
        senderForBle.openSession(channelName,
            channelName,
            remoteId,
            attribute,
            null);
    }

    /**
     * send
     *
     * @param characteristic characteristic
     * @param content content
     * @param extTransInfo extTransInfo
     * @throws ChannelException e
     */
    public void send(Characteristic characteristic, byte[] content, ExtTransInfo extTransInfo) throws ChannelException {
        if (senderForBle == null) {
            DMLog.e(TAG, "send: sender is null");
            if (extTransInfo != null && extTransInfo.callerInfo != null && extTransInfo.callerInfo.getCaller() != null
                && !extTransInfo.callerInfo.getCaller().isEmpty()) {
                extTransInfo.callerInfo.appendCaller("send");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.SEND_COMMUNICATION_ERROR,
                    extTransInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "sender is null");
        }
        // Sender failures, such as a null session or a non-zero send result, come back as
        // ChannelException.
        senderForBle.sendMessage(characteristic, content, extTransInfo);
    }

    /**
     * setNotifies
     *
     * @param notifies notifies
     */
    public void setNotifies(List<Characteristic> notifies) {
        DMLog.i(TAG, "setNotifies: done.");
        // Keeps the list reference as given; it is read at the next openChannel.
        this.notifies = notifies;
    }
}
