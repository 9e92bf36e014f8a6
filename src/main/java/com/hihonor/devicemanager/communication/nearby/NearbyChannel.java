/*
 * Gives nearby channels shared open and close logic around a Sender, while subclasses supply
 * openChannel, closeChannel and isP2P. open runs under a per-instance lock: it skips unknown
 * devices, offline ST devices and senders that are already open, otherwise creates or updates the
 * sender, then reports link state 1 before openChannel and 2 after it, or 0 if it throws. A BLE
 * open that times out blocks further BLE opens on this channel for 200 ms. close only acts on an
 * open sender and resets the link state to 0 after closeChannel returns.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.Channel;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.Sender;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.manager.LinkStateManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.Utils;

/**
 * NearbyChannel
 */
public abstract class NearbyChannel extends Channel {
    public static final int OPEN_AUTO_CREATE = 0;

    public static final int OPEN_NOT_CREATE = 3;

    public static final int PREFERRED_EXIST_POLICY = 4;

    private static final String TAG = "NbChn";

    /**
     * Serializes open calls on this channel instance; close does not take this lock.
     */
    private final Object OPEN_LOCK = new Object();

    /**
     * Length in milliseconds of the fail-fast window after a BLE open timeout.
     */
    private final int LAST_OPENSESSION_FLAG = 200;

    /**
     * Wall-clock time of the last BLE open timeout; 0 means none has happened yet.
     */
    private long lastNearbyTimeout = 0;

    protected Sender sender;

    public NearbyChannel(String localId, String remoteId, NearbyAcceptor acceptor,
        ChannelAttribute channelAttribute) {
        super(localId, remoteId, acceptor, channelAttribute);
    }

    /**
     * Turn nearby off
     *
     * @throws ChannelException ChannelException
     */
    @Override
    public void close() throws ChannelException {
        // Without a sender, or with a closed one, close returns without touching the link state.
        if (this.sender == null) {
            DMLog.i(TAG, "current sender is null, no need to close.");
            return;
        }
        if (!this.sender.isOpen()) {
            DMLog.i(TAG, "current session open status is " + this.sender.isOpen() + ", no need to close.");
            return;
        }
        closeChannel();
        // Reached only when closeChannel did not throw, so a failed close leaves the link state
        // unchanged.
        LinkStateManager.getInstance().updateDevLinkState(0, this.remoteId);
        DMLog.i(TAG, "close channel success.");
    }

    /**
     * close channel
     *
     * @throws ChannelException ChannelException
     */
    public abstract void closeChannel() throws ChannelException;

    @Override
    public boolean isOpen() {
        return this.sender != null && this.sender.isOpen();
    }

    public abstract boolean isP2P(ExtTransInfo extTransInfo) throws ChannelException;

    /**
     * open channel
     *
     * @param extTransInfo ExtTransInfo
     * @throws ChannelException ChannelException
     */
    @Override
    public void open(ExtTransInfo extTransInfo) throws ChannelException {
        synchronized (OPEN_LOCK) {
            long start = System.currentTimeMillis();
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(remoteId);
            // An unknown device returns without an exception, so callers cannot tell this from a
            // successful open.
            if (device == null) {
                DMLog.e(TAG, "device is null");
                return;
            }
            boolean isHonorBle = DeviceUtils.isHonorBleDevice(device);
            // E.g. after a timeout at t=1000 ms, an open at 1150 throws at once and an open at
            // 1200 proceeds.
            if (isHonorBle && start < (lastNearbyTimeout + LAST_OPENSESSION_FLAG)) {
                DMLog.e(TAG, "new open within LAST_OPENSESSION_FLAG, treat as NEARBY_OPENSESSION_TIMEOUT");
                throw new ChannelException(ErrorCode.NEARBY_OPENSESSION_TIMEOUT, "ble device open session timeout");
            }
            if (DeviceUtils.isSTDevice(device)) {
                // An offline ST device also returns silently without opening.
                if (!device.isOnline()) {
                    DMLog.e(TAG, "stDevice is no online no need openSession");
                    return;
                }
            }
            if (this.sender != null && this.sender.isOpen()) {
                DMLog.i(TAG, "current sender open status is"
                    + this.sender.isOpen() + ", no need to re-open.");
                // For an already-open NearbySenderForHonorDev inside a device, the transfer record
                // is marked as having no physical connection when the link for the active session
                // type (ST or normal) is not reused.
                if (this.sender instanceof NearbySenderForHonorDev && Utils.isInDevice()) {
                    NearbySenderForHonorDev sender = (NearbySenderForHonorDev) this.sender;
                    if (this.isSupportStSession) {
                        if (!sender.hasPhyConnectionForStSession()) {
                            DMLog.i(TAG, "st connect not reused");
                            if (extTransInfo != null && extTransInfo.transRec != null) {
                                extTransInfo.transRec.setHasPhyConnect(false);
                            }
                        }
                    } else if (!sender.hasPhyConnectionForSession()) {
                        DMLog.i(TAG, "connect not reused");
                        if (extTransInfo != null && extTransInfo.transRec != null) {
                            extTransInfo.transRec.setHasPhyConnect(false);
                        }
                    }
                }
                return;
            }
            // A missing sender is created; an existing closed one is updated with the current ST
            // support flag before reopening.
            if (this.sender == null) {
                createSender();
            } else {
                this.sender.setSupportStSession(this.isSupportStSession);
            }
            LinkStateManager.getInstance().updateDevLinkState(1, this.remoteId);
            try {
                openChannel(extTransInfo);
                LinkStateManager.getInstance().updateDevLinkState(2, this.remoteId);
            } catch (ChannelException channelException){
                DMLog.e(TAG, "openChannel catch an exception:"
                    + channelException.getErrorCode() + " " + channelException.getMessage());
                LinkStateManager.getInstance().updateDevLinkState(0, this.remoteId);
                // Only a BLE device's timeout starts the fail-fast window; other errors just reset
                // the link state.
                if (isHonorBle && channelException.getErrorCode() == ErrorCode.NEARBY_OPENSESSION_TIMEOUT) {
                    lastNearbyTimeout = System.currentTimeMillis();
                }
                // A new exception with the same code and message is thrown, so callers see the
                // original error code.
                ChannelException channelEx =
                    new ChannelException(channelException.getErrorCode(), channelException.getMessage());
                throw channelEx;
            }
        }
    }

    /**
     * open channel
     *
     * @param extTransInfo ExtTransInfo
     * @throws ChannelException ChannelException
     */
    public abstract void openChannel(ExtTransInfo extTransInfo) throws ChannelException;
}
