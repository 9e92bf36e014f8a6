/*
 * Runs one side of a station-to-station key exchange between two devices and produces an output
 * key for the caller. The client starts in doStart by sending its ephemeral public key and a
 * challenge as type 17. The server answers with type 32785, which carries its own key, the salt
 * and an encrypted signature. The client verifies that signature and sends its own as type 18. The
 * server verifies it and returns an encrypted result as type 32786. Both sides share the session
 * key, the salt and the challenges through fields, so the handlers must run in this order.
 */
package com.hihonor.deviceauthengine.task;

import android.os.Bundle;

import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.status.StsTaskStatus;
import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.StsResponseData;
import com.hihonor.deviceauthengine.utils.BlockCipherUtils;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.KeyDerivationUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.StsUtils;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class StsTask extends TaskBase {
    /**
     * Both STS derivation calls get the same info bytes, so the two sides derive the same session
     * key. RETURN_KEY_INFO is the HKDF info for the output key, which keeps that key separate from
     * the session key.
     */
    private static final byte[] AUTH_INFO = CommonUtils.stringToBytes("hichain_auth_info");
    private static final byte[] RETURN_KEY_INFO = CommonUtils.stringToBytes("hichain_return_key");
    /**
     * Own key pair for the STS exchange
     */
    private byte[] mSelfPrivateKey;
    private byte[] mSelfPublicKey;

    /**
     * The peer's ephemeral public key, hex-decoded from KEY_EPK. It feeds the session key
     * derivation and both signed byte strings.
     */
    private byte[] mPeerPublicKey;

    /**
     * Holds 16 random bytes that the peer uses when it encrypts data for this side, so this side
     * decrypts with it. After doStop it holds this side's challenge followed by the peer's.
     */
    private byte[] mSelfChallenge;
    private byte[] mPeerChallenge;

    /**
     * The server gets the salt from stsResponse and sends it; the client reads it from KEY_SALT.
     * It is reused as the HKDF salt for the output key.
     */
    private byte[] mSalt;
    /**
     * Null until generateOutputKey runs. It is an empty array when mKeyLength is 0.
     */
    private byte[] mOutputKey;
    private int mKeyLength;
    private String mServiceType;

    /**
     * keyLength is clamped to 0..1024. For example, -5 gives 0, 2000 gives 1024 and 32 stays 32.
     */
    public StsTask(ProcessedSessionInfo sessionInfo, TaskFeedback taskCallback, boolean isClient, int keyLength) {
        super(sessionInfo, taskCallback);
        mTaskStatus = new StsTaskStatus(isClient);
        if (keyLength < 0) {
            mKeyLength = 0;
        } else if (keyLength > 1024) {
            mKeyLength = 1024;
        } else {
            mKeyLength = keyLength;
        }
        mServiceType = sessionInfo.getServiceType();
    }

    /**
     * Expands the session key with HKDF, using mSalt and RETURN_KEY_INFO, to mKeyLength bytes. A
     * length of 0 skips HKDF. On failure it sets mOpResult and returns false.
     */
    private boolean generateOutputKey() {
        LogUtils.debug("HichainDevAuthTask", "start generate output key");
        try {
            if (mKeyLength > 0) {
                mOutputKey = KeyDerivationUtils.hkdf(mSessionKey, mSalt, RETURN_KEY_INFO, mKeyLength);
            } else {
                mOutputKey = new byte[0];
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("HichainDevAuthTask", "no support for HKDF");
            mOpResult = -268435444;
            return false;
        } catch (InvalidKeyException e) {
            LogUtils.error("HichainDevAuthTask", "HKDF error : bad key of HMAC");
            mOpResult = 1;
            return false;
        }
    }

    /**
     * This is the client-side derivation. It combines the peer's public key with this side's
     * private key and the salt received in type 32785. It then tells the callback that the session
     * key changed.
     */
    private boolean generateSessionKey() {
        try {
            mSessionKey = StsUtils.stsAckRequest(mPeerPublicKey, mSelfPrivateKey, mSalt, AUTH_INFO, mKeyManager);
            mRequestCallback.onRequestKeyUpdate();
            return true;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("HichainDevAuthTask", "no support for STS");
            mOpResult = -268435444;
            return false;
        } catch (InvalidKeyException | InvalidParameterException e) {
            LogUtils.error("HichainDevAuthTask", "STS error : bad parameters");
            mOpResult = 1;
            return false;
        }
    }

    /**
     * This is the server-side derivation. From the client's public key it produces this side's key
     * pair, the session key and the salt in one call, and stores all four results in fields.
     */
    private boolean generateStsParams() {
        try {
            StsResponseData responseData = StsUtils.stsResponse(mPeerPublicKey, AUTH_INFO,
                    16, mKeyManager);
            mSessionKey = responseData.getSessionKey();
            mSelfPrivateKey = responseData.getPrivateKey();
            mSelfPublicKey = responseData.getPublicKey();
            mSalt = responseData.getSalt();
            mRequestCallback.onRequestKeyUpdate();
            return true;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error("HichainDevAuthTask", "no support for STS");
            mOpResult = -268435444;
            return false;
        } catch (InvalidKeyException | InvalidParameterException e) {
            LogUtils.error("HichainDevAuthTask", "STS error : bad parameters");
            mOpResult = 1;
            return false;
        }
    }

    /**
     * The client handles type 32786 here. It reads the server's operation result into mOpResult
     * and then returns the output key through the callback.
     */
    private void parseAuthResult(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start parseAuthResult");
        try {
            String authHexResult = payload.getString(GlobalConstants.KEY_AUTH_RETURN);
            byte[] encryptedOpResult = CommonUtils.toBytesFromHex(authHexResult);
            // The server encrypted this result with its peer challenge, which is this side's
            // mSelfChallenge.
            byte[] decryptedOpResult = BlockCipherUtils.decryptAesGcm(encryptedOpResult, mSessionKey, mSelfChallenge);
            // A decrypted result of zero length is treated as a failed decryption, and mOpResult
            // becomes 1.
            if (decryptedOpResult.length == 0) {
                mOpResult = 1;
                LogUtils.error("HichainDevAuthTask", "decrypt server's operation result failed");
            } else {
                mOpResult = CommonUtils.bytesToInt(decryptedOpResult);
            }
            if (!generateOutputKey()) {
                LogUtils.error("HichainDevAuthTask", "generate session key failed");
            } else {
                mRequestCallback.onSessionKeyReturned(mOutputKey);
            }
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = 1;
        }
        // The status is advanced on every path, including the JSON failure, before
        // processReceivedData checks isFinished.
        mTaskStatus.nextStatus();
    }

    /**
     * Reads the client's challenge and public key from type 17. It returns false after setting
     * mOpResult and informing the peer if a required field is missing.
     */
    private boolean parseStartRequestData(JSONObject payload) {
        try {
            String challengeStr = payload.getString(GlobalConstants.KEY_CHALLENGE);
            mPeerChallenge = CommonUtils.toBytesFromHex(challengeStr);
            String epkStr = payload.getString(GlobalConstants.KEY_EPK);
            mPeerPublicKey = CommonUtils.toBytesFromHex(epkStr);
            /* adopt the peer's declared id when none is known yet */
            String payloadPeerAuthId = payload.optString(GlobalConstants.KEY_PEER_AUTH_ID, null);
            if (payloadPeerAuthId != null) {
                byte[] declaredPeerId = CommonUtils.toBytesFromHex(payloadPeerAuthId);
                LogUtils.infoWithMask("HichainDevAuthTask", "declared peerId = ", declaredPeerId);
                if (mPeerId == null || mPeerId.length == 0) {
                    LogUtils.warn("HichainDevAuthTask", "change peerId as peer declares");
                    mPeerId = declaredPeerId;
                }
            }
            return true;
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            informPeerAndCancel();
            return false;
        }
    }

    /**
     * Reads the server's challenge, public key, salt and encrypted signature from type 32785. It
     * returns the signature bytes, or null when a required field is missing.
     */
    private byte[] parseStartResponseData(JSONObject payload) {
        byte[] selfSign = null;
        try {
            String challengeStr = payload.getString(GlobalConstants.KEY_CHALLENGE);
            mPeerChallenge = CommonUtils.toBytesFromHex(challengeStr);
            String epkStr = payload.getString(GlobalConstants.KEY_EPK);
            mPeerPublicKey = CommonUtils.toBytesFromHex(epkStr);
            /* the salt is used to derive the session key */
            String saltStr = payload.getString(GlobalConstants.KEY_SALT);
            mSalt = CommonUtils.toBytesFromHex(saltStr);
            /* server's encrypted signature */
            String selfSignStr = payload.getString(GlobalConstants.KEY_AUTH_DATA);
            selfSign = CommonUtils.toBytesFromHex(selfSignStr);
            /* adopt the peer's declared id when none is known yet */
            String payloadPeerAuthId = payload.optString(GlobalConstants.KEY_PEER_AUTH_ID, null);
            if (payloadPeerAuthId != null) {
                byte[] declaredPeerId = CommonUtils.toBytesFromHex(payloadPeerAuthId);
                LogUtils.infoWithMask("HichainDevAuthTask", "declared peerId = ", declaredPeerId);
                if (mPeerId == null || mPeerId.length == 0) {
                    LogUtils.warn("HichainDevAuthTask", "change peerId as peer declares");
                    mPeerId = declaredPeerId;
                }
            }
            return selfSign;
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
        }
        // Reached only through the catch, because the success path returns inside the try.
        mOpResult = -268435445;
        informPeerAndCancel();
        return selfSign;
    }

    /**
     * The session key must be derived before verifyPeerSig, because decrypting the peer's
     * signature uses mSessionKey. Each failed step informs the peer and stops the handler.
     */
    private void sendAuthAckRequest(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendAuthAckRequest");
        byte[] encryptedPeerSign = parseStartResponseData(payload);
        if (encryptedPeerSign == null) {
            informPeerAndCancel();
            return;
        }
        if (!generateSessionKey()) {
            informPeerAndCancel();
            return;
        }
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        if (!verifyPeerSig(encryptedPeerSign, callerInfo)) {
            informPeerAndCancel();
            return;
        }
        // Signs this side's info only after the server's signature has verified.
        KeyStructs.OpResult signResult = signStsInfo(callerInfo);
        if (signResult.getResult() != 0) {
            LogUtils.error("HichainDevAuthTask", "sign STS failed");
            mOpResult = signResult.getResult();
            informPeerAndCancel();
            return;
        }
        // Encrypted with the server's challenge, so the server decrypts it with its own
        // mSelfChallenge.
        byte[] encryptedSignInfo = BlockCipherUtils.encryptAesGcm(signResult.getAdditionalInfo(), mSessionKey,
                mPeerChallenge);
        LogUtils.info("HichainDevAuthTask", "send auth ack request, mSalt = " + CommonUtils.sensitiveDataWithMask(mSalt)
                + ", mSessionKey = " + CommonUtils.sensitiveDataWithMask(mSessionKey)
                + ", mPeerChallenge = " + CommonUtils.sensitiveDataWithMask(mPeerChallenge));
        JSONObject ackRequestData = new JSONObject();
        try {
            ackRequestData.put(GlobalConstants.KEY_AUTH_DATA, CommonUtils.toHexString(encryptedSignInfo));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate STS ACK request data");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }
        // The server handles this in sendAuthAckResponse.
        sendPassthroughData(18, ackRequestData);
    }

    /**
     * The server handles the client's type 18 here. It verifies the client's signature, derives
     * and returns the output key, and then reports mOpResult back encrypted.
     */
    private void sendAuthAckResponse(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendAuthAckResponse");
        byte[] encryptedPeerSign;
        try {
            String peerAuthDataStr = payload.getString(GlobalConstants.KEY_AUTH_DATA);
            encryptedPeerSign = CommonUtils.toBytesFromHex(peerAuthDataStr);
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            informPeerAndCancel();
            return;
        }
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        if (!verifyPeerSig(encryptedPeerSign, callerInfo)) {
            informPeerAndCancel();
            return;
        }
        if (!generateOutputKey()) {
            informPeerAndCancel();
            return;
        }
        mRequestCallback.onSessionKeyReturned(mOutputKey);
        // mOpResult is still whatever earlier steps left in it, so the client receives the
        // server's outcome.
        byte[] rawPacket = CommonUtils.intToBytes(mOpResult);
        byte[] encryptedAckOpResult = BlockCipherUtils.encryptAesGcm(rawPacket, mSessionKey, mPeerChallenge);
        JSONObject ackResponseData = new JSONObject();
        try {
            ackResponseData.put(GlobalConstants.KEY_AUTH_RETURN, CommonUtils.toHexString(encryptedAckOpResult));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate STS ACK response data");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }
        // The client decrypts this in parseAuthResult with its mSelfChallenge.
        sendPassthroughData(32786, ackResponseData);
    }

    /**
     * The client's first step. It creates an ephemeral key pair and a 16-byte challenge and sends
     * them with the caller details and the requested key length.
     */
    private void sendAuthStartRequest() {
        LogUtils.debug("HichainDevAuthTask", "start sendAuthStartRequest");
        AsymKeyPair keyPair;
        try {
            keyPair = StsUtils.stsStart(mKeyManager);
        } catch (InvalidKeyException e) {
            LogUtils.error("HichainDevAuthTask", "STS is not supported");
            // Nothing has been sent to the peer yet, so both the status and the task are halted
            // directly, with no informPeerAndCancel.
            mTaskStatus.halt();
            halt();
            return;
        }
        mSelfPrivateKey = keyPair.getPrivateKey();
        mSelfPublicKey = keyPair.getPublicKey();
        mSelfChallenge = CommonUtils.getRandomBytes(16);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(GlobalConstants.KEY_CHALLENGE, CommonUtils.toHexString(mSelfChallenge));
            requestData.put(GlobalConstants.KEY_EPK, CommonUtils.toHexString(mSelfPublicKey));
            requestData.put(GlobalConstants.KEY_PKG_NAME, mCallerPkgName);
            requestData.put(GlobalConstants.KEY_SERVICE_TYPE, mServiceType);
            requestData.put(GlobalConstants.KEY_PEER_AUTH_ID, CommonUtils.toHexString(mSelfId));
            requestData.put(GlobalConstants.KEY_KEY_LENGTH, mKeyLength);
            requestData.put(GlobalConstants.KEY_INFO_SIZE, mKeyInfoSize);
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate STS request data");
            mOpResult = 1;
            halt();
            return;
        }
        // The server handles this in sendAuthStartResponse.
        sendPassthroughData(17, requestData);
    }

    /**
     * The server handles type 17 here. It parses the request, derives the keys and salt, and signs
     * its info. It encrypts the signature with the client's challenge and replies with its own new
     * challenge.
     */
    private void sendAuthStartResponse(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendAuthStartResponse");
        if (!parseStartRequestData(payload)) {
            informPeerAndCancel();
            return;
        }
        if (!generateStsParams()) {
            informPeerAndCancel();
            return;
        }
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        KeyStructs.OpResult signResult = signStsInfo(callerInfo);
        if (signResult.getResult() != 0) {
            LogUtils.error("HichainDevAuthTask", "sign STS failed");
            mOpResult = signResult.getResult();
            informPeerAndCancel();
            return;
        }
        byte[] encryptedSignInfo = BlockCipherUtils.encryptAesGcm(signResult.getAdditionalInfo(), mSessionKey,
                mPeerChallenge);
        LogUtils.info("HichainDevAuthTask", "send auth start response, mSalt = " + CommonUtils.sensitiveDataWithMask(mSalt)
                + ", mSessionKey = " + CommonUtils.sensitiveDataWithMask(mSessionKey)
                + ", mPeerChallenge = " + CommonUtils.sensitiveDataWithMask(mPeerChallenge));
        // Replaced only after the encryption above has used the peer's challenge. The new value is
        // sent out, and later decrypts the client's ack signature in verifyPeerSig.
        mSelfChallenge = CommonUtils.getRandomBytes(16);
        JSONObject responseData = new JSONObject();
        try {
            responseData.put(GlobalConstants.KEY_CHALLENGE, CommonUtils.toHexString(mSelfChallenge));
            responseData.put(GlobalConstants.KEY_EPK, CommonUtils.toHexString(mSelfPublicKey));
            responseData.put(GlobalConstants.KEY_SALT, CommonUtils.toHexString(mSalt));
            responseData.put(GlobalConstants.KEY_AUTH_DATA, CommonUtils.toHexString(encryptedSignInfo));
            responseData.put(GlobalConstants.KEY_PEER_AUTH_ID, CommonUtils.toHexString(mSelfId));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate STS response data");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }
        sendPassthroughData(32785, responseData);
    }

    /**
     * The signed bytes are this side's public key, this side's id, the peer's public key and the
     * peer's id, in that order. A result of 0 means success, and the signature is in
     * getAdditionalInfo.
     */
    private KeyStructs.OpResult signStsInfo(CallerInfo callerInfo) {
        byte[] clientInfo = CommonUtils.concatenateAll(mSelfPublicKey, mSelfId, mPeerPublicKey, mPeerId);
        KeyStructs.OpResult signResult = mKeyManager.sign(callerInfo, mSelfId, clientInfo);
        LogUtils.info("HichainDevAuthTask", "sign sts info, mSelfPublicKey = " + CommonUtils.sensitiveDataWithMask(mSelfPublicKey)
                + ", mSelfId = " + CommonUtils.sensitiveDataWithMask(mSelfId)
                + ", mPeerPublicKey = " + CommonUtils.sensitiveDataWithMask(mPeerPublicKey)
                + ", mPeerId = " + CommonUtils.sensitiveDataWithMask(mPeerId)
                + ", clientInfo = " + CommonUtils.sensitiveDataWithMask(clientInfo));
        return signResult;
    }

    /**
     * Rebuilds the peer's signed bytes in mirrored order (peer key, peer id, self key, self id) so
     * they match what the peer's signStsInfo produced. A nonzero verify result is kept in
     * mOpResult.
     */
    private boolean verifyPeerSig(byte[] encryptedPeerSign, CallerInfo callerInfo) {
        byte[] peerSign = BlockCipherUtils.decryptAesGcm(encryptedPeerSign, mSessionKey, mSelfChallenge);
        byte[] peerInfo = CommonUtils.concatenateAll(mPeerPublicKey, mPeerId, mSelfPublicKey, mSelfId);
        LogUtils.info("HichainDevAuthTask", "verify peer sign, mPeerPublicKey = "
                + CommonUtils.sensitiveDataWithMask(mPeerPublicKey) + ", mPeerId = "
                + CommonUtils.sensitiveDataWithMask(mPeerId) + ", mSelfPublicKey = "
                + CommonUtils.sensitiveDataWithMask(mSelfPublicKey) + ", mSelfId = "
                + CommonUtils.sensitiveDataWithMask(mSelfId) + ", serverSign = "
                + CommonUtils.sensitiveDataWithMask(peerSign) + ", serverInfo = "
                + CommonUtils.sensitiveDataWithMask(peerInfo) + ", mSelfChallenge = "
                + CommonUtils.sensitiveDataWithMask(mSelfChallenge) + ", mSessionKey = "
                + CommonUtils.sensitiveDataWithMask(mSessionKey));
        Bundle signInfo = new Bundle();
        signInfo.putByteArray(GlobalConstants.KEY_INFO, peerInfo);
        signInfo.putByteArray(GlobalConstants.KEY_INFO_SIGN, peerSign);
        int result = mKeyManager.verify(callerInfo, mPeerId, signInfo);
        if (result != 0) {
            LogUtils.error("HichainDevAuthTask", "verify peer's STS info signature failed");
            mOpResult = result;
            return false;
        }
        return true;
    }

    /**
     * Only the client role starts the exchange; the server acts only in processReceivedData.
     */
    @Override
    public void doStart() {
        sendAuthStartRequest();
    }

    @Override
    public void doStop() {
        LogUtils.debug("HichainDevAuthTask", "authenticate invoke callback return");
        // Combines both challenges so getChallenge can return them after the exchange.
        mSelfChallenge = CommonUtils.concatenateAll(mSelfChallenge, mPeerChallenge);
        // The output key becomes return data only on success.
        if (mOpResult == 0) {
            mReturnData = mOutputKey;
        }
        super.doStop();
    }

    /**
     * Returns a copy of the challenge bytes, or an empty array before any challenge exists.
     */
    public byte[] getChallenge() {
        if (mSelfChallenge != null) {
            return mSelfChallenge.clone();
        }
        return new byte[0];
    }

    /**
     * Types 17 and 18 reach the server; types 32785 and 32786 reach the client. Only the final
     * message of each side may stop the task. Unknown types are ignored.
     */
    @Override
    public void processReceivedData(int msgType, JSONObject payload) {
        switch (msgType) {
            case 17:
                sendAuthStartResponse(payload);
                break;
            case 32785:
                sendAuthAckRequest(payload);
                break;
            case 18:
                sendAuthAckResponse(payload);
                if (mTaskStatus.isFinished()) {
                    doStop();
                }
                break;
            case 32786:
                parseAuthResult(payload);
                if (mTaskStatus.isFinished()) {
                    doStop();
                }
                break;
            case 32896:
                handleInformMessage(payload);
                break;
            default:
                break;
        }
    }
}
