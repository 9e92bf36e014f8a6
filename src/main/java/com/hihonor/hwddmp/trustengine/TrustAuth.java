/*
 * Drives device authentication through HichainAuthManager, sharing one TrustAuthCallback across
 * all sequence ids. startTcisAuthSameId builds a request parameter with TcisAuth and calls
 * authDevice. processReceivedData feeds incoming bytes for an id into the same manager. The
 * callback sends outgoing bytes via TransHandler.sendData and passes TCIS results and errors to
 * TcisAuth. It then removes the id's AuthSession when authentication finishes or fails.
 */
package com.hihonor.hwddmp.trustengine;

import android.util.Log;

import com.hihonor.android.security.deviceauth.HichainAuthManager;

public class TrustAuth {
    private static final String TAG = "TrustAuth";
    private static final long SEQID_MASK = 0xffffffffffL;
    private TcisAuth myTcisAuth = null;
    private AuthSessionMap myAuthSessionMap;
    private TrustAuthCallback cb = new TrustAuthCallback();

    /**
     * Public, so instances besides the singleton can be created; each one gets its own callback.
     */
    public TrustAuth() {
        myTcisAuth = TcisAuth.getInstance();
        myAuthSessionMap = AuthSessionMap.getInstance();
    }

    public static TrustAuth getInstance() {
        return TrustAuthInnerClass.instance;
    }

    /**
     * A false result from processAuthData is only logged; nothing is reported to the session.
     */
    public void processReceivedData(long authSeqId, byte[] data) {
        Log.i(TAG, "processReceivedData:" + (authSeqId & SEQID_MASK));
        HichainAuthManager authMgr = HichainAuthManager.getInstance(TrustUtils.getMyContext());
        if (authMgr == null) {
            Log.e(TAG, "processReceivedData: get instance return null");
            return;
        }
        if (cb == null) {
            Log.e(TAG, "processReceivedData: cb is null");
        }

        if (!authMgr.processAuthData(cb, authSeqId, data)) {
            Log.e(TAG, "processReceivedData: processData return fail");
        }
    }

    /**
     * Returns false only when the manager or the request parameter is unavailable. If authDevice
     * returns non-zero, the session is failed through TransHandler.postErrorResult, yet true is
     * still returned.
     */
    public boolean startTcisAuthSameId(long authSeqId) {
        Log.i(TAG, "startTcisAuthSameId: " + (authSeqId & SEQID_MASK));
        HichainAuthManager authMgr = HichainAuthManager.getInstance(TrustUtils.getMyContext());
        if (authMgr == null) {
            Log.e(TAG, "startTcisAuthSameId: get instance return null");
            return false;
        }
        if (cb == null) {
            Log.i(TAG, "startTcisAuthSameId: authCb is null");
        }

        String authParam = null;
        authParam = myTcisAuth.genTcisSameIdRequestParam();
        if (authParam == null) {
            Log.e(TAG, "startTcisAuthSameId: generate request parameter fail");
            return false;
        }
        if (authMgr.authDevice(cb, authSeqId, authParam) != 0) {
            Log.i(TAG, "startTcisAuthSameId: authDevice fail!");
            TransHandler.postErrorResult(authSeqId);
        }
        return true;
    }

    /**
     * Holder for the singleton: class initialization creates the instance once, on the first
     * getInstance call.
     */
    public static class TrustAuthInnerClass {
        private static final TrustAuth instance = new TrustAuth();

        private TrustAuthInnerClass() {
        }
    }

    /**
     * Non-static, so each callback uses the TcisAuth and AuthSessionMap of the TrustAuth that
     * created it.
     */
    public class TrustAuthCallback implements HichainAuthManager.HichainAuthCallback {
        private TrustAuthCallback() {
        }

        /**
         * Answers every request with a freshly built same-id parameter, the same kind
         * startTcisAuthSameId sends.
         */
        public String onRequest(long authSeqId, int authForm, String requestParamString) {
            Log.i(TAG, "onRequest: " + (authSeqId & SEQID_MASK));
            String authParam = myTcisAuth.genTcisSameIdRequestParam();
            return authParam;
        }

        public boolean onTransmit(long authSeqId, byte[] data) {
            Log.i(TAG, "onTransmit: " + (authSeqId & SEQID_MASK));
            // Tags outgoing handshake bytes with type 3 and returns false when TransHandler could
            // not send them.
            if (TransHandler.sendData(authSeqId, 3, data) == false) {
                Log.e(TAG, "onTransmit: sendData fail");
                return false;
            }
            return true;
        }

        public void onSessionKeyReturned(long authSeqId, byte[] sessionKey) {
            Log.i(TAG, "onSessionKeyReturned: " + (authSeqId & SEQID_MASK));
        }

        public void onFinish(long authSeqId, int authForm, String returnData) {
            Log.i(TAG, "onFinish: " + (authSeqId & SEQID_MASK));

            // Form 0 is only logged, forms 1 and 2 go to TcisAuth, and other values are logged as
            // unknown.
            switch(authForm) {
                case 0:
                Log.i(TAG, "onFinish: HiChain auth finish");
                break;
                case 1:
                case 2:
                Log.i(TAG, "onFinish: Tcis auth finish");
                myTcisAuth.handleTcisResult(authSeqId, returnData);
                break;
                default:
                Log.e(TAG, "onFinish: unkown authForm" + authForm);
            }

            // Runs for every authForm, including unknown ones, so the session is dropped once this
            // callback returns.
            if (!myAuthSessionMap.removeAuthSession(authSeqId)) {
                Log.e(TAG, "onFinish: remove session fail!");
            }
        }

        /**
         * Dispatches on authForm the same way as onFinish, handing the error code and text to
         * TcisAuth for forms 1 and 2, and then always removes the session.
         */
        public void onError(long authSeqId, int authForm, int errorCode, String errorStr) {
            Log.i(TAG, "onError: " + (authSeqId & SEQID_MASK) + " errorCode = " + errorCode);
            switch(authForm) {
                case 0:
                Log.i(TAG, "onError: HiChain auth error");
                break;
                case 1:
                case 2:
                Log.i(TAG, "onError: Tcis auth error");
                myTcisAuth.handleTcisError(authSeqId, errorCode, errorStr);
                break;
                default:
                Log.e(TAG, "onError: unkown authForm" + authForm);
            }

            if (!myAuthSessionMap.removeAuthSession(authSeqId)) {
                Log.e(TAG, "onError: remove session fail!");
            }

        }
    }
}
