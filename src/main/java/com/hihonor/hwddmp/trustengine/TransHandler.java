/*
 * Routes authentication outcomes and outgoing data for an authentication sequence id to the
 * connection held by that id's AuthSession in the shared AuthSessionMap. Results and raw data go
 * to the session's Bluetooth connection when it has one, and to its IAuthConnection otherwise;
 * messages, device ids and session keys go only to the IAuthConnection. Two pieces of static state
 * are kept: one IAuthManager and a set of IBTAuthManager instances, which postDeviceUntrusted
 * notifies. A missing map, session or connection is logged, and the call returns with no effect,
 * false or null.
 */
package com.hihonor.hwddmp.trustengine;

import com.hihonor.hwddmp.authmanager.IAuthConnection;
import com.hihonor.hwddmp.authmanager.IAuthManager;
import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthConn;
import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthManager;
import com.hihonor.hwddmp.authmanager.bluetooth.SendListener;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

class TransHandler {
    private static final String TAG = "TransHandler";

    /**
     * Keeps the low 40 bits of a sequence id for log lines, e.g. 0x0123456789ABCDEFL logs as the
     * decimal value of 0x6789ABCDEFL.
     */
    private static final long SEQID_MASK = 0xffffffffffL;

    /**
     * Guarded by synchronizing on the set itself. Entries are only added, never removed, and
     * adding an equal manager again does not make a second entry.
     */
    private static final Set<IBTAuthManager> btAuthManagerList = new HashSet<>();

    /**
     * A plain static field, replaced by each setAuthManager call and possibly null.
     */
    private static IAuthManager authManager = null;

    /**
     * Requires both peerDeviceId and sessionKey to be non-null. When the session has a Bluetooth
     * connection, the state goes only there and the IAuthConnection is never consulted.
     */
    public static void postSuccessResult(long authSeqId, String peerDeviceId, byte[] sessionKey) {
        LogUtil.i(TAG, new String[]{"postSuccessResult: " + (authSeqId & SEQID_MASK)});

        if ((peerDeviceId == null) || (sessionKey == null)) {
            LogUtil.e(TAG, "postSuccessResult: invalid parameters!");
            return;
        }

        AuthSession authSession = getAuthSession(authSeqId);
        if (authSession == null) {
            LogUtil.e(TAG, "postSuccessResult: get authSession fail!");
            return;
        }

        IBTAuthConn btAuthConn = authSession.getBtAuthConn();
        if (btAuthConn != null) {
            LogUtil.i(TAG, new String[]{"postSuccessResult: bt connection"});
            btAuthConn.setAuthState(authSeqId, 100, sessionKey);
            return;
        }
        LogUtil.i(TAG, new String[]{"postSuccessResult: not bt connection"});

        // Looks the same session up again in the map, this time taking its IAuthConnection.
        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "postSuccessResult: authConnection is null!");
            return;
        }
        authConnection.setAuthState(authSeqId, 100, sessionKey);
    }

    /**
     * Skips the Bluetooth branch and only reaches the IAuthConnection. It sets the result type
     * before marking the connection finished.
     */
    public static void postSuccessResult(long authSeqId, byte[] sessionKey, int resultType) {
        LogUtil.i(TAG, new String[]{"postSuccessResult: " + (authSeqId & SEQID_MASK)});

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "postSuccessResult: authConnection is null!");
            return;
        }
        authConnection.setAuthResultType(resultType);
        authConnection.setAuthFinished();
    }

    /**
     * Returns null when no session matches, and also whenever the session holds no
     * IAuthConnection, so every caller checks the result.
     */
    private static IAuthConnection getAuthConnection(long authSeqId) {
        AuthSession authSession = getAuthSession(authSeqId);
        if (authSession == null) {
            LogUtil.e(TAG, "getAuthConnection: no match authSession found!");
            return null;
        }
        IAuthConnection authConnection = authSession.getAuthConnection();
        return authConnection;
    }

    public static IAuthManager getAuthManager() {
        return authManager;
    }

    private static AuthSession getAuthSession(long authSeqId) {
        AuthSessionMap authSessionMap = AuthSessionMap.getInstance();
        if (authSessionMap == null) {
            LogUtil.e(TAG, "getAuthSession: get AuthSessionMap fail!");
            return null;
        }

        AuthSession authSession = authSessionMap.getAuthSession(authSeqId);
        if (authSession == null) {
            LogUtil.e(TAG, "getAuthSession: no match authSession found!");
        }
        return authSession;
    }

    /**
     * A null authManager is only logged; the registered Bluetooth managers are still notified.
     */
    public static void postDeviceUntrusted(String peerDeviceId) {
        LogUtil.i(TAG, new String[]{"postDeviceUntrusted begin"});
        if (peerDeviceId == null) {
            LogUtil.e(TAG, "postDeviceUntrusted: invalid parameters!");
            return;
        }

        if (authManager == null) {
            LogUtil.e(TAG, "postDeviceUntrusted: authManager is null!");
        } else {
            authManager.setDeviceUntrusted(peerDeviceId);
        }

        // Iterating under the lock makes a concurrent setBTAuthManager wait until every manager
        // has been told.
        synchronized (btAuthManagerList) {
            for (IBTAuthManager btAuthManager : btAuthManagerList) {
                if (btAuthManager == null) {
                    continue;
                }
                btAuthManager.setDeviceUntrusted(peerDeviceId);
            }
            return;
        }

    }

    /**
     * Mirrors the first postSuccessResult routing, with a null key, and passes state 2 on the
     * Bluetooth path but 3 on the IAuthConnection path.
     */
    public static void postErrorResult(long authSeqId) {
        LogUtil.i(TAG, new String[]{"postErrorResult: " + (authSeqId & SEQID_MASK)});

        AuthSession authSession = getAuthSession(authSeqId);
        if (authSession == null) {
            LogUtil.e(TAG, "postErrorResult: get authSession fail!");
            return;
        }

        IBTAuthConn btAuthConn = authSession.getBtAuthConn();
        if (btAuthConn != null) {
            LogUtil.i(TAG, new String[]{"postErrorResult: bt connection"});
            btAuthConn.setAuthState(authSeqId, 2, null);
            return;
        }
        LogUtil.i(TAG, new String[]{"postErrorResult: not bt connection"});

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "postSuccessResult: authConnection is null!");
            return;
        }
        authConnection.setAuthState(authSeqId, 3, null);
    }

    /**
     * Returns false for null data or when no session matches.
     */
    public static boolean sendData(long authSeqId, int type, byte[] data) {
        LogUtil.i(TAG, new String[]{"sendData: " + (authSeqId & SEQID_MASK)});

        if (data == null) {
            LogUtil.e(TAG, "sendData: invalid parameters!");
            return false;
        }

        AuthSession authSession = getAuthSession(authSeqId);
        if (authSession == null) {
            LogUtil.e(TAG, "postErrorResult: get authSession fail!");
            return false;
        }
        IBTAuthConn btAuthConn = authSession.getBtAuthConn();
        if (btAuthConn != null) {
            LogUtil.i(TAG, new String[]{"sendData: bt connection"});

            long messageSeqId = authSeqId;
            int sendType = type;
            // The Bluetooth send is asynchronous: true is returned once the post is issued, and a
            // later failure only shows up as a log line from the listener.
            btAuthConn
                    .postBytes(sendType, messageSeqId, 0, data, false, new SendListener() {
                        public void onSuccess() {
                            LogUtil.i("TransHandler", new String[]{"postBytes: onSuccess"});
                        }

                        public void onFailure(int errorCode) {
                            LogUtil.e("TransHandler", "postBytes: onFailure " + errorCode);
                        }
                    });
            return true;
        }
        LogUtil.i(TAG, new String[]{"sendData: not bt connection"});

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "sendData: authConnection is null!");
            return false;
        }
        // The IAuthConnection overload takes the sequence id in the third position with 0 in the
        // second, which is the reverse of the Bluetooth call above. The result of the post is
        // returned directly.
        return authConnection.postBytes(type, 0, authSeqId, data);
    }

    /**
     * Goes only through the IAuthConnection, so a session whose only link is Bluetooth makes this
     * return false.
     */
    public static boolean sendMsg(long authSeqId, JSONObject jsonMsg) {
        LogUtil.i(TAG, new String[]{"sendMsg: " + (authSeqId & SEQID_MASK)});

        if (jsonMsg == null) {
            LogUtil.e(TAG, "sendMsg: invalid parameters!");
            return false;
        }

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "sendMsg: authConnection is null!");
            return false;
        }
        return authConnection.postMessage(1, 1, authSeqId, jsonMsg);
    }

    /**
     * Returns whatever sendMessage yields within timeoutMillis, or null for a null message or a
     * missing connection.
     */
    public static JSONObject sendMsgSync(long authSeqId, JSONObject jsonMsg, int timeoutMillis) {
        LogUtil.i(TAG, new String[]{"sendMsgSync: " + (authSeqId & SEQID_MASK)});

        if (jsonMsg == null) {
            LogUtil.e(TAG, "sendMsgSync: invalid parameters!");
            return null;
        }

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "sendMsgSync: authConnection is null!");
            return null;
        }
        return authConnection.sendMessage(1, 0, authSeqId, jsonMsg, timeoutMillis);
    }

    /**
     * Accepts null, after which postDeviceUntrusted only logs for the single manager.
     */
    public static void setAuthManager(IAuthManager newAuthManager) {
        authManager = newAuthManager;
    }

    /**
     * Null managers are dropped here, so the null check during iteration in postDeviceUntrusted
     * never finds one added through this path.
     */
    public static void setBTAuthManager(IBTAuthManager btAuthManager) {
        if (btAuthManager == null) {
            return;
        }
        synchronized (btAuthManagerList) {
            btAuthManagerList.add(btAuthManager);
            return;
        }
    }

    public static void setPeerDeviceId(long authSeqId, String peerDeviceId) {
        LogUtil.i(TAG, new String[]{"setPeerDeviceId begin"});
        if (peerDeviceId == null) {
            LogUtil.e(TAG, "setPeerDeviceId: deviceId is null!");
            return;
        }

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "setPeerDeviceId: authConnection is null!");
            return;
        }
        authConnection.setDeviceId(peerDeviceId);
    }

    /**
     * Pushes the key with state 100 to the IAuthConnection only, unlike postSuccessResult, which
     * prefers a Bluetooth connection.
     */
    public static void setSessionkey(long authSeqId, byte[] sessionKey) {
        LogUtil.i(TAG, new String[]{"setSessionkey: " + (authSeqId & SEQID_MASK)});

        if (sessionKey == null) {
            LogUtil.e(TAG, "setSessionkey: invalid parameters!");
            return;
        }

        IAuthConnection authConnection = getAuthConnection(authSeqId);
        if (authConnection == null) {
            LogUtil.e(TAG, "postSuccessResult: authConnection is null!");
            return;
        }
        authConnection.setAuthState(authSeqId, 100, sessionKey);
    }
}
