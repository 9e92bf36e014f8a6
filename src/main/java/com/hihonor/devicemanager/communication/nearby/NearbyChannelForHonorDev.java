/*
 * Opens and drives a NearbySenderForHonorDev session to a remote node and picks the session
 * priority from the device's product data. createSender must run before openChannel or send.
 * Otherwise those methods report a fault when a caller chain is present, then throw. openChannel
 * starts from the priority mapped for channelType, looks the device up by remoteId, and overrides
 * the priority: access mode 4 or control type 1 gives 12, and control type 0 gives 9. The control
 * type is checked last, so its value wins. An unmapped type or an unknown device makes openChannel
 * log and return without opening a session.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;

/**
 * NearbyChannelForHonorDev
 */
public class NearbyChannelForHonorDev extends NearbyChannel {
    private static final String TAG = "NbChForHonDev";

    /**
     * linkType 12 for control session
     */
    private static final int LINK_TYPE_CONTROL_DEV = 12;

    /**
     * Third-party MQTT device.
     */
    public static final int LINK_TYPE_MQTT_THRID_DEV = 9;

    /**
     * Typed view of the inherited sender; null until createSender runs.
     */
    private NearbySenderForHonorDev senderForHonorDev;

    public NearbyChannelForHonorDev(String channelName, String remoteNodeId, NearbyAcceptor recver,
        ChannelAttribute attribute) {
        super(channelName, remoteNodeId, recver, attribute);
    }

    @Override
    public void closeChannel() throws ChannelException {
        // A null or closed sender makes close return quietly instead of throwing.
        if (senderForHonorDev == null || !senderForHonorDev.isOpen()) {
            DMLog.d(TAG, "closeChannel: senderForHonorDev is null or close, return");
            return;
        }
        senderForHonorDev.closeSession(channelName, channelName, remoteId);
    }

    @Override
    public void createSender() {
        // The inherited isSupportStSession flag is passed by value, so changing it after this call
        // does not reach the existing sender.
        senderForHonorDev = new NearbySenderForHonorDev(isSupportStSession);
        sender = senderForHonorDev;
    }

    @Override
    public boolean isP2P(ExtTransInfo transInfo) throws ChannelException {
        if (senderForHonorDev == null || !senderForHonorDev.isOpen()) {
            DMLog.d(TAG, "isP2P: senderForHonorDev is null or close, return false");
            return false;
        }
        // True only when the open sender reports link type 2.
        return (2 == senderForHonorDev.getLinkType(transInfo));
    }

    @Override
    public void openChannel(ExtTransInfo transInfo) throws ChannelException {
        if (senderForHonorDev == null) {
            DMLog.e(TAG, "openChannel: senderForHonorDev is null");
            // The fault is reported only with a non-empty caller chain, after "openChannel" is
            // appended to it.
            if (transInfo != null && transInfo.callerInfo != null && transInfo.callerInfo.getCaller() != null
                && !transInfo.callerInfo.getCaller().isEmpty()) {
                transInfo.callerInfo.appendCaller("openChannel");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.OPEN_COMMUNICATION_ERROR,
                    transInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "senderForHonorDev is null");
        }
        // An unmapped channelType ends the open here with only a log entry and no exception.
        Integer sessionAttributePriority = Channel.ONLINE_TYPE_LINK_MAP.get(channelType);
        if (sessionAttributePriority == null) {
            DMLog.e(TAG, "sessionAttributePriority is null");
            return;
        }
        // The device record found by remote node id supplies the product id for both overrides
        // below; an unknown node also ends the open silently.
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeId(remoteId);
        if (device == null) {
            DMLog.e(TAG, "device is null");
            return;
        }
        int accessMode = DeviceUtils.getAccessModeValue(device.getProdId());
        DMLog.i(TAG, "accessMode: " + accessMode + ", sessionAttributePriority: "
            + sessionAttributePriority);
        // Example: a mapped priority of 1 with access mode 4 becomes 12; if the product model then
        // reports control type 0, the final value is 9.
        if (accessMode == 4) {
            sessionAttributePriority = LINK_TYPE_CONTROL_DEV;
        }
        ProductModel productModel = DeviceProductModelGetter.getInstance().getProductModel(device.getProdId());
        // Stays -1 when no product model is found, which leaves the priority from the earlier
        // steps unchanged.
        int controlType = -1;
        if (productModel != null) {
            controlType = productModel.getControlTypeSupport();
        }
        if (controlType == 1) {
            sessionAttributePriority = LINK_TYPE_CONTROL_DEV;
        }
        if (controlType == 0) {
            sessionAttributePriority = LINK_TYPE_MQTT_THRID_DEV;
        }
        // A null attribute skips storing the priority, but the session is still opened with that
        // null attribute.
        if (attribute != null) {
            attribute.setTypePriority(sessionAttributePriority);
        }
        // Unlike the BLE channel, this forwards transInfo to the sender.
        senderForHonorDev.openSession(channelName,
            channelName,
            remoteId,
            attribute,
            transInfo);
    }

    /**
     * send
     *
     * @param msgContent msgContent
     * @param sync sync
     * @param transInfo transInfo
     * @throws ChannelException e
     */
    public void send(byte[] msgContent, boolean sync, ExtTransInfo transInfo) throws ChannelException {
        if (senderForHonorDev == null) {
            DMLog.e(TAG, "send: senderForHonorDev is null");
            // Same fault-report rule as openChannel, tagged "send" and using the send error code.
            if (transInfo != null && transInfo.callerInfo != null && transInfo.callerInfo.getCaller() != null
                && !transInfo.callerInfo.getCaller().isEmpty()) {
                transInfo.callerInfo.appendCaller("send");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.SEND_COMMUNICATION_ERROR,
                    transInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "senderForHonorDev is null");
        }
        // sync is passed to the sender unchanged.
        senderForHonorDev.sendMessage(msgContent, sync, transInfo);
    }
}
