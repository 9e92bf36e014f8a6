/*
 * Runs a device authentication handshake over MBB messages and hands the protocol itself to
 * HnDeviceAuthManager. authDevice waits up to 3000 ms for the auth service to connect, registers
 * the local user if needed, picks first-pair or reconnect depending on whether the peer is
 * trusted, and sends an auth-type request. handleMessage sends reply 0x133 to
 * handleAuthTypeResponse and 0x128 to handleHiChainData. A reconnect authenticates the peer
 * directly. A first pair swaps X25519 public keys and binds with a PIN taken from the shared key.
 * authDevice sets the callback and device id that every later step reports to, so it must be
 * called first.
 */
package com.hihonor.hwddmp.connection.bluetooth.auth;

import android.content.Context;

import com.hihonor.deviceauthengine.ConfirmParams;
import com.hihonor.deviceauthengine.HnDeviceAuthManager;
import com.hihonor.deviceauthengine.UserInfo;
import com.hihonor.deviceauthengine.callback.DevAuthConnectionCallback;
import com.hihonor.deviceauthengine.callback.HnDevAuthCallback;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.model.OperationParameter;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbAuthTypeResponse;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbCommand;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbHandShakeCmd;
import com.hihonor.hwddmp.connection.bluetooth.mbb.MbbHiChainResponse;
import com.hihonor.hwddmp.connection.util.SecretKeyUtils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MbbHiChainAuthManager extends MbbAuthService {
    private static final String TAG = "MbbHiChainAuthManager";

    private static final int SERVICE_CONNECT_TIMEOUT_MS = 3000;

    private static final String SERVICE_TYPE = "WEAR_MBB";

    private static final int PAIR_TYPE_FIRST_PAIR = 1;

    private static final int PAIR_TYPE_RECONNECT = 2;

    private static final int AUTH_TYPE_HI_CHAIN = 1;

    private static final int DATA_DH_PROTOCOL = 1;

    private static final int DATA_HI_CHAIN = 2;

    private static final int KEY_LENGTH = 32;

    private static final int PIN_LENGTH = 6;

    /**
     * Auth service instance shared by registration, trust checks and every operation in this
     * handshake.
     */
    private final HnDeviceAuthManager mHnDeviceAuthManager;

    private final String mSessionId;

    /**
     * Peer id as bytes, decoded from the hex authId; it is used for the trust check and set as the
     * peer on reconnect.
     */
    private final byte[] mPeerAuthId;

    /**
     * Local device id as bytes; it is registered as the local user and sent in the auth-type
     * request.
     */
    private final byte[] mLocalAuthId;

    /**
     * One parameter object used by authenticatePeer, bindPeer and processReceivedData, so all of
     * them report through the same HnDevAuthCallback.
     */
    private final OperationParameter mOperationParam;

    /**
     * Stays null until the first-pair branch generates it; the private half is needed later when
     * the peer's public key arrives.
     */
    private SecretKeyUtils.KeyPairInfo mSecretInfo;

    private MbbAuthCallback mAuthCallback;

    /**
     * Kept in a field because HnDevAuthCallback methods receive only a session id, yet they must
     * report per device.
     */
    private String mDeviceId;

    /**
     * Both connect and disconnect release the latch, so this flag tells the waiting thread which
     * one happened.
     */
    private boolean mIsServiceConnected;

    private CountDownLatch mCountDownLatch;

    /**
     * MbbHiChainAuthManager
     *
     * @param context   context
     * @param sessionId sessionId
     * @param authId    authId
     */
    public MbbHiChainAuthManager(Context context, String sessionId, String authId) {
        mHnDeviceAuthManager = HnDeviceAuthManager.getInstance(context);
        mSessionId = sessionId;
        mPeerAuthId = HexUtils.hexToBytes(authId);
        mLocalAuthId = HexUtils.hexToBytes(CommonUtils.getLocalDeviceId());
        mOperationParam = new OperationParameter(mSessionId, SERVICE_TYPE, createHnDevAuthCallback());
    }

    /**
     * Returns true only if the latch was released within SERVICE_CONNECT_TIMEOUT_MS and the last
     * event was a connect; a timeout, a disconnect or an interrupt all give false.
     */
    private boolean connectHiChainAuthService() {
        LogUtil.i(TAG, "start to connect HiChainAuthService");
        // A new latch is created before the connect request, so a callback that fires at once
        // counts down this attempt's latch.
        mCountDownLatch = new CountDownLatch(1);
        DevAuthConnectionCallback connectionCallback = createDevAuthConnectionCallback();
        mHnDeviceAuthManager.connectDeviceAuthService(connectionCallback);
        try {
            boolean connected = mCountDownLatch.await(SERVICE_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (connected && mIsServiceConnected) {
                return true;
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "connect HiChainAuthService error: " + e.getLocalizedMessage());
        }
        return false;
    }

    private DevAuthConnectionCallback createDevAuthConnectionCallback() {
        return new DevAuthConnectionCallback() {
            @Override
            public void onServiceConnected() {
                LogUtil.i(TAG, "on HnDeviceAuthService connected");
                mIsServiceConnected = true;
                mCountDownLatch.countDown();
            }

            @Override
            public void onServiceDisconnected() {
                LogUtil.i(TAG, "on HnDeviceAuthService disconnected");
                mIsServiceConnected = false;
                mCountDownLatch.countDown();
            }
        };
    }

    private HnDevAuthCallback createHnDevAuthCallback() {
        return new HnDevAuthCallback() {
            @Override
            public boolean onDataTransmit(String sessionId, byte[] data) {
                LogUtil.i(TAG, "onDataTransmit: " + DeviceInfoUtils.highAnonymousPrint(sessionId));
                // Outgoing protocol data is tagged DATA_HI_CHAIN, the same type that
                // handleHiChainData passes to processReceivedData on receipt.
                MbbCommand command = MbbHandShakeCmd.packHiChainData(DATA_HI_CHAIN, data);
                mAuthCallback.onDataTransmit(mDeviceId, command.getMbbData());
                return true;
            }

            @Override
            public ConfirmParams onReceiveRequest(String sessionId, OperationCode opCode) {
                LogUtil.i(TAG, String.format(Locale.ENGLISH, "onReceiveRequest: sessionId: %s, opCode: %s",
                    DeviceInfoUtils.highAnonymousPrint(sessionId), opCode));
                // Every incoming request gets the same fixed confirmation, with an empty PIN and a
                // KEY_LENGTH key.
                return new ConfirmParams(-2147483643, "", KEY_LENGTH);
            }

            @Override
            public void onOperationFinished(String sessionId, OperationCode opCode, int returnCode, byte[] data) {
                // The int is formatted as unsigned hex; for example, 1 becomes "0x00000001" and -1
                // becomes "0xffffffff".
                String retCode = String.format(Locale.ENGLISH, "0x%08x", returnCode);
                LogUtil.i(TAG, String.format(Locale.ENGLISH, "onOperationFinished: sessionId: %s, opCode: %s, ret: %s",
                    DeviceInfoUtils.highAnonymousPrint(sessionId), opCode, retCode));
                // Zero means success, and the data from the service is passed to onAuthSuccess
                // unchanged.
                if (returnCode == 0) {
                    mAuthCallback.onAuthSuccess(mDeviceId, data);
                    return;
                }
                // The failure code depends on the operation: BIND gives 402330, AUTHENTICATE gives
                // 402331 and any other gives 402337, with the hex return code as the message.
                switch (opCode) {
                    case BIND:
                        mAuthCallback.onAuthFailed(mDeviceId, 402330, retCode);
                        break;
                    case AUTHENTICATE:
                        mAuthCallback.onAuthFailed(mDeviceId, 402331, retCode);
                        break;
                    default:
                        mAuthCallback.onAuthFailed(mDeviceId, 402337, retCode);
                        break;
                }
            }

            @Override
            public void onSessionKeyReturned(String sessionId, byte[] sessionKey) {
                LogUtil.i(TAG, "onSessionKeyReturned: sessionId: " + DeviceInfoUtils.highAnonymousPrint(sessionId));
            }
        };
    }

    @Override
    public void authDevice(String deviceId, MbbAuthCallback callback) {
        // Stored before anything else, because the HnDevAuthCallback and the message handlers read
        // these fields later.
        mDeviceId = deviceId;
        mAuthCallback = callback;

        if (!connectHiChainAuthService()) {
            callback.onAuthFailed(deviceId, 402328, "HiChain auth service is not connected");
            return;
        }
        // Cancels any request still pending under mSessionId before a new handshake starts on it.
        mHnDeviceAuthManager.cancelRequest(mSessionId);
        UserInfo userInfo = new UserInfo(SERVICE_TYPE, mLocalAuthId);
        // Registers only when the local user is not yet registered; a nonzero result stops the
        // handshake with 402329.
        if (!mHnDeviceAuthManager.isRegistered(userInfo)) {
            int ret = mHnDeviceAuthManager.registerNewUser(userInfo);
            if (ret != 0) {
                String returnCode = String.format(Locale.ENGLISH, "0x%08x", ret);
                LogUtil.e(TAG, "registerNewUser: failed, returnCode = " + returnCode);
                callback.onAuthFailed(deviceId, 402329, returnCode);
                return;
            }
        }

        UserInfo peerUserInfo = new UserInfo(SERVICE_TYPE, mPeerAuthId);
        boolean isTrustPeer = mHnDeviceAuthManager.isTrustPeer(peerUserInfo);
        // A trusted peer gives PAIR_TYPE_RECONNECT (2), otherwise PAIR_TYPE_FIRST_PAIR (1); this
        // is only a proposal, and the peer's reply decides the branch.
        int pairType = isTrustPeer ? PAIR_TYPE_RECONNECT : PAIR_TYPE_FIRST_PAIR;
        LogUtil.i(TAG, "send: 0133");
        // The request carries AUTH_TYPE_HI_CHAIN, the proposed pair type and the local id; the
        // reply arrives as op code 0x133.
        MbbCommand command = MbbHandShakeCmd.packAuthTypeRequest(AUTH_TYPE_HI_CHAIN, pairType, mLocalAuthId);
        mAuthCallback.onDataTransmit(deviceId, command.getMbbData());
    }

    @Override
    public void handleMessage(String deviceId, byte[] data) {
        MbbCommand command = MbbCommand.decode(data);
        // A frame that does not decode is logged and dropped without reporting a failure.
        if (command == null) {
            LogUtil.e(TAG, "handleMessage: command is null");
            return;
        }
        switch (command.getOpCode()) {
            // MSG_HI_CHAIN_TRANSPORT
            case 0x128:
                LogUtil.i(TAG, "handleMessage: start deal MSG_HI_CHAIN_TRANSPORT");
                handleHiChainData(deviceId, command);
                break;
            // MSG_AUTH_TYPE
            case 0x133:
                LogUtil.i(TAG, "handleMessage: start deal MSG_AUTH_TYPE");
                handleAuthTypeResponse(deviceId, command);
                break;
            // Any other op code is ignored.
            default:
                break;
        }
    }

    /**
     * Acts on the pair type in the peer's reply, not on the one this side proposed, after checking
     * that the peer accepted AUTH_TYPE_HI_CHAIN.
     */
    private void handleAuthTypeResponse(String deviceId, MbbCommand command) {
        MbbAuthTypeResponse response;
        try {
            response = MbbHandShakeCmd.resolveAuthTypeResponse(command);
        } catch (IOException e) {
            LogUtil.e(TAG, "handleAuthTypeResponse: response failed: " + e.getLocalizedMessage());
            mAuthCallback.onAuthFailed(deviceId, 402338, "");
            return;
        }
        if (response.getAuthType() != AUTH_TYPE_HI_CHAIN) {
            LogUtil.e(TAG, "handleAuthTypeResponse: unsupported auth type: " + response.getAuthType());
            mAuthCallback.onAuthFailed(deviceId, 402334, "");
            return;
        }

        switch (response.getPairType()) {
            case PAIR_TYPE_RECONNECT:
                mOperationParam.setPeerAuthId(mPeerAuthId);
                // A reconnect needs no PIN, so null is passed along with KEY_LENGTH.
                int ret = mHnDeviceAuthManager.authenticatePeer(mOperationParam, null, KEY_LENGTH);
                // Only -2147483642 lets the handshake go on; any other value reports 402331 with
                // the hex code.
                if (ret != -2147483642) {
                    String returnCode = String.format(Locale.ENGLISH, "0x%08x", ret);
                    LogUtil.e(TAG, "handleAuthTypeResponse: authenticatePeer failed, returnCode = " + returnCode);
                    mAuthCallback.onAuthFailed(deviceId, 402331, returnCode);
                }
                break;
            case PAIR_TYPE_FIRST_PAIR:
                try {
                    // Kept in mSecretInfo because handleHiChainData needs the private key when the
                    // peer's DH data comes back.
                    mSecretInfo = SecretKeyUtils.generateX25519KeyPair();
                } catch (IOException e) {
                    LogUtil.e(TAG, "handleAuthTypeResponse: create DH key pair failed: " + e.getLocalizedMessage());
                    mAuthCallback.onAuthFailed(deviceId, 402332, "");
                    return;
                }
                LogUtil.i(TAG, "send: 0128");
                byte[] publicKey = mSecretInfo.getPublicKeyBytes();
                // Sent as DATA_DH_PROTOCOL so the reply comes back through the DATA_DH_PROTOCOL
                // branch of handleHiChainData.
                MbbCommand cmd = MbbHandShakeCmd.packHiChainData(DATA_DH_PROTOCOL, publicKey);
                mAuthCallback.onDataTransmit(deviceId, cmd.getMbbData());
                break;
            // An unknown pair type ends the handshake without any callback.
            default:
                break;
        }
    }

    private void handleHiChainData(String deviceId, MbbCommand command) {
        MbbHiChainResponse response;
        try {
            response = MbbHandShakeCmd.resolveAuthData(command);
        } catch (IOException e) {
            LogUtil.e(TAG, "handleHiChainData: response failed: " + e.getLocalizedMessage());
            mAuthCallback.onAuthFailed(deviceId, 402338, "");
            return;
        }
        switch (response.getDataType()) {
            case DATA_DH_PROTOCOL:
                // This is null when no first-pair key pair exists, for example when DH data
                // arrives before any first-pair reply.
                if (mSecretInfo == null) {
                    LogUtil.e(TAG, "handleHiChainData: create DH key pair failed");
                    mAuthCallback.onAuthFailed(deviceId, 402332, "");
                    return;
                }
                byte[] privateKey = mSecretInfo.getPrivateKeyBytes();
                // With X25519, each side combines its own private key with the other side's public
                // key and gets the same secret, so both can derive the same PIN.
                byte[] key = SecretKeyUtils.getX25519SharedKey(response.getData(), privateKey);
                // The PIN uses the first PIN_LENGTH bytes, so a shared key shorter than 6 bytes is
                // rejected with 402333.
                if (key.length < PIN_LENGTH) {
                    LogUtil.e(TAG, "handleHiChainData: create DH shared key failed");
                    mAuthCallback.onAuthFailed(deviceId, 402333, "");
                    return;
                }
                // The first 6 bytes of the shared key are turned into a hex string, which is used
                // as the binding PIN.
                byte[] pinCode = Arrays.copyOf(key, PIN_LENGTH);
                String pin = CommonUtils.bytesToHexString(pinCode);
                // Uses the same rule as authenticatePeer: any result other than -2147483642
                // reports 402330 at once.
                int ret = mHnDeviceAuthManager.bindPeer(mOperationParam, pin, KEY_LENGTH);
                if (ret != -2147483642) {
                    String returnCode = String.format(Locale.ENGLISH, "0x%08x", ret);
                    LogUtil.e(TAG, "handleHiChainData: bindPeer failed, retCode = " + returnCode);
                    mAuthCallback.onAuthFailed(deviceId, 402330, returnCode);
                }
                break;
            case DATA_HI_CHAIN:
                // Protocol data from the peer is passed to the auth service with the shared
                // operation parameters.
                mHnDeviceAuthManager.processReceivedData(mOperationParam, response.getData());
                break;
            default:
                break;
        }
    }
}
