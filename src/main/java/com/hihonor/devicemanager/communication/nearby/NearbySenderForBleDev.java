/*
 * Opens, uses and closes one SessionService session for a BLE device and keeps it in the inherited
 * session field. openSession converts the stored notify characteristics to MLCharacteristic and
 * opens a session with an empty fourth argument. It builds the session attribute from the channel
 * attribute's priority and connection strategy. It also maps the service's error codes to
 * ChannelException codes. sendMessage, getLinkType and isOpen work on the session from the last
 * successful open. closeSession closes that session but leaves the field set, so afterwards isOpen
 * depends on isAlive.
 */
package com.hihonor.devicemanager.communication.nearby;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.Sender;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.hwddmp.servicebus.MLCharacteristic;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearbySenderForBleDev extends Sender {
    private static final String TAG = "BleNbSdr";
    /**
     * Service error code that openSession reports as NEARBY_OPENSESSION_TIMEOUT.
     */
    private static final int ERROR_CODE_OPEN_SESSION_TIMEOUT = 403325;
    /**
     * Service error code that openSession reports as BLE_DEVICE_AUTH_CODE_INVALID.
     */
    private static final int ERROR_CODE_AUTH_CODE_INVALID = 403328;
    public static final String MSG_OPEN_SESSION_TIMEOUT = "ble device open session timeout";
    public static final String MSG_BLE_AUTH_CODE_INVALID = "ble device auth code invalid";

    /**
     * Set through setNotifies before openSession; a null value is passed to the service as a null
     * list.
     */
    private List<Characteristic> notifies;

    @Override
    public void closeSession(String sessionName, String peerSessionName, String remoteNodeId) throws ChannelException {
        // Without a stored session there is nothing to close, so this returns without error.
        if (session == null) {
            DMLog.e(TAG, "session is null, return.");
            return;
        }
        DMLog.i(TAG, "closeSession: " + PrivacyPrintUtils.getPriPrintId(remoteNodeId) + ", "
            + session.getChannelId());
        // A non-zero result counts as failure and is raised as CLOSE_SESSION_ERROR; the session
        // field is not cleared in either case.
        int result = SessionService.closeSession(session);
        if (result != 0) {
            DMLog.e(TAG, "closeSession failed, " + result);
            throw new ChannelException(ErrorCode.CLOSE_SESSION_ERROR, "close session result is: " + result);
        }
        DMLog.i(TAG, "closeSession: success.");
    }

    @Override
    public int getLinkType(ExtTransInfo extTransInfo) throws ChannelException {
        if (session == null) {
            DMLog.i(TAG, "getLinkType: session is null");
            // The fault is reported only with a non-empty caller chain, after "getLinkType" is
            // appended to it.
            if (extTransInfo != null && extTransInfo.callerInfo != null && extTransInfo.callerInfo.getCaller() != null
                    && !extTransInfo.callerInfo.getCaller().isEmpty()) {
                extTransInfo.callerInfo.appendCaller("getLinkType");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.OPEN_COMMUNICATION_ERROR,
                    extTransInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "session is null");
        }
        // The session's route type is what callers treat as the link type, for example the
        // comparison with 2 in isP2P.
        int result = session.getRouteType();
        DMLog.i(TAG, "getLinkType result: " + result);
        return result;
    }

    @Override
    public boolean isOpen() {
        // Requires both a stored session and isAlive; the logging below only records which check
        // failed.
        boolean result = (session != null && session.isAlive());
        if (!result) {
            DMLog.i(TAG, "isOpen: false");
            if (session == null) {
                DMLog.i(TAG, "session is null");
            } else {
                DMLog.i(TAG, "session is not alive:" + session.isAlive());
            }
        }
        return result;
    }

    @Override
    public void openSession(String sessionName, String peerSessionName, String remoteDeviceId,
        ChannelAttribute attribute, ExtTransInfo extTransInfo) throws ChannelException {
        // A null attribute is rejected before any service call, because its priority and strategy
        // feed the session attribute.
        if (attribute == null) {
            throw new ChannelException(ErrorCode.INVALID_ARGUMENT, "attribute cannot be null.");
        }
        // Uses the notifies held at this moment: null stays null and an empty list stays empty.
        List<MLCharacteristic> chars = transToMlChrcts(notifies);
        DMLog.i(TAG, "openSession: begin to open channel: " + PrivacyPrintUtils.getPriPrintId(remoteDeviceId)
            + ", sessionAttributePriority is: " + attribute.getTypePriority());
        Session sessionTemp = SessionService.openSession(sessionName,
                peerSessionName,
                    remoteDeviceId,
                    "",
                    chars,
                getSessionAttribute(remoteDeviceId,
                    attribute.getTypePriority(), attribute.getConnectionStrategy()));
        // On failure, the service's last error code selects the exception. The auth and timeout
        // codes get their own ErrorCode and message; any other code becomes OPEN_SESSION_ERROR
        // with the raw code in the message.
        if (sessionTemp == null) {
            int errorCode = SessionService.getErrorCode();
            DMLog.e(TAG, "openSession failed, " + errorCode);
            if (errorCode == ERROR_CODE_AUTH_CODE_INVALID) {
                throw new ChannelException(ErrorCode.BLE_DEVICE_AUTH_CODE_INVALID, MSG_BLE_AUTH_CODE_INVALID);
            }
            if (errorCode == ERROR_CODE_OPEN_SESSION_TIMEOUT) {
                throw new ChannelException(ErrorCode.NEARBY_OPENSESSION_TIMEOUT, MSG_OPEN_SESSION_TIMEOUT);
            }
            throw new ChannelException(ErrorCode.OPEN_SESSION_ERROR, "openSession failed, errorCode is " + errorCode);
        }
        // The session is replaced only on success, so a failed open leaves any previous session in
        // place.
        session = sessionTemp;
        DMLog.i(TAG, "openSession: success, chan:" + session.getChannelId());
    }

    @Override
    public void setSupportStSession(boolean isSupportStSession) {
        // do nothing.
    }

    public void sendMessage(Characteristic characteristic, byte[] content, ExtTransInfo extTransInfo)
        throws ChannelException {
        if (session == null) {
            DMLog.i(TAG, "send message: session is null");
            // The fault is reported only with a non-empty caller chain, after "sendMessage" is
            // appended to it.
            if (extTransInfo != null && extTransInfo.callerInfo != null && extTransInfo.callerInfo.getCaller() != null
                && !extTransInfo.callerInfo.getCaller().isEmpty()) {
                extTransInfo.callerInfo.appendCaller("sendMessage");
                FaultReporter.reportCommunicationErrorFault(ErrorCode.SEND_COMMUNICATION_ERROR,
                    extTransInfo.callerInfo.getCaller());
            }
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "session is null");
        }
        // A null characteristic is passed to the session as null; otherwise its UUIDs and type are
        // copied into a new MLCharacteristic.
        MLCharacteristic chrct = (characteristic != null)
            ? new MLCharacteristic(characteristic.serviceUUID,
            characteristic.chrctUUID, characteristic.uuidType)
            : null;
        int ret = session.sendMessage(chrct, content);
        // Any non-zero return from the session is raised as SEND_MESSAGE_FAIL, with the code in
        // the message.
        if (ret != 0) {
            throw new ChannelException(ErrorCode.SEND_MESSAGE_FAIL, "send message fail, result: " + ret);
        }
    }

    /**
     * setNotifies
     *
     * @param notifies notifies
     */
    public void setNotifies(List<Characteristic> notifies) {
        DMLog.i(TAG, "setNotifies: done.");
        // Only stores the list; it takes effect at the next openSession.
        this.notifies = notifies;
    }

    @Nullable
    private List<MLCharacteristic> transToMlChrcts(List<Characteristic> nf) {
        // Null and empty stay distinct: null gives null, empty gives an immutable empty list, and
        // otherwise the result has one MLCharacteristic per entry, in order.
        if (nf == null) {
            return null;
        }
        if (nf.isEmpty()) {
            return Collections.emptyList();
        }
        List<MLCharacteristic> mlCharacteristics = new ArrayList<>();
        for (Characteristic c : nf) {
            mlCharacteristics.add(new MLCharacteristic(c.serviceUUID, c.chrctUUID, c.uuidType));
        }
        return mlCharacteristics;
    }
}
