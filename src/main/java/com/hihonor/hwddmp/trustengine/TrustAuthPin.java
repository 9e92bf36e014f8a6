/*
 * Drives PIN-based device authentication through the HnDeviceAuthManager service and reports
 * outcomes to TransHandler. initHiChainAuthService connects to the service, and
 * DeviceAuthServiceCallback sets the shared mIsConnected flag once the connection is up; startAuth
 * on the initiating side and processReceivedData for incoming packets both refuse to run until
 * then. Each session is keyed by the decimal string of its seqId, which maps to an
 * HichainCallbackHandler in mAuthCallbackMap and to an AuthSession whose peer id must already be
 * set. The handler sends outgoing packets via TransHandler, answers the peer's request with the
 * PIN from setAuthPin, caches the session key and, on finish, posts the result and drops the
 * session and its handler.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.deviceauthengine.ConfirmParams;
import com.hihonor.deviceauthengine.HnDeviceAuthManager;
import com.hihonor.deviceauthengine.UserInfo;
import com.hihonor.deviceauthengine.callback.DevAuthConnectionCallback;
import com.hihonor.deviceauthengine.callback.HnDevAuthCallback;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.model.OperationParameter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Trust auth pin.
 */
public class TrustAuthPin {
    /**
     * The constant AUTH_TYPE_PIN.
     */
    public static final int AUTH_TYPE_PIN = 1;
    /**
     * The constant AUTH_TYPE_CODE.
     */
    public static final int AUTH_TYPE_CODE = 2;
    /**
     * The constant USER_TYPE_ACCESSORY.
     */
    public static final int USER_TYPE_ACCESSORY = 0;
    /**
     * The constant USER_TYPE_CONTROLLER.
     */
    public static final int USER_TYPE_CONTROLLER = 1;
    private static final String TAG = "TrustAuthPin";

    private static final String AUTH_MODE_GENERIC = "generic";
    private static final String HONOR_HEALTH_PKG_NAME = "com.hihonor.health";
    private static final int KEY_LENGTH = 16;
    /**
     * Read once when the class is initialised; an empty value makes registerNewUser,
     * processReceivedData and startAuth all return early.
     */
    private static final String LOCAL_ID = CommonUtils.getLocalDeviceId();
    private static final int PAIR_RESULT_CANCEL = 0x80000002;

    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    private HnDeviceAuthManager mDeviceAuthManager;

    private DeviceAuthServiceCallback serviceConnection = new DeviceAuthServiceCallback();

    private String mPin;

    private boolean mIsConnected = false;

    private boolean mIsCancelingLast = false;

    /**
     * Maps the session id string (seqId in decimal, e.g. 42 -> "42") to the handler serving it;
     * startAuth or processReceivedData add entries and onOperationFinished removes them.
     */
    private ConcurrentHashMap<String, HnDevAuthCallback> mAuthCallbackMap
        = new ConcurrentHashMap<String, HnDevAuthCallback>();

    private AuthSessionMap myAuthSessionMap = AuthSessionMap.getInstance();

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static TrustAuthPin getInstance() {
        // Holder-class idiom: INSTANCE is created on the first call, and JVM class initialisation
        // ensures it is built only once.
        return TrustAuthPinInnerClass.INSTANCE;
    }

    /**
     * The peer id comes from the AuthSession that TrustEngineTask fills in through
     * setPeerIdToAuthSession; with no session for seqId the returned empty string makes callers
     * abort.
     */
    private String getPeerUdid(long seqId) {
        AuthSession authSession = myAuthSessionMap.getAuthSession(seqId);
        if (authSession == null) {
            LogUtil.e(TAG, "getPeerUdid: get authSession fail");
            return new String();
        }

        return authSession.getPeerId();
    }

    private void registerNewUser() {
        if (mDeviceAuthManager == null) {
            LogUtil.e(TAG, "registerNewUser mDeviceAuthManager null");
            return;
        }
        LogUtil.i(TAG, "registerNewUser");

        String selfId = LOCAL_ID;
        if (TextUtils.isEmpty(selfId)) {
            LogUtil.e(TAG, "registerNewUser selfId empty");
            return;
        }

        UserInfo userInfo = new UserInfo();
        // Registers the local device id, encoded as UTF-8 bytes, under the generic service type.
        userInfo.setAuthId(selfId.getBytes(StandardCharsets.UTF_8));
        userInfo.setServiceType(AUTH_MODE_GENERIC);
        mDeviceAuthManager.registerNewUser(userInfo);
    }

    /**
     * DeInit hichain auth service.
     */
    public void deInitHiChainAuthService() {
        LogUtil.i(TAG, "deInitHiChainAuthService");

        // mIsConnected is changed only by DeviceAuthServiceCallback, so this guard depends on the
        // service having reported a connection.
        if (!mIsConnected) {
            LogUtil.i(TAG, "service is already disconnected");
            return;
        }

        mDeviceAuthManager.disconnectDeviceAuthService();
        mDeviceAuthManager = null;
    }

    /**
     * Init hichain auth service.
     */
    public void initHiChainAuthService() {
        LogUtil.i(TAG, "initHiChainAuthService");

        // In the health package no manager is created, so every later call that checks
        // mDeviceAuthManager returns early.
        Context ctx = TrustUtils.getMyContext();
        if (ctx != null) {
            if (ctx.getPackageName() != null
                && ctx.getPackageName().equals(HONOR_HEALTH_PKG_NAME)) {
                LogUtil.i(TAG, "current package is honor health ,stop auth init");
                return;
            }
        }

        if (mDeviceAuthManager != null && mIsConnected) {
            LogUtil.i(TAG, "service is already connected");
            return;
        }

        // Connecting is asynchronous: mIsConnected turns true only when
        // serviceConnection.onServiceConnected runs, so startAuth called right after this returns
        // false until then.
        mDeviceAuthManager = HnDeviceAuthManager.getInstance(TrustUtils.getMyContext());
        mDeviceAuthManager.connectDeviceAuthService(serviceConnection);
    }

    /**
     * Process received data.
     *
     * @param seqId the seq id
     * @param data  the data
     */
    public void processReceivedData(long seqId, byte[] data) {
        if (mDeviceAuthManager == null || !mIsConnected) {
            LogUtil.e(TAG, "processReceivedData mDeviceAuthManager null, mIsConnected:" + mIsConnected);
            return;
        }
        LogUtil.i(TAG, "process ReceivedData, seqId:" + seqId);

        String selfId = LOCAL_ID;

        String peerId = getPeerUdid(seqId);
        if (TextUtils.isEmpty(selfId) || TextUtils.isEmpty(peerId)) {
            LogUtil.e(TAG, "processReceivedData selfId or peerid empty");
            return;
        }

        String sessionId = String.valueOf(seqId);
        OperationParameter param = new OperationParameter(sessionId, AUTH_MODE_GENERIC, null);

        // An existing handler means this device began the session with startAuth; otherwise the
        // peer's first packet creates a PIN-type handler here, so its replies go out with message
        // type 10.
        if (mAuthCallbackMap.containsKey(sessionId)) {
            param.setCallbackHandler(mAuthCallbackMap.get(sessionId));
        } else {
            LogUtil.i(TAG, "process ReceivedData server side");
            HichainCallbackHandler callbackHandler = new HichainCallbackHandler(AUTH_TYPE_PIN);
            mAuthCallbackMap.put(sessionId, callbackHandler);
            param.setCallbackHandler(callbackHandler);
        }
        mDeviceAuthManager.processReceivedData(param, data);
    }

    /**
     * Sets auth pin.
     *
     * @param pin the pin
     */
    public void setAuthPin(String pin) {
        LogUtil.i(TAG, "setAuthPin:" + DeviceInfoUtils.toBehindHalfStrForPrint(pin));
        // Kept for onReceiveRequest, which hands it to the service when a peer starts
        // authentication; it must be set before that request arrives or a null PIN is passed.
        mPin = pin;
    }

    /**
     * Start auth boolean.
     *
     * @param seqId    the seq id
     * @param authType the auth type
     * @param pin      the pin
     * @return the boolean
     */
    public boolean startAuth(long seqId, int authType, String pin) {
        if (mDeviceAuthManager == null || !mIsConnected) {
            LogUtil.e(TAG, "startAuth mDeviceAuthManager null, mIsConnected:" + mIsConnected);
            // Each failure path posts an error result for seqId as well as returning false, so the
            // transport side is notified either way.
            TransHandler.postErrorResult(seqId);
            return false;
        }

        LogUtil.i(TAG,
            "startAuth seqId:" + seqId + ", authType:" + authType + ", pin:"
                + DeviceInfoUtils.toBehindHalfStrForPrint(pin));

        if (TextUtils.isEmpty(pin)) {
            LogUtil.e(TAG, "startAuth pin empty");
            TransHandler.postErrorResult(seqId);
            return false;
        }

        String selfId = LOCAL_ID;

        String peerId = getPeerUdid(seqId);
        if (TextUtils.isEmpty(selfId) || TextUtils.isEmpty(peerId)) {
            LogUtil.e(TAG, "startAuth selfId or peerid empty");
            TransHandler.postErrorResult(seqId);
            return false;
        }

        String sessionId = String.valueOf(seqId);

        // 取消该会话之前的请求
        mDeviceAuthManager.cancelRequest(sessionId);

        // The new handler replaces any older map entry for this session id before the request
        // starts, so later callbacks reach the handler that carries this authType.
        HichainCallbackHandler callbackHandler = new HichainCallbackHandler(authType);
        mAuthCallbackMap.put(sessionId, callbackHandler);
        OperationParameter param = new OperationParameter(sessionId, AUTH_MODE_GENERIC, callbackHandler);
        // Requests a 16-byte (KEY_LENGTH) key derived with the PIN; the outcome itself arrives
        // later through the handler's callbacks.
        int ret = mDeviceAuthManager.getSessionKeyWithPin(param, pin, KEY_LENGTH);
        // 返回值不是 0x80000006 即视为失败
        if (ret != 0x80000006) {
            LogUtil.e(TAG, "getSessionKeyWithPin fail:" + ret);
            TransHandler.postErrorResult(seqId);
            return false;
        }

        return true;
    }

    /**
     * The type Hihain callback handler.
     */
    public class HichainCallbackHandler implements HnDevAuthCallback {
        /**
         * Selects the message type in onDataTransmit: AUTH_TYPE_CODE gives 11, any other value
         * gives 10.
         */
        private int authType;

        /**
         * Set by onSessionKeyReturned and read by onOperationFinished; if no key came back before
         * a successful finish, null is posted.
         */
        private byte[] mSessionKey;

        /**
         * Starts true for each handler, so the first finish with result 0x80000002 (the same value
         * as PAIR_RESULT_CANCEL) on this handler is skipped once; later ones are handled normally.
         */
        private boolean mIsCancelingLast = true;

        /**
         * Instantiates a new Hihain callback handler.
         *
         * @param authType the auth type
         */
        public HichainCallbackHandler(int authType) {
            this.authType = authType;
        }

        /**
         * Each byte becomes two lowercase hex digits, high nibble first: 0xA5 gives v = 165, 165
         * >>> 4 = 10 -> 'a', 165 & 0x0F = 5 -> '5', so "a5"; masking with 0xFF turns byte -1 into
         * 255 -> "ff" instead of a negative index.
         */
        private String byteArrayToHexString(byte[] bytes) {
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = HEX_ARRAY[v >>> 4];
                hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
            }
            return new String(hexChars);
        }

        /**
         * On data transmit boolean.
         *
         * @param sessionId the session id
         * @param msg       the msg
         * @return the boolean
         */
        @Override
        public boolean onDataTransmit(String sessionId, byte[] msg) {
            LogUtil.i(TAG, "Hichain onDataTransmit, sessionId:" + sessionId);

            // 消息类型：PIN 认证为 10，授权码认证为 11
            int msgType = 10;
            if (authType == AUTH_TYPE_CODE) {
                msgType = 11;
            }
            // Session ids come from String.valueOf(seqId), so Long.valueOf restores the seqId; a
            // non-numeric id would throw NumberFormatException. Returning false tells the service
            // the send failed.
            boolean ret = TransHandler.sendData(Long.valueOf(sessionId), msgType, msg);
            if (ret == false) {
                LogUtil.e(TAG, "onTransmit: sendData fail");
                return false;
            }
            return true;
        }

        /**
         * On operation finished.
         *
         * @param sessionId     the session id
         * @param operationCode the operation code
         * @param result        the result
         * @param sessionKey    the session key
         */
        @Override
        public void onOperationFinished(String sessionId, OperationCode operationCode,
            int result, byte[] sessionKey) {
            LogUtil.i(TAG, "Hichain, onOperationFinished result = "
                + result + ", operationCode:" + operationCode + ", sessionId:" + sessionId);

            // A skipped cancel posts no result and does no cleanup, leaving the AuthSession and
            // map entry in place.
            if (result == 0x80000002 && mIsCancelingLast) {
                mIsCancelingLast = false;
                LogUtil.i(TAG, "is canceling last, ignore");
                return;
            }

            // Only 0 counts as success; any other result, including a second cancel, posts an
            // error.
            if (result == 0) {
                TransHandler.postSuccessResult(Long.valueOf(sessionId), mSessionKey, 0);
            } else {
                TransHandler.postErrorResult(Long.valueOf(sessionId));
            }

            // The AuthSession and the handler entry are removed after posting, so a later packet
            // with the same seqId finds no peer id and processReceivedData drops it.
            boolean ret = myAuthSessionMap.removeAuthSession(Long.valueOf(sessionId));
            if (ret == false) {
                LogUtil.e(TAG, "onFinish: remove session fail!");
            }

            // 完成清理map
            if (mAuthCallbackMap.containsKey(sessionId)) {
                mAuthCallbackMap.remove(sessionId);
            } else {
                LogUtil.e(TAG, "onFinish: remove callback fail, sessionId:" + sessionId);
            }
        }

        /**
         * On receive request confirm params.
         *
         * @param sessionId     the session id
         * @param operationCode the operation code
         * @return the confirm params
         */
        @Override
        public ConfirmParams onReceiveRequest(String sessionId, OperationCode operationCode) {
            LogUtil.i(TAG, "Hichain onReceiveRequest sessionId = " + sessionId + ", operationCode = "
                + operationCode);
            ConfirmParams params = new ConfirmParams();
            // Confirms with the same 0x80000006 value that startAuth expects back from
            // getSessionKeyWithPin, supplying the PIN from setAuthPin and a 16-byte key length.
            params.setConfirmation(0x80000006);
            params.setPin(mPin);
            params.setKeyLength(KEY_LENGTH);
            return params;
        }

        /**
         * On session key returned.
         *
         * @param sessionId  the session id
         * @param sessionKey the session key
         */
        @Override
        public void onSessionKeyReturned(String sessionId, byte[] sessionKey) {
            LogUtil.i(TAG, "hichain, onSessionKeyReturned sessionId:" + sessionId);
            if (sessionKey == null) {
                LogUtil.e(TAG, "sessionKey null");
                return;
            }

            // Cached for onOperationFinished and also handed to TransHandler for this seqId right
            // away.
            mSessionKey = sessionKey;

            TransHandler.setSessionkey(Long.valueOf(sessionId), sessionKey);
        }
    }

    /**
     * The type Device auth service callback.
     */
    public class DeviceAuthServiceCallback implements DevAuthConnectionCallback {
        private DeviceAuthServiceCallback() {
        }

        @Override
        public void onServiceConnected() {
            LogUtil.i(TAG, "hichainService Connected ...");
            // Shared with the outer instance; startAuth and processReceivedData check it before
            // calling the manager.
            mIsConnected = true;
        }

        @Override
        public void onServiceDisconnected() {
            LogUtil.i(TAG, "hichainService Disconnected ...");
            // From here on both entry points refuse work until the service connects again.
            mIsConnected = false;
        }
    }

    public static class TrustAuthPinInnerClass {
        private static final TrustAuthPin INSTANCE = new TrustAuthPin();

        private TrustAuthPinInnerClass() {
        }
    }
}
