/*
 * Sends data to a nearby device over one of two session kinds, chosen by the isSupportStSession
 * flag. One kind is a plain Session from SessionService; the other is a SessionST from
 * SessionServiceST, shared through NearbySTSessionManager under a key per node. openSession stores
 * the result in the inherited session or sessionST field. isOpen, sendMessage and getLinkType then
 * read whichever field the current flag selects, so openSession must succeed in the same mode
 * before they are called. Each open that reaches a session service reports an outcome statistic,
 * plus a timing statistic on success, built from the stored device record and its product info.
 */
package com.hihonor.devicemanager.communication.nearby;

import android.os.SystemClock;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.communication.ChannelAttribute;
import com.hihonor.devicemanager.communication.ChannelException;
import com.hihonor.devicemanager.communication.Sender;
import com.hihonor.devicemanager.control.ExtTransInfo;
import com.hihonor.devicemanager.detector.NearbyProductInfo;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.TransportStaticInfo;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.Utils;
import com.hihonor.devicemanager.utils.ZipUtils;
import com.hihonor.hwddmp.servicebus.SessionAttribute;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionST;
import com.hihonor.hwddmp.sessionservice.SessionService;
import com.hihonor.hwddmp.sessionservice.SessionServiceST;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbySenderForHonorDev extends Sender {
    /**
     * Mode codes given to the statistics builders: 2 marks an open on the plain session path, and
     * SUPPORT_ST_SESSION (1) marks one on the ST path.
     */
    private static final int NOT_SUPPORT_ST_SESSION = 2;

    private static final int SUPPORT_ST_SESSION = 1;

    /**
     * Joined with UNION_TAG as controlST&&<nodeId> to key the shared ST session map, so a live ST
     * session for a node can be reused instead of reopened.
     */
    private static final String ST_SESSION_NAME = "controlST";

    private static final String UNION_TAG = "&&";

    private static final String TAG = "HonNbSdr";

    /**
     * Selects the session kind for every later call; it can be changed after construction through
     * setSupportStSession.
     */
    private boolean isSupportStSession;

    /**
     * Reported as hasPhyChan: 1 when the opened session reused an existing connection, and
     * NOT_HAS_PHY_CHAN (2) when it did not.
     */
    private static final int HAS_PHY_CHAN = 1;

    private static final int NOT_HAS_PHY_CHAN = 2;

    /**
     * Lease length renewed on the ST session after every sendBytes call.
     */
    private static final int SESSION_LEASE_TIME = 10;

    public NearbySenderForHonorDev(boolean isStSession) {
        this.isSupportStSession = isStSession;
    }

    /**
     * Counts online devices whose product type is one of six: phone, pad, PC, TV, or a Mac or
     * Windows third-party PC. For example, an online phone and TV plus a device of any other type
     * give 2. The count is recomputed for every statistic built.
     */
    private int getOnlineStDevNumber() {
        int num = 0;
        for (ManagedDevice dev : DeviceInfoStorage.getOnlineDevicesWithOutClone()) {
            if (dev.getDeviceProductType() == DeviceProductType.Phone ||
                dev.getDeviceProductType() == DeviceProductType.Pad ||
                dev.getDeviceProductType() == DeviceProductType.PC ||
                dev.getDeviceProductType() == DeviceProductType.TV ||
                dev.getDeviceProductType() == DeviceProductType.Third_Mac_PC ||
                dev.getDeviceProductType() == DeviceProductType.Third_Win_PC) {
                num++;
            }
        }
        return num;
    }

    /**
     * Reports a timing statistic for a successful open; time is the elapsed milliseconds since
     * openSession began, narrowed to int. Reporting is skipped, with an error log, when the node
     * id has no stored device record, and missing product info yields empty name, version, OS and
     * brand.
     */
    private void recordOpenSessionTimeInfo(String deviceNodeId, long time, int routeType, int hasPhyChan,
        int supportStSession) {
        ManagedDevice destDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(deviceNodeId);
        if (destDevice == null) {
            DMLog.e(TAG, "device null");
            return;
        }
        String udid = destDevice.getUdid();
        int type = destDevice.getDeviceProductType().ordinal();
        NearbyProductInfo prodCaps = DeviceInfoStorage.getProductInfo(udid);
        // The udid is masked through PrivacyPrintUtils before it enters the statistic.
        UserStatisticInfo statInfo = new UserStatisticInfo.Builder().
            setUdid(PrivacyPrintUtils.getPriPrintId(udid)).
            setProductType(type).
            setTime((int) time).
            setSupportStSession(supportStSession).
            setHasPhyChan(hasPhyChan).
            setRouteType(routeType).
            setOnlStDevNumber(getOnlineStDevNumber()).
            setProdName(prodCaps != null ? prodCaps.getProductName() : "").
            setProdVer(prodCaps != null ? prodCaps.getProductVersion() : "").
            setOsVer(prodCaps != null ? prodCaps.getOsVersion() : "").
            setBrand(prodCaps != null ? prodCaps.getBrand() : "").
            build();
        FaultReporter.reportOpenSessionTimeStatistic(statInfo);
    }

    /**
     * Reports the outcome of an open attempt: the session service error code on failure, or
     * ErrorCode.SUCCESS on success. It uses the same device lookup, skip-on-missing rule and
     * empty-string fallbacks as the timing report.
     */
    private void recordOpenSessionStatisticInfo(String deviceNodeId, int errorCode, int supportStSession) {
        ManagedDevice destDevice = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(deviceNodeId);
        if (destDevice == null) {
            DMLog.e(TAG, "device null");
            return;
        }
        String udid = destDevice.getUdid();
        int type = destDevice.getDeviceProductType().ordinal();
        NearbyProductInfo prodCaps = DeviceInfoStorage.getProductInfo(udid);
        UserStatisticInfo statInfo = new UserStatisticInfo.Builder().
            setUdid(PrivacyPrintUtils.getPriPrintId(udid)).
            setProductType(type).
            setErrorCode(errorCode).
            setSupportStSession(supportStSession).
            setOnlStDevNumber(getOnlineStDevNumber()).
            setProdName(prodCaps != null ? prodCaps.getProductName() : "").
            setProdVer(prodCaps != null ? prodCaps.getProductVersion() : "").
            setOsVer(prodCaps != null ? prodCaps.getOsVersion() : "").
            setBrand(prodCaps != null ? prodCaps.getBrand() : "").
            build();
        FaultReporter.reportOpenSessionStatistic(statInfo);
    }

    /**
     * Wraps a payload in a JSON envelope with keys comp and data. Inputs of at least 1024 bytes
     * are zipped and Base64-encoded with comp 1. Smaller inputs, or ones for which ZipUtils.zip
     * returns null, go in as their UTF-8 text with comp 0. For example, 2000 bytes that zip become
     * comp 1 with Base64 data, while 500 bytes stay as text under comp 0. If building the JSON
     * throws, the original bytes are returned without the envelope.
     */
    public static byte[] preDoBytesSendData(byte[] input) {
        int zipFlag;
        // Decoded up front as the fallback text; it is replaced only when compression succeeds.
        String zipData = new String(input, StandardCharsets.UTF_8);
        byte[] compressData;
        // The assignment inside the condition runs only when the size check passes, so inputs
        // under 1024 bytes are never zipped.
        if (input.length >= 1024 && (compressData = ZipUtils.zip(input)) != null) {
            zipData = Base64.getEncoder().encodeToString(compressData);
            zipFlag = 1;
        } else {
            zipFlag = 0;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("comp", zipFlag);
            jsonObject.put("data", zipData);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            return jsonObject.toString().getBytes();
        } catch (JSONException exception) {
            DMLog.e(TAG, "generateJsonString: catch exception: " +
                exception.getLocalizedMessage());
            return input;
        }
    }

    /**
     * A null attribute is rejected before timing starts. The plain path always opens a new Session
     * and throws ChannelException carrying the service error code on failure. The ST path can
     * return without opening anything: when Utils.isInDevice is false, or when a live shared ST
     * session exists. In both of those cases no statistics are recorded.
     */
    @Override
    public void openSession(String appId, String serverName, String deviceNodeId,
        ChannelAttribute channelAttribute, ExtTransInfo extTransInfo) throws ChannelException {
        if (channelAttribute == null) {
            throw new ChannelException(ErrorCode.INVALID_ARGUMENT,
                "attribute cannot be null.");
        }
        // Start of the open timing; only successful opens report the difference.
        long begTime = SystemClock.elapsedRealtime();
        DMLog.i(TAG, "openSession: begin to open channel: "
            + PrivacyPrintUtils.getPriPrintId(deviceNodeId) + ", sessionAttributePriority: "
            + channelAttribute.getTypePriority() + " isSupportStSession:" + isSupportStSession);
        if (!isSupportStSession) {
            // The fourth argument is an empty string, and the attribute carries the caller's
            // connection strategy with a last argument of false, where the ST path passes true.
            Session currentSession = SessionService.openSession(appId, serverName, deviceNodeId, "",
                getSessionAttribute(deviceNodeId, channelAttribute.getTypePriority(),
                    channelAttribute.getConnectionStrategy(), channelAttribute.getBluetoothCapability(),
                    false));
            if (currentSession == null) {
                int errorCode = SessionService.getErrorCode();
                DMLog.e(TAG, "openSession failed, " + errorCode);
                recordOpenSessionStatisticInfo(deviceNodeId, errorCode, NOT_SUPPORT_ST_SESSION);
                throw new ChannelException(ErrorCode.OPEN_SESSION_ERROR,
                    "openSession failed, errorCode is " + errorCode);
            }
            session = currentSession;
            // A reused connection is reported as HAS_PHY_CHAN. A fresh one also marks the caller's
            // transfer record as having no physical connection.
            boolean isPhyConnected = currentSession.isReusedConnection();
            int routeType = currentSession.getRouteType();
            if (!isPhyConnected) {
                DMLog.i(TAG, "connect not reused");
                if (extTransInfo != null
                    && extTransInfo.transRec != null) {
                    extTransInfo.transRec.setHasPhyConnect(false);
                }
            }

            recordOpenSessionStatisticInfo(deviceNodeId, ErrorCode.SUCCESS.getErrorCode(),
                NOT_SUPPORT_ST_SESSION);
            recordOpenSessionTimeInfo(deviceNodeId, SystemClock.elapsedRealtime() - begTime,
                routeType, isPhyConnected ? HAS_PHY_CHAN : NOT_HAS_PHY_CHAN, NOT_SUPPORT_ST_SESSION);

            DMLog.i(TAG,
                "openSession: success, chan:" + session.getChannelId());
        } else {
            // Outside the device environment the ST path returns silently, leaving sessionST as it
            // was, so isOpen afterwards reflects whatever was stored before.
            if (!Utils.isInDevice()) {
                return;
            }
            // The connection strategy is fixed at 0 here rather than taken from the attribute.
            SessionAttribute sessionAttribute = getSessionAttribute(deviceNodeId,
                channelAttribute.getTypePriority(), 0,
                channelAttribute.getBluetoothCapability(), true);
            String invStName = ST_SESSION_NAME + UNION_TAG + deviceNodeId;
            // A live ST session already registered for this node is adopted as it is; a dead or
            // missing entry falls through to a fresh open.
            SessionST sessionST1 = (SessionST) NearbySTSessionManager.getInstance().getSessionSTMap().get(invStName);
            if (sessionST1 != null && sessionST1.isAlive()) {
                sessionST = sessionST1;
                DMLog.i(TAG, "use exit sessionSt"
                    + " nodeId: " + PrivacyPrintUtils.getPriPrintId(deviceNodeId) + ", chan:" + sessionST.getChannelId());
                return;
            }
            // Both the session name and the service name are the fixed controlST string; only the
            // node id varies.
            sessionST1 = SessionServiceST.openSession(ST_SESSION_NAME, ST_SESSION_NAME, deviceNodeId,
                sessionAttribute);
            if (sessionST1 == null) {
                int errorCode = SessionServiceST.getErrorCode();
                DMLog.e(TAG, "openStSession failed, " + errorCode);
                recordOpenSessionStatisticInfo(deviceNodeId, errorCode, SUPPORT_ST_SESSION);
                throw new ChannelException(ErrorCode.OPEN_SESSION_ERROR, "openSTSession failed, errorCode is "
                    + errorCode);
            }
            int routeType = sessionST1.getRouteType();
            boolean isPhyConnected = sessionST1.isReusedConnection();
            if (!isPhyConnected) {
                DMLog.i(TAG, "st connect not reused");
                if (extTransInfo != null
                    && extTransInfo.transRec != null) {
                    extTransInfo.transRec.setHasPhyConnect(false);
                }
            }
            recordOpenSessionStatisticInfo(deviceNodeId, ErrorCode.SUCCESS.getErrorCode(),
                SUPPORT_ST_SESSION);
            recordOpenSessionTimeInfo(deviceNodeId, SystemClock.elapsedRealtime() - begTime,
                routeType, isPhyConnected ? HAS_PHY_CHAN : NOT_HAS_PHY_CHAN, SUPPORT_ST_SESSION);

            DMLog.i(TAG,
                "openStSession: success" + " nodeId: " + PrivacyPrintUtils.getPriPrintId(deviceNodeId) +
                    ", chan:" + sessionST1.getChannelId());
            // sessionST is assigned only on success; on failure the throw above leaves its
            // previous value in place.
            sessionST = sessionST1;
        }
    }

    /**
     * Acts on the plain session field only. A null session is logged and ignored, and a non-zero
     * close result becomes CLOSE_SESSION_ERROR.
     */
    @Override
    public void closeSession(String appId, String serverName, String deviceNodeId) throws ChannelException {
        if (session == null) {
            DMLog.e(TAG, "session is null, return.");
            return;
        }
        DMLog.i(TAG, "closeSession: " + PrivacyPrintUtils.getPriPrintId(deviceNodeId) + ", " +
            session.getChannelId());
        int result = SessionService.closeSession(session);
        if (result != 0) {
            DMLog.e(TAG, "closeSession failed, " + result);
            throw new ChannelException(ErrorCode.CLOSE_SESSION_ERROR,
                "close session result is: " + result);
        }
        DMLog.i(TAG, "closeSession: success.");
    }

    /**
     * Checks the field selected by the current mode, so after setSupportStSession flips the flag
     * the other session is tested. The extra logging runs only when the answer is false.
     */
    @Override
    public boolean isOpen() {
        if (!isSupportStSession) {
            boolean sessionOpen = session != null && session.isAlive();
            if (!sessionOpen) {
                DMLog.i(TAG, "check session open: " + sessionOpen);
                if (session == null) {
                    DMLog.i(TAG, "session is null");
                } else {
                    DMLog.i(TAG, "session is not alive:" + session.isAlive());
                }
            }
            return sessionOpen;
        }
        boolean sessionOpen = sessionST != null && sessionST.isAlive();
        if (!sessionOpen) {
            DMLog.i(TAG, "check sessionST open: " + sessionOpen);
            if (sessionST == null) {
                DMLog.i(TAG, "sessionST is null");
            } else {
                DMLog.i(TAG, "sessionST is not alive:" + sessionST.isAlive());
            }
        }
        return sessionOpen;
    }

    /**
     * The plain path sends the bytes as given and treats any non-zero result as failure.
     * isEncrypted is read only on the ST path, where it selects the preDoBytesSendData envelope,
     * and there only a negative result counts as failure.
     */
    public void sendMessage(byte[] jsonElement, boolean isEncrypted, ExtTransInfo recorder)
        throws ChannelException {
        if (!isSupportStSession) {
            if (session == null) {
                DMLog.i(TAG, "send message: session is null");
                // A fault is reported only when the recorder carries a non-empty caller chain,
                // which is first extended with this method's name. The exception is thrown either
                // way.
                if (recorder != null
                    && recorder.callerInfo != null
                    && recorder.callerInfo.getCaller() != null
                    && !recorder.callerInfo.getCaller().isEmpty()) {
                    recorder.callerInfo.appendCaller("sendMessage");
                    FaultReporter.reportCommunicationErrorFault(ErrorCode.SEND_COMMUNICATION_ERROR,
                        recorder.callerInfo.getCaller());
                }
                throw new ChannelException(ErrorCode.COMMUNICATION_ERROR,
                    "session is null");
            }

            DMLog.i(TAG, "send msg");
            int result = session.sendMessage(jsonElement, false);
            if (result != 0) {
                DMLog.e(TAG, "send msg failed, result:" + result);
                throw new ChannelException(ErrorCode.SEND_MESSAGE_FAIL,
                    "send message fail, result: " + result);
            }
            return;
        }
        // Unlike the plain path, a null ST session throws without reporting a fault.
        if (sessionST == null) {
            DMLog.i(TAG, "send bytes: sessionST is null");
            throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "sessionST is null");
        }
        int resultSt = 0;
        if (isEncrypted) {
            resultSt = sessionST.sendBytes(preDoBytesSendData(jsonElement));
        } else {
            resultSt = sessionST.sendBytes(jsonElement);
        }
        // The lease renewal below runs whatever the send returned, and its failure is only logged,
        // never thrown.
        DMLog.i(TAG, "send bytes zip:" + isEncrypted);
        // 会话保活
        if (sessionST.leaseSession(SESSION_LEASE_TIME) != 0) {
            DMLog.e(TAG, "leaseSession failed");
        }
        if (resultSt < 0) {
            DMLog.e(TAG, "send bytes failed, ret:" + resultSt);
            throw new ChannelException(ErrorCode.SEND_MESSAGE_FAIL,
                "send bytes fail, result: " + resultSt);
        }
    }

    /**
     * Returns the route type of the session selected by the current mode, the same value recorded
     * as routeType when it was opened. A missing plain session reports an OPEN_COMMUNICATION_ERROR
     * fault under the same caller-chain rule as sendMessage.
     */
    @Override
    public int getLinkType(ExtTransInfo recorder) throws ChannelException {
        int retRouteType = 0;
        if (!isSupportStSession) {
            if (session == null) {
                DMLog.i(TAG, "getLinkType: session is null");
                if (recorder != null
                    && recorder.callerInfo != null
                    && recorder.callerInfo.getCaller() != null
                    && !recorder.callerInfo.getCaller().isEmpty()) {
                    recorder.callerInfo.appendCaller("getLinkType");
                    FaultReporter.reportCommunicationErrorFault(ErrorCode.OPEN_COMMUNICATION_ERROR,
                        recorder.callerInfo.getCaller());
                }
                throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "session is null");
            }

            retRouteType = session.getRouteType();
        } else {
            if (sessionST == null) {
                DMLog.i(TAG, "getLinkType: sessionST is null");
                throw new ChannelException(ErrorCode.COMMUNICATION_ERROR, "sessionST is null");
            }

            retRouteType = sessionST.getRouteType();
        }
        return retRouteType;
    }

    /**
     * Opens and closes nothing; it only redirects later isOpen, sendMessage and getLinkType calls
     * to the other session field.
     */
    @Override
    public void setSupportStSession(boolean supportStSession) {
        isSupportStSession = supportStSession;
    }

    /**
     * Tells whether the plain session reused an existing connection, or false if none is stored,
     * whatever the current mode.
     */
    public boolean hasPhyConnectionForSession() {
        if (session != null) {
            return session.isReusedConnection();
        }
        return false;
    }

    /**
     * Same check on the ST session field, also independent of the current mode.
     */
    public boolean hasPhyConnectionForStSession() {
        if (sessionST != null) {
            return sessionST.isReusedConnection();
        }
        return false;
    }
}
