/*
 * Drives device authentication through HichainAuthManager and relays its results to the transport
 * layer. startAuth builds a JSON request from the AuthSession stored under the sequence id, either
 * device-level or session-level, and hands it to authDevice; bytes later received from the peer
 * are fed back through processReceivedData. The manager answers through TrustAuthCallback:
 * onRequest supplies the responder's JSON, onTransmit sends outgoing bytes through TransHandler,
 * and onSessionKeyReturned, onFinish and onError deliver the key or the failure. AuthSessionMap,
 * keyed by seqId, is the state all of these steps read, and onFinish, onError and a failed
 * processAuthData remove the entry. The request builders and peer lookups signal failure with an
 * empty string.
 */
package com.hihonor.hwddmp.trustengine;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.security.deviceauth.HichainAuthManager;
import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrustAuthCommon {
    /**
     * Applied only to seqId values written to the log. It keeps the low 40 bits, so
     * 0x1230000000001 is logged as 1. Calls to the manager, TransHandler and the session map
     * receive the full, unmasked id.
     */
    private static final long SEQID_MASK = 0xFFFFFFFFFFL;
    /**
     * Value of operationCode that onFinish and onError treat as same-ID authentication. It is the
     * only form that changes TcisSameIdGroup membership there.
     */
    private static final int SAME_ID_AUTH_FORM = 1;
    private static final int CROSS_ID_AUTH_FORM = 2;
    /**
     * Sent as the keyLength field of both device-level and session-level requests.
     */
    private static final int KEY_LENGTH = 16;
    private static final int NON_ID_AUTH_FORM = 0;

    private static final String TAG = "TrustAuthCommon";

    /**
     * Registered as the manager's callback in the constructor.
     */
    private TrustAuthCallback cb;

    private HichainAuthManager hichainAuthManager;

    /**
     * Shared session registry. Every lookup in this class uses the unmasked seqId.
     */
    private AuthSessionMap myAuthSessionMap;

    /**
     * May be null. addMemberToGroup checks it before reporting.
     */
    private ReportConstructErrorType mReportConstructErrorType;

    /**
     * Id type passed to isPotentialTrustedDevice.
     */
    private static final int ID_TYPE = 2;

    /**
     * inner class for singleton
     */
    public static class TrustAuthCommonInnerClass {
        /**
         * Holder idiom: the JVM creates INSTANCE when this holder class is first initialized,
         * which happens on the first getInstance call. Class initialization runs once, so that
         * call creates at most one instance.
         */
        private static final TrustAuthCommon INSTANCE = new TrustAuthCommon();

        private TrustAuthCommonInnerClass() {
        }
    }

    public TrustAuthCommon() {
        this.mReportConstructErrorType = DeviceInfoUtils.getReportElements();
        // cb is built before the manager lookup because it is the callback argument of
        // HichainAuthManager.getInstance.
        this.cb = new TrustAuthCallback();
        this.myAuthSessionMap = AuthSessionMap.getInstance();
        this.hichainAuthManager = HichainAuthManager.getInstance(TrustUtils.getMyContext(), this.cb);
    }

    public static TrustAuthCommon getInstance() {
        return TrustAuthCommonInnerClass.INSTANCE;
    }

    /**
     * Returns an empty string for a null or empty peerId or a missing manager. Otherwise it
     * returns the manager's state for seqId, groupName and peerId.
     */
    public String getAuthState(long seqId, String groupName, String peerId, boolean isActive) {
        Log.i(TAG, "getAuthState");
        if ((peerId == null) || (peerId.isEmpty())) {
            Log.e(TAG, "getAuthState: parameters invalid!");
            return new String();
        }
        if (this.hichainAuthManager != null) {
            return this.hichainAuthManager.getAuthState(seqId, groupName, peerId);
        }
        Log.e(TAG, "getAuthState: get instance return null");
        return new String();
    }

    public void initHiChainService() {
        Log.i(TAG, "initHiChainService");
        if (this.hichainAuthManager != null) {
            this.hichainAuthManager.startGroupManageService();
            return;
        }
        Log.e(TAG, "getAuthState: get instance return null");
    }

    public boolean isTrustDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(TAG, "isTrustDevice: deviceId null");
            return false;
        }
        if (this.hichainAuthManager == null) {
            Log.e(TAG, "isTrustDevice: hichainAuthManager null");
            return false;
        }
        Log.i(TAG, "isTrustDevice:" + this.hichainAuthManager.isPotentialTrustedDevice(ID_TYPE, deviceId, true));
        return false;
    }

    /**
     * Builds the JSON for a session-level authDevice call. peerConnDeviceId is mandatory.
     * peerAuthState is required only on the passive side and is simply omitted on the active side
     * when none is stored. groupId is added only for a non-empty groupName. Example: active, no
     * stored state, empty groupName gives peerConnDeviceId, servicePkgName, keyLength 16 and
     * isClient true.
     */
    private String generateSessionLevelAuthParam(long seqId, String groupName, boolean isActive) {
        Log.i(TAG, "generateSessionLevelAuthParam");
        String peerId;
        try {
            JSONObject requestParam = new JSONObject();
            peerId = getPeerUdid(seqId);
            if (TextUtils.isEmpty(peerId)) {
                Log.e(TAG, "generateSessionLevelAuthParam: getPeerUdid fail");
                return new String();
            } else {
                requestParam.put("peerConnDeviceId", peerId);
            }
            String peerAuthState = getPeerAuthState(seqId);
            if (TextUtils.isEmpty(peerAuthState)) {
                Log.i(TAG, "generateSessionLevelAuthParam: getPeerAuthState fail");
                // Without the peer's stored state the passive side cannot build a request. It
                // returns the empty string, which startAuth rejects.
                if (!isActive) {
                    Log.e(TAG,"generateSessionLevelAuthParam: authState is invalid in server");
                    return new String();
                }
            } else {
                Log.i(TAG, "generateSessionLevelAuthParam: peerAuthState is valid");
                requestParam.put("peerAuthState", peerAuthState);
            }
            if (!TextUtils.isEmpty(groupName)) {
                Log.i(TAG, "generateSessionLevelAuthParam: groupId is valid");
                requestParam.put("groupId",
                        groupName);
            }
            requestParam.put("servicePkgName", getPackageName());
            requestParam.put("keyLength", KEY_LENGTH);
            requestParam.put("isClient", isActive);
            return requestParam.toString();
        } catch (JSONException ex) {
            Log.e(TAG, "generateSessionLevelAuthParam: json put fail: " + ex.getMessage());
            return new String();
        }
    }

    /**
     * Builds the JSON for a device-level authDevice call, with isClient fixed to true. For a
     * version-1 peer the local id from TrustUtils is also sent as deviceId. An empty local id
     * aborts with the empty string.
     */
    private String generateDeviceLevelAuthParam(long seqId) {
        Log.i(TAG, "generateDeviceLevelAuthParam");
        String peerId;
        try {
            JSONObject requestParam = new JSONObject();
            peerId = getPeerUdid(seqId);
            if (TextUtils.isEmpty(peerId)) {
                Log.e(TAG, "generateDeviceLevelAuthParam: getPeerUdid fail");
                return new String();
            } else {
                requestParam.put("peerConnDeviceId", peerId);
            }
            requestParam.put("isDeviceLevel", true);
            requestParam.put("servicePkgName", getPackageName());
            requestParam.put("keyLength", KEY_LENGTH);
            requestParam.put("isClient", true);
            // isV1Device is false when the session's connection is missing, so such a request goes
            // out without deviceId.
            if (isV1Device(seqId)) {
                String localId = TrustUtils.getMyDeviceId();
                if (TextUtils.isEmpty(localId)) {
                    Log.e(TAG, "generateDeviceLevelAuthParam: getMyDeviceId fail");
                    return new String();
                } else {
                    requestParam.put("deviceId", localId);
                }
            }

            return requestParam.toString();
        } catch (JSONException ex) {
            Log.e(TAG, "generateDeviceLevelAuthParam: json put fail: " + ex.getMessage());
            return new String();
        }
    }

    /**
     * Picks the request builder from isDeviceLevel and passes its JSON to authDevice. Returns
     * false when the manager is absent, when the builder returns the empty string, or when
     * authDevice returns nonzero. True only means authDevice accepted the request.
     */
    public boolean startAuth(
            long seqId, String groupName, boolean isDeviceLevel, boolean isActive) {
        Log.i(TAG, "startAuth");
        if (this.hichainAuthManager == null) {
            Log.e(TAG, "startAuth: get instance return null");
            return false;
        }
        String requestParam;
        if (isDeviceLevel) {
            Log.i(TAG, "startAuth: device level auth");
            requestParam = generateDeviceLevelAuthParam(seqId);
        } else {
            Log.i(TAG, "startAuth: session level auth");
            requestParam = generateSessionLevelAuthParam(seqId, groupName, isActive);
        }
        if (requestParam.isEmpty()) {
            Log.e(TAG, "startAuth: generate request parameter fail");
            return false;
        }
        if (this.hichainAuthManager.authDevice(seqId, requestParam) != 0) {
            Log.e(TAG, "startAuth: authDevice fail!");
            return false;
        }
        return true;
    }

    private String getPackageName() {
        String packageName = TrustUtils.getMyContext().getPackageName();
        Log.d(TAG, "getPackageName: get Package Name = " + packageName);
        return packageName;
    }

    /**
     * Returns the empty string when no session exists for seqId. Otherwise the session's value is
     * returned unchanged, so it may itself be null or empty. Callers test it with
     * TextUtils.isEmpty, which covers both.
     */
    private String getPeerAuthState(long seqId) {
        String authState;
        AuthSession session = this.myAuthSessionMap.getAuthSession(seqId);
        if (session == null) {
            Log.e(TAG, "getPeerAuthState: getPeerAuthState fail");
            return new String();
        }
        authState = session.getPeerAuthState();
        return authState;
    }

    /**
     * Takes the peer id from the AuthSession itself. getPeerUuid instead reads the device id from
     * the session's connection.
     */
    private String getPeerUdid(long seqId) {
        String udid;
        AuthSession session = this.myAuthSessionMap.getAuthSession(seqId);
        if (session == null) {
            Log.e(TAG, "getPeerUdid: get authSession fail");
            return new String();
        }
        udid = session.getPeerId();
        return udid;
    }

    /**
     * Needs both the session and its IAuthConnection. If either is missing it returns the empty
     * string.
     */
    private String getPeerUuid(long seqId) {
        Log.i(TAG, "getPeerUuid");
        String uuid;
        AuthSession session = this.myAuthSessionMap.getAuthSession(seqId);
        if (session == null) {
            Log.e(TAG, "getPeerUuid: get authSession fail");
            return new String();
        }
        IAuthConnection connection = session.getAuthConnection();
        if (connection == null) {
            Log.e(TAG, "getPeerUuid: get AuthConnection fail");
            return new String();
        }
        uuid = connection.getDeviceId();
        return uuid;
    }

    /**
     * True only when the session's connection reports device-id-type version 1. A missing session
     * or connection counts as not v1.
     */
    private boolean isV1Device(long seqId) {
        AuthSession session = this.myAuthSessionMap.getAuthSession(seqId);
        if (session == null) {
            Log.e(TAG, "isV1Device: get authSession fail");
            return false;
        }
        IAuthConnection connection = session.getAuthConnection();
        if (connection == null) {
            Log.e(TAG, "isV1Device: get AuthConnection fail");
            return false;
        }
        if (connection.getDeviceIdTypeVersion() == 1) {
            Log.d(TAG, "isV1Device: v1 device");
            return true;
        } else {
            Log.d(TAG, "isV1Device: v2 device");
            return false;
        }
    }

    /**
     * Feeds bytes received from the peer for seqId into the manager. When processAuthData fails,
     * the session is removed if present, so later lookups for this seqId find no session.
     */
    public void processReceivedData(long seqId, byte[] data) {
        long maskedSeqId = SEQID_MASK & seqId;
        Log.i(TAG, "processReceivedData:" + maskedSeqId);
        if (this.hichainAuthManager == null) {
            Log.e(TAG, "processReceivedData: get instance return null");
            return;
        }
        if (this.cb == null) {
            Log.e(TAG, "processReceivedData: cb is null");
        }
        boolean isSuccess = this.hichainAuthManager.processAuthData(seqId, data);
        if (!isSuccess) {
            Log.e(TAG, "processReceivedData: processData return fail");
            if (this.myAuthSessionMap.getAuthSession(seqId) == null) {
                Log.e(TAG, "processReceivedData: no match authSession found!");
            }  else {
                Log.i(TAG, "processReceivedData: removeAuthSession: " + maskedSeqId);
                this.myAuthSessionMap.removeAuthSession(seqId);
            }
        }
    }
    /**
     * Implements the manager's callback interface. Each method locates its exchange by seqId in
     * AuthSessionMap, using the outer instance's helpers and fields.
     */
    public class TrustAuthCallback implements HichainAuthManager.HichainAuthCallback {
        private TrustAuthCallback() {
        }

        @Override
        public String onRequest(long seqId, int authForm, String requestParam) {
            Log.i(TAG, "onRequest: " + (SEQID_MASK & seqId));
            try {
                JSONObject resultParam = new JSONObject();
                String peer = getPeerUdid(seqId);
                if (TextUtils.isEmpty(peer)) {
                    Log.e(TAG, "onRequest: getPeerUdid fail");
                    return new String();
                } else {
                    resultParam.put("peerConnDeviceId", peer);
                }
                resultParam.put(
                        "confirmation",
                        -2147483642);

                String localId;
                // A missing session would already have made getPeerUdid fail above. So here
                // isV1Device is false only for a non-v1 peer or an absent connection.
                if (isV1Device(seqId)) {
                    localId = TrustUtils.getMyDeviceId();
                } else {
                    localId = CommonUtils.getLocalDeviceId();
                }
                if (TextUtils.isEmpty(localId)) {
                    Log.e(TAG, "onRequest: get local id fail");
                    return new String();
                } else {
                    resultParam.put("deviceId", localId);
                }
                return resultParam.toString();
            } catch (JSONException ex) {
                Log.e(TAG, "onRequest: json put fail: " + ex.getMessage());
                return new String();
            }
        }

        @Override
        public boolean onTransmit(long seqId, byte[] data) {
            Log.i(TAG, "onTransmit: " + (SEQID_MASK & seqId));
            if (!TransHandler.sendData(seqId, 3, data)) {
                Log.e(TAG, "onTransmit: sendData fail");
                return false;
            }
            return true;
        }

        @Override
        public void onSessionKeyReturned(long seqId, byte[] sessionKey) {
            Log.i(TAG, "onSessionKeyReturned: " + (SEQID_MASK & seqId));
            if (sessionKey == null) {
                Log.e(TAG, "onSessionKeyReturned: invalid parameters");
                return;
            }
            addMemberToGroup(seqId);
            TransHandler.setSessionkey(seqId, sessionKey);
        }

        @Override
        public void onFinish(long seqId, int operationCode, String returnData) {
            Log.i(TAG, "onFinish: " + (SEQID_MASK & seqId) + ",authForm=" + operationCode);
            if (returnData == null) {
                Log.e(TAG, "onFinish: invalid parameters");
                return;
            }
            byte[] sessionKey;
            try {
                JSONObject sessionKeyParam = new JSONObject(returnData);
                String sessionKeyHex = sessionKeyParam.getString(
                        "sessionKey");
                sessionKey = TrustUtils.hexStrToByteArray(sessionKeyHex);
            } catch (JSONException ex) {
                Log.e(TAG, "onFinish: json get fail: " + ex.getMessage());
                return;
            }
            // When no session matches, neither a result is posted nor any membership changed.
            if (myAuthSessionMap.getAuthSession(seqId) == null) {
                Log.e(TAG, "onFinish: no match authSession found!");
            } else {
                if (operationCode == SAME_ID_AUTH_FORM) {
                    String tcisSameIdMember = getPeerUuid(seqId);
                    if (!TextUtils.isEmpty(tcisSameIdMember)) {
                        TcisSameIdGroup.getInstance().addTcisSameIdMember(tcisSameIdMember);
                    } else {
                        Log.e(TAG, "onFinish: getPeerUuid fail!");
                    }
                }
                TransHandler.postSuccessResult(seqId, sessionKey, operationCode);
                if (!myAuthSessionMap.removeAuthSession(seqId)) {
                    Log.e(TAG, "onFinish: remove session fail!");
                }
            }
        }

        @Override
        public void onError(long seqId, int operationCode, int errorReturn, String errorMsg) {
            Log.e(TAG, "onError:" + (SEQID_MASK & seqId) + ",authForm=" + operationCode
                    + ",errorCode=" + errorReturn);
            String tcisSameIdMember = getPeerUuid(seqId);
            if (TextUtils.isEmpty(tcisSameIdMember)) {
                Log.e(TAG, "onError: getPeerUuid fail!");
            } else if (operationCode == SAME_ID_AUTH_FORM
                && errorReturn != 2046820388) {
                Log.e(TAG, "onError: error is not caused by service timeout");
                TcisSameIdGroup.getInstance().removeTcisSameIdMember(tcisSameIdMember);
            } else {
                Log.e(TAG, "onError: error is caused by service timeout");
            }
            TransHandler.postErrorResult(seqId);

            // A false return only means the map had nothing to remove. Errors reported after a
            // failed processAuthData take this path.
            if (!myAuthSessionMap.removeAuthSession(seqId)) {
                Log.e(TAG, "onError: remove session fail!");
            }
        }

        /**
         * Adds the peer to TcisSameIdGroup only after every check passes: a non-empty peer id, a
         * non-empty group list, a non-empty first group id, and checkDeviceInGroup confirming the
         * peer in that group. Only the first group in the list is consulted.
         */
        private void addMemberToGroup(long seqId) {
            Log.i(TAG, "addMemberToGroup");
            String peerId = getPeerUdid(seqId);
            if (TextUtils.isEmpty(peerId)) {
                Log.e(TAG, "addMemberToGroup: getPeerUdid fail");
                return;
            }
            List<String> groupList = TcisSameIdGroup.getInstance().getGroupList();
            if (groupList == null || groupList.isEmpty()) {
                Log.e(TAG, "addMemberToGroup: getGroupList fail");
                // A null list is reported as an interface failure. An empty list is only logged.
                if (null == groupList) {
                    if (mReportConstructErrorType != null) {
                        mReportConstructErrorType.reportDistributedNetInterfaceFailed(
                          ReportEvent.DistrutedNetInterfaceInvalid.CALL_GROUP_INFO_INTERFACE_FAILED.getErrorCode());
                    }
                }
                return;
            }
            String groupId = groupList.get(0);
            if (TextUtils.isEmpty(groupId)) {
                Log.e(TAG, "addMemberToGroup: get groupId fail");
                return;
            }
            if (!TrustedDeviceChangeHandler.getInstance().checkDeviceInGroup(TrustUtils.getMyContext(), groupId, peerId)) {
                Log.e(TAG, "addMemberToGroup: checkDeviceInGroup fail");
                return;
            }
            String peerUuid = getPeerUuid(seqId);
            if (TextUtils.isEmpty(peerUuid)) {
                Log.e(TAG, "addMemberToGroup: getPeerUuid fail");
                return;
            }
            // The member added is the connection's device id, not the session peer id used for the
            // group check.
            TcisSameIdGroup.getInstance().addTcisSameIdMember(peerUuid);
        }
    }
}
