/*
 * Bluetooth counterpart of the trust-engine entry points, working with IBTAuthConn connections.
 * Both initTrustEngine overloads store the context and register the account receiver; the
 * two-argument one also hands the Bluetooth auth manager to TransHandler. onDataReceived creates
 * or reuses the AuthSession for a request id and routes data to TrustEngineTask or TrustAuth.
 * verifyDevice keys a new session by the connection's global sequence number and starts
 * authentication on it.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;

import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthConn;
import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthManager;
import com.hihonor.hwddmp.utils.LogUtil;

public class AuthInterfaceBt {
    /**
     * Keeps the low 40 bits of the sequence id for log output only.
     */
    private static final long SEQID_MASK = 0xFFFFFFFFFFL;
    private static final String TAG = "AuthInterfaceBt";

    /**
     * This overload leaves TransHandler's Bluetooth auth manager untouched.
     */
    public static boolean initTrustEngine(Context context) {
        LogUtil.i(TAG, "initTrustEngine begin");

        if (context == null) {
            LogUtil.e(TAG, "initTrustEngine: invalid parameters");

            return false;
        }

        TrustUtils.setMyContext(context);

        HwIdHandler.registerHwIdReceiver();

        return true;
    }

    public static boolean initTrustEngine(Context context, IBTAuthManager authManager) {
        LogUtil.i(TAG, "initTrustEngine begin");

        if (context == null) {
            LogUtil.e(TAG, "initTrustEngine: invalid parameters");
            return false;
        }

        // authManager is not null-checked and is set before the context.
        TransHandler.setBTAuthManager(authManager);

        TrustUtils.setMyContext(context);
        HwIdHandler.registerHwIdReceiver();
        return true;
    }

    public static void onDataReceived(IBTAuthConn connection, int moduleType, long requestId, byte[] data) {
        LogUtil.i(TAG, "onDataReceived begin");

        if (connection == null || data == null) {
            LogUtil.e(TAG, "onDataReceived: invalid parameters!");
            return;
        }

        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "onDataReceived: get AuthSessionMap instance fail!");
            return;
        }

        // The peer id is checked before the session lookup, so data from a connection without a
        // peer id is dropped even when its session already exists.
        String peerId = connection.getPeerDevice();
        if (peerId == null || peerId.length() < 1) {
            LogUtil.e(TAG, "onDataReceived: get peerId fail!");
            return;
        }

        AuthSession authSession = authSessionMap.getAuthSession(requestId);
        if (authSession == null) {
            LogUtil.i(TAG, "onDataReceived: new auth session message received");
            authSession = new AuthSession(connection);
            // The peer id is set before the session is added, so the stored session is never seen
            // without one.
            authSession.setPeerId(peerId);
            if (!authSessionMap.addAuthSession(requestId, authSession)) {
                LogUtil.e(TAG, "onDataReceived: add auth session fail!");
                return;
            }
        }
        switch (moduleType) {
            case 1: // trust engine message
                TrustEngineTask.getInstance().processReceivedData(requestId, data);
                break;
            case 3: // auth message
                // Auth messages go to TrustAuth here rather than TrustAuthCommon.
                TrustAuth.getInstance().processReceivedData(requestId, data);
                break;
            default:
                LogUtil.e(TAG, "onDataReceived: unknown module: " + moduleType);
                break;
        }

        return;
    }

    /**
     * connection is used without a null check, so it must be non-null. The result is whatever
     * startTcisAuthSameId returns, or false when an earlier step fails.
     */
    public static boolean verifyDevice(IBTAuthConn connection) {
        LogUtil.i(TAG, "verifyDevice begin");

        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "verifyDevice: get AuthSessionMap instance fail!");
            return false;
        }

        // The connection's global sequence number is used as the request id, so later
        // onDataReceived calls must carry the same id to reach this session.
        long requestId = connection.getGlobalSeq();
        LogUtil.i(TAG, "verifyDevice: seqId " + (requestId & SEQID_MASK));

        String peerId = connection.getPeerDevice();
        if (peerId == null || peerId.length() < 1) {
            LogUtil.e(TAG, "onDataReceived: get peerId fail!");
            return false;
        }

        AuthSession authSession = new AuthSession(connection);
        authSession.setPeerId(peerId);
        if (!authSessionMap.addAuthSession(requestId, authSession)) {
            LogUtil.e(TAG, "verifyDevice: add auth session fail!");
            return false;
        }


        TrustAuth tpAuthentication = TrustAuth.getInstance();
        if (tpAuthentication == null) {
            LogUtil.e(TAG, "verifyDevice: get TrustAuth instance fail!");
            return false;
        }

        return tpAuthentication.startTcisAuthSameId(requestId);
    }
}
