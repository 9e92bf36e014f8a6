/*
 * Builds the SessionAttribute used to open a session to a node, and declares the session lifecycle
 * that concrete senders implement. getSessionAttribute looks the node up in DeviceInfoStorage. A
 * device with a partner id gets the third-device attribute; otherwise it gets the non-third one,
 * whose type also depends on ST-session support. Both put the chosen link first in an int array,
 * followed by fallback links with the chosen one skipped. The session and sessionST fields are for
 * subclasses, and getSession exposes session.
 */
package com.hihonor.devicemanager.communication;

import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionST;

/**
 * Sending message.
 *
 */
public abstract class Sender {
    private static final String TAG = "Sender";

    // Fallback link types tried after the chosen link, in order.
    private static final int[] THIRD_DEVICE_LINK_LIST = {1, 2, 4, 5, 7, 8, 9};
    private static final int[] NON_THIRD_SUPPORT_BULETOOTH_LIST = {1, 2, 4, 5, 7, 8};
    private static final int[] NON_THIRD_NOT_SUPPORT_BULETOOTH_LIST = {1, 7, 8};

    protected Session session;
    protected SessionST sessionST;

    /**
     * Convenience overload that assumes Bluetooth support and no ST session.
     */
    public SessionAttribute getSessionAttribute(String nid, Integer chosenLink, int connectionStrategy) {
        return getSessionAttribute(nid, chosenLink, connectionStrategy, true, false);
    }

    /**
     * sessionAttribute.
     *
     * @param nid nid.
     * @param chosenLink chosen link type.
     * @param connectionStrategy connectionStrategy.
     * @return SessionAttribute.
     */
    public SessionAttribute getSessionAttribute(String nid, Integer chosenLink, int connectionStrategy,
        boolean supportBluetooth, boolean isSupportStSession) {
        // A null result, or a device with an empty partner id, selects the non-third path below.
        ManagedDevice dev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nid);

        if (dev != null && !TextUtils.isEmpty(dev.getPartnerId())) {
            // chosenLink is unboxed to int for both helpers, so a null value throws
            // NullPointerException here, outside either helper's try block.
            return getThirdDeviceSessionAttribute(chosenLink, connectionStrategy);
        } else {
            return getNonThirdDeviceSessionAttribute(chosenLink, connectionStrategy,
                supportBluetooth, isSupportStSession);
        }
    }

    private SessionAttribute getNonThirdDeviceSessionAttribute(int chosenLink, int connectionStrategy,
        boolean isSupportBlueTooth, boolean isSupportStSession) {
        SessionAttribute sessionAttribute;
        // Without ST session support the attribute type is 0x01, and with it 0x02; the
        // third-device path always uses 0x01.
        if (!isSupportStSession) {
            sessionAttribute = new SessionAttribute(0x01);
        } else {
            sessionAttribute = new SessionAttribute(0x02);
        }
        sessionAttribute.setConnectionStrategy(connectionStrategy);
        // On the device itself, strategy 0 is replaced by strategy 4.
        if (Utils.isInDevice() && connectionStrategy == 0) {
            sessionAttribute.setConnectionStrategy(4);
        }
        try {
            // Seven slots hold the chosen link plus at most six Bluetooth fallbacks, and unfilled
            // slots stay 0. For example, chosenLink 7 with Bluetooth, not in device, gives [7, 1,
            // 2, 4, 5, 8, 0].
            int[] linkList = new int[7];
            linkList[0] = chosenLink;
            int i = 1;
            if (isSupportBlueTooth) {
                for (int link : NON_THIRD_SUPPORT_BULETOOTH_LIST) {
                    // When Utils.isInDevice() is true, links 5 and 8 are dropped, and the chosen
                    // link is skipped so it appears only once.
                    if ((Utils.isInDevice() && link == 5)
                        || (Utils.isInDevice() && link == 8)
                        || chosenLink == link) {
                        continue;
                    }
                    linkList[i++] = link;
                }
            } else {
                for (int link : NON_THIRD_NOT_SUPPORT_BULETOOTH_LIST) {
                    // For example, chosenLink 1 without Bluetooth, not in device, gives [1, 7, 8,
                    // 0, 0, 0, 0].
                    if ((Utils.isInDevice() && link == 8)
                        || chosenLink == link) {
                        continue;
                    }
                    linkList[i++] = link;
                }
            }

            sessionAttribute.setAttribute(1, linkList);
        } catch (RuntimeException e) {
            // On a runtime failure the error is logged and the attribute is still returned, with
            // its type and strategy set but possibly no link list.
            DMLog.e(TAG, "getNonThirdDeviceSessionAttribute: error, " + e.getLocalizedMessage());
        }

        return sessionAttribute;
    }

    private SessionAttribute getThirdDeviceSessionAttribute(int chosenLink, int connectionStrategy) {
        SessionAttribute sessionAttribute = new SessionAttribute(0x01);
        sessionAttribute.setConnectionStrategy(connectionStrategy);

        try {
            // Eight slots fit the chosen link plus all seven fallbacks, even when the chosen link
            // is not in the list. For example, chosenLink 4 gives [4, 1, 2, 5, 7, 8, 9, 0], and
            // chosenLink 3 gives [3, 1, 2, 4, 5, 7, 8, 9].
            int[] linkList = new int[8];
            linkList[0] = chosenLink;
            int i = 1;
            for (int link : THIRD_DEVICE_LINK_LIST) {
                if (chosenLink == link) {
                    continue;
                }
                linkList[i++] = link;
            }
            sessionAttribute.setAttribute(1, linkList);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "getThirdDeviceSessionAttribute: error, " + e.getLocalizedMessage());
        }
        return sessionAttribute;
    }

    public abstract void closeSession(String nid, String driverInstanceId, String driverVersion)
        throws ChannelException;

    /**
     * get link.
     *
     * @param extTransInfo extTransInfo.
     * @return link type.
     * @throws ChannelException channelException
     */
    public abstract int getLinkType(ExtTransInfo extTransInfo) throws ChannelException;

    /**
     * get session.
     *
     * @return session.
     */
    public Session getSession() {
        return session;
    }

    /**
     * isOpen.
     *
     * @return true if is open.
     */
    public abstract boolean isOpen();

    /**
     * openSession.
     *
     * @param nid nid.
     * @param driverInstanceId driver Instance Id.
     * @param driverVersion driver Version.
     * @param channelAttribute ChannelAttribute.
     * @param extTransInfo ExtTransInfo.
     * @throws ChannelException ChannelException.
     */
    public abstract void openSession(String nid, String driverInstanceId, String driverVersion,
        ChannelAttribute channelAttribute, ExtTransInfo extTransInfo) throws ChannelException;

    public abstract void setSupportStSession(boolean supportStSession);
}
