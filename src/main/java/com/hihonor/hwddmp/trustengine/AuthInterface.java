/*
 * Gives static entry points to the trust engine for network connections. It creates a per-request
 * AuthSession in the shared AuthSessionMap keyed by request id and records the peer's device id in
 * it. Outgoing verification and server-side state exchange start authentication through
 * TrustAuthCommon or TrustAuthPin. Incoming data is routed by module type to TrustEngineTask,
 * TrustAuthCommon or TrustAuthPin. initTrustEngine should run first: it stores the context that
 * failure reports in onPakeDataReceived use. Failures show up as an empty string, false or a
 * negative code, and most failure paths remove the request's session.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.utils.LogUtil;

public class AuthInterface {
    /**
     * Keeps the low 40 bits of a request id, used only in log lines. For example,
     * 0x0100000000000005 logs as 5.
     */
    private static final long SEQID_MASK = 0xFFFFFFFFFFL;
    private static final String TAG = "AuthInterface";
    /**
     * Set by initTrustEngine; until then reportFailed receives null.
     */
    private static Context mContext;

    public static void deInitHiChainAuthService() {
        LogUtil.i(TAG, "initHiChainAuthService");

        TrustAuthPin.getInstance().deInitHiChainAuthService();
    }

    /**
     * Only a null groupId is rejected, so an empty group id is passed on, while peerAuthId must be
     * non-empty. Failure returns a new empty string rather than null.
     */
    public static String getAuthState(long requestId, String groupId, String peerAuthId) {
        LogUtil.i(TAG, "getAuthState: ");
        if (groupId == null || (TextUtils.isEmpty(peerAuthId))) {
            LogUtil.e(TAG, "getAuthState: parameters invalid!");
            return new String();
        }

        return TrustAuthCommon.getInstance().getAuthState(requestId, groupId, peerAuthId, true);
    }

    public static void initHiChainAuthService() {
        LogUtil.i(TAG, "initHiChainAuthService");

        TrustAuthPin.getInstance().initHiChainAuthService();
    }

    public static void initHiChainService() {
        LogUtil.i(TAG, "initHiChainService");

        TrustAuthCommon.getInstance().initHiChainService();
    }

    /**
     * Server-side step: reuses or creates the session for requestId and stores the peer's udid and
     * the state the peer sent. It then computes this device's own auth state and starts
     * authentication. On success it returns that own state for the caller to send back; on failure
     * it returns an empty string.
     */
    public static String initServerAuthState(IAuthConnection authConnection, long requestId, String groupId, String serverAuthState) {
        LogUtil.i(TAG, "initServerAuthState");

        if (authConnection == null || groupId == null || TextUtils.isEmpty(serverAuthState)) {
            LogUtil.e(TAG, "initServerAuthState: parameters invalid!");
            return new String();
        }
        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "initServerAuthState: get AuthSessionMap instance fail!");
            return new String();
        }
        AuthSession authSession = authSessionMap.getAuthSession(requestId);
        if (authSession == null) {
            LogUtil.i(TAG, "initServerAuthState: new auth session");
            authSession = new AuthSession(authConnection, false);
            if (!authSessionMap.addAuthSession(requestId, authSession)) {
                LogUtil.e(TAG, "initServerAuthState: add auth session fail!");
                return new String();
            }
        }
        String peerId = authConnection.getDeviceUdid();
        if (TextUtils.isEmpty(peerId)) {
            LogUtil.e(TAG, "initServerAuthState: get peerId fail!");
            // The session is removed on each failure after this point, even if it existed before
            // the call, so a retry with the same id starts from a new session.
            AuthSessionMap.getInstance().removeAuthSession(requestId);
            return new String();
        }
        authSession.setPeerId(peerId);
        authSession.setPeerAuthState(serverAuthState);

        // Passes false as the last flag, unlike getAuthState above, which passes true for the same
        // TrustAuthCommon call.
        String selfAuthState = TrustAuthCommon.getInstance().getAuthState(requestId, groupId, peerId, false);
        if (selfAuthState == null || selfAuthState.isEmpty()) {
            LogUtil.e(TAG, "initServerAuthState: getAuthState fail");
            AuthSessionMap.getInstance().removeAuthSession(requestId);

            return new String();
        }

        if (!TrustAuthCommon.getInstance().startAuth(requestId, groupId, false, false)) {
            LogUtil.e(TAG, "initServerAuthState: startAuth fail");
            AuthSessionMap.getInstance().removeAuthSession(requestId);

            // A startAuth failure replaces the computed state with an empty string, so the caller
            // sees the same failure value as earlier errors.
            selfAuthState = new String();
        }

        return selfAuthState;
    }

    public static boolean initTrustEngine(Context context) {
        LogUtil.i(TAG, "initTrustEngine");

        if (context == null) {
            LogUtil.e(TAG, "initTrustEngine: invalid parameters");

            return false;
        }

        mContext = context;

        // The context is stored both here and in TrustUtils before the receiver is registered.
        TrustUtils.setMyContext(context);

        HwIdHandler.registerHwIdReceiver();

        return true;
    }

    /**
     * The first message for an unknown requestId creates a session and records the peer udid.
     * Later messages reuse that session and go straight to routing.
     */
    public static void onDataReceived(IAuthConnection connection, int moduleType, long requestId, byte[] data) {
        LogUtil.i(TAG, "onDataReceived");

        if (connection == null || data == null) {
            LogUtil.e(TAG, "onDataReceived: invalid parameters!");
            return;
        }

        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "onDataReceived: get AuthSessionMap instance fail!");
            return;
        }

        AuthSession authSession = authSessionMap.getAuthSession(requestId);
        if (authSession == null) {
            LogUtil.i(TAG, "onDataReceived: new auth session message received");
            authSession = new AuthSession(connection, false);
            if (!authSessionMap.addAuthSession(requestId, authSession)) {
                LogUtil.e(TAG, "onDataReceived: add auth session fail!");
                return;
            }

            String peerId = connection.getDeviceUdid();
            if (peerId == null) {
                LogUtil.e(TAG, "verifyDevice: getPeerId fail!");
                return;
            }
            authSession.setPeerId(peerId);
        }
        // Module 1 goes to TrustEngineTask and module 3 to TrustAuthCommon. Any other value is
        // logged and dropped, but a session created above stays in the map.
        switch (moduleType) {
            case 1: // trust engine message
                TrustEngineTask.getInstance().processReceivedData(requestId, data);
                break;
            case 3: // auth message
                TrustAuthCommon.getInstance().processReceivedData(requestId, data);
                break;
            default:
                LogUtil.e(TAG, "onDataReceived: unknown module: " + moduleType);
                break;
        }

        return;
    }

    /**
     * reportKey is dereferenced in the first log line, so it must be non-null. A null connection
     * is reported as 500074 and null data as 500073, each with the context from initTrustEngine.
     * All valid data goes to TrustAuthPin, whatever its kind.
     */
    public static void onPakeDataReceived(IAuthConnection connection, long requestId, byte[] data, WiFiReportKey reportKey) {
        LogUtil.i(TAG, "007 /008 package  DataReceived seq:" + reportKey.getTraceid());

        if (connection == null) {
            LogUtil.e(TAG, "onPakeDataReceived: invalid parameters!");

            WifiDateReport.getInstance().reportFailed(reportKey, mContext,
                    500074, "The connection is not available");
            return;
        }

        if (data == null) {
            LogUtil.e(TAG, "onPakeDataReceived: invalid parameters!");

            WifiDateReport.getInstance().reportFailed(reportKey, mContext,
                    500073, "The data returned by the peer is null");
            return;
        }

        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "onPakeDataReceived: get AuthSessionMap instance fail!");
            return;
        }

        AuthSession authSession = authSessionMap.getAuthSession(requestId);
        if (authSession == null) {
            LogUtil.i(TAG, "onPakeDataReceived: new auth session message received");
            authSession = new AuthSession(connection, false);
            if (!authSessionMap.addAuthSession(requestId, authSession)) {
                LogUtil.e(TAG, "onPakeDataReceived: add auth session fail!");
                return;
            }

            String peerId = connection.getDeviceUdid();
            if (peerId == null) {
                LogUtil.e(TAG, "verifyDevice: getPeerId fail!");
                return;
            }
            authSession.setPeerId(peerId);
        }

        TrustAuthPin.getInstance().processReceivedData(requestId, data);
    }

    /**
     * Returns 0 on success, -1 for a null connection, -2 when the session cannot be added and -3
     * when the peer udid is null. An auth failure returns -5 for type 1, -6 when the pin is empty
     * and -4 otherwise. For example, type 8 with pin "" that fails returns -6.
     */
    public static int verifyDeviceDevLvl(IAuthConnection connection, long requestId, byte authType, String pin) {
        LogUtil.i(TAG, "verifyDeviceDevLvl " + (requestId & SEQID_MASK));

        if (connection == null) {
            LogUtil.e(TAG, "verifyDeviceDevLvl: parameters invalid");

            return -1;
        }

        AuthSession authSession = new AuthSession(connection, false);
        // A root key index other than -1 replaces requestId as the session key. With index 7, the
        // session is stored under 7 and PIN auth is started with 7; type 1 still uses requestId.
        long reqId = connection.getRootKeyIndex() != -1 ? connection.getRootKeyIndex() : requestId;
        if (!AuthSessionMap.getInstance().addAuthSession(reqId, authSession)) {
            return -2;
        }

        String peerId = connection.getDeviceUdid();
        if (peerId == null) {
            LogUtil.e(TAG, "verifyDeviceDevLvl: getPeerId fail!");
            AuthSessionMap.getInstance().removeAuthSession(requestId);

            return -3;
        }
        authSession.setPeerId(peerId);

        boolean result;

        // Type 4 starts PIN auth with mode 2 and type 8 with mode 1. Any other type fails, giving
        // -4 or -6 depending on the pin.
        switch (authType) {
            case 1:
                result = TrustAuthCommon.getInstance().startAuth(requestId, null, true, true);
                break;
            case 4:
                result = TrustAuthPin.getInstance().startAuth(reqId, 2, pin);
                break;
            case 8:
                result = TrustAuthPin.getInstance().startAuth(reqId, 1, pin);
                break;
            default:
                // unsupported auth types are treated as failures
                result = false;
                break;
        }
        if (!result) {
            LogUtil.e(TAG, "verifyDeviceDevLvl: auth fail, authType:" + authType);
            AuthSessionMap.getInstance().removeAuthSession(requestId);
            return authType == 1 ? -5 : TextUtils.isEmpty(pin) ? -6 : -4;
        }

        return 0;
    }

    /**
     * Client-side session-level check: reuses or creates the session for requestId, stores the
     * server's auth state when one is given, and starts TrustAuthCommon auth. Any failure removes
     * the session and returns false.
     */
    public static boolean verifyDeviceSessLvl(IAuthConnection connection, long requestId, String groupId, String serverAuthState) {
        LogUtil.i(TAG, "verifyDeviceSessLvl " + (requestId & SEQID_MASK));
        if (connection == null) {
            LogUtil.e(TAG, "verifyDeviceSessLvl: conn is invalid");
            return false;
        }

        // A null groupId is only logged and is still passed to startAuth.
        if (groupId == null) {
            LogUtil.i(TAG, "verifyDeviceSessLvl: groupId is invalid");
        }

        AuthSession authSession;
        authSession = AuthSessionMap.getInstance().getAuthSession(requestId);
        if (authSession == null) {
            authSession = new AuthSession(connection, false);
            if (!AuthSessionMap.getInstance().addAuthSession(requestId, authSession)) {
                LogUtil.e(TAG, "verifyDeviceSessLvl: add auth session fail!");
                return false;
            }

            String peerId = connection.getDeviceUdid();
            if (TextUtils.isEmpty(peerId)) {
                LogUtil.e(TAG, "verifyDeviceSessLvl: getPeerId fail");
                AuthSessionMap.getInstance().removeAuthSession(requestId);

                return false;
            }
            authSession.setPeerId(peerId);
        }

        if (!TextUtils.isEmpty(serverAuthState)) {
            LogUtil.i(TAG, "verifyDeviceSessLvl: serverAuthState is valid");
            authSession.setPeerAuthState(serverAuthState);
        }

        // The last flag is true here, while initServerAuthState passes false for the same call.
        if (!TrustAuthCommon.getInstance().startAuth(requestId, groupId, false, true)) {
            LogUtil.e(TAG, "verifyDeviceSessLvl: startAuth fail");
            AuthSessionMap.getInstance().removeAuthSession(requestId);

            return false;
        }

        return true;
    }
}
