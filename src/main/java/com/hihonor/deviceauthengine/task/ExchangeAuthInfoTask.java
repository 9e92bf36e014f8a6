/*
 * Runs one side of an encrypted exchange of signed public-key information over an existing session
 * key. The client starts with doStart, sending its own key info as message 3. The server answers
 * from processReceivedData by checking that info and sending its own as message 32771, which the
 * client then checks. Each side signs its challenge followed by its public key info, encrypts it
 * with AES-GCM, and stores the peer's key through the key manager once the signature checks out.
 * Failures go into mOpResult; the sending paths then call informPeerAndCancel, and the response
 * path advances the task status.
 */
package com.hihonor.deviceauthengine.task;

import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.status.ExchangeAuthInfoTaskStatus;
import com.hihonor.deviceauthengine.structs.AddAuthInfoBackground;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.ExchangeData;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.PublicKeyInfo;
import com.hihonor.deviceauthengine.utils.BlockCipherUtils;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.Deserializer;
import com.hihonor.deviceauthengine.utils.HashUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeAuthInfoTask extends TaskBase {

    /**
     * Starts as 32 zero bytes until setChallenge replaces it. Both signing and verification read
     * it, so it must be set before either message is built or checked.
     */
    private byte[] mChallenge;

    /**
     * The request and response use different AAD values, so a request ciphertext fails GCM
     * authentication if it is fed to the response decryption, and the reverse.
     */
    private static final byte[] REQUEST_AAD = CommonUtils.stringToBytes("hichain_exchange_request");
    private static final byte[] RESPONSE_AAD = CommonUtils.stringToBytes("hichain_exchange_response");

    public ExchangeAuthInfoTask(ProcessedSessionInfo sessionInfo, TaskFeedback feedback, boolean isClient) {
        super(sessionInfo, feedback);
        this.mTaskStatus = new ExchangeAuthInfoTaskStatus(isClient);
        this.mChallenge = new byte[32];
    }

    /**
     * Fetches this device's public key info from the key manager and signs the challenge followed
     * by that info. It returns the info followed by the signature, which is the layout
     * verifyAndSaveAuthInfo expects. An empty array means failure, and mOpResult is already set.
     */
    private byte[] getLocalPublicKeyInfo() {
        CallerInfo caller = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        KeyStructs.OpResult result = mKeyManager.getLocalPubKeyInfo(caller, mSelfId);

        if (result.getResult() != 0) {
            LogUtils.error("HichainDevAuthTask", "need to register first");
            // The key manager's own error code is kept here, so the callers only cancel and never
            // set mOpResult for this case.
            mOpResult = result.getResult();
            return new byte[0];
        }

        byte[] publicKey = result.getAdditionalInfo();
        // The data signed is the challenge followed by the public key info bytes. The peer checks
        // it by rebuilding the challenge on its own side.
        byte[] infoToSign = CommonUtils.concatenateAll(mChallenge, new byte[][]{publicKey});
        result = mKeyManager.sign(caller, mSelfId, infoToSign);

        if (result.getResult() != 0) {
            LogUtils.error("HichainDevAuthTask", "sign publicKey info error");
            mOpResult = 1;
            return new byte[0];
        }

        byte[] signature = result.getAdditionalInfo();
        return CommonUtils.concatenateAll(publicKey, new byte[][]{signature});
    }

    /**
     * Returns an empty array when the payload cannot be parsed. The caller detects this only
     * through the empty result after decryption.
     */
    private byte[] parseExchangeRequest(JSONObject payload) {
        byte[] encRequest = new byte[0];
        try {
            ExchangeData exData = ExchangeData.extractExchangeData(payload);
            encRequest = exData.getExAuthInfo();
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
        }
        return encRequest;
    }

    /**
     * Client side: decrypts the server's response with RESPONSE_AAD and checks and stores the
     * peer's key. Every outcome advances the task status, including parse failure (code
     * -268435445) and decryption failure (code 1), and none of them cancels through the peer.
     */
    private void parseExchangeResponse(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start parseExchangeResponse");

        byte[] encPubkeyInfo;
        try {
            ExchangeData exData = ExchangeData.extractExchangeData(payload);
            encPubkeyInfo = exData.getExAuthInfo();
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            mTaskStatus.nextStatus();
            return;
        }

        byte[] pubkeyInfo = BlockCipherUtils.decryptAesGcm(encPubkeyInfo, mSessionKey, RESPONSE_AAD);
        if (pubkeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "parse payload error");
            mOpResult = 1;
            mTaskStatus.nextStatus();
            return;
        }

        // verifyAndSaveAuthInfo reports success or failure only through mOpResult, so the status
        // advances either way, and the result is read from mOpResult afterwards.
        verifyAndSaveAuthInfo(pubkeyInfo);
        mTaskStatus.nextStatus();
    }

    /**
     * Client side: builds the signed local key info, encrypts it with REQUEST_AAD and sends it as
     * passthrough message 3. Any failure cancels with the peer informed.
     */
    private void sendExchangeRequest() {
        LogUtils.debug("HichainDevAuthTask", "start sendExchangeRequest");

        byte[] pubKeyInfo = getLocalPublicKeyInfo();
        if (pubKeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "cannot get local public key");
            // mOpResult is not set here because getLocalPublicKeyInfo set it before returning
            // empty.
            informPeerAndCancel();
            return;
        }

        byte[] encPubkeyInfo = BlockCipherUtils.encryptAesGcm(pubKeyInfo, mSessionKey, REQUEST_AAD);
        if (encPubkeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "cannot encrypt public key information");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }

        ExchangeData exData = new ExchangeData();
        try {
            exData.setExAuthInfo(encPubkeyInfo);
            JSONObject exDataJsonObj = exData.getExchangeDataJsonObj();
            sendPassthroughData(3, exDataJsonObj);
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate exchange public key request data");
            mOpResult = 1;
            informPeerAndCancel();
        }
    }

    /**
     * Server side: decrypts the client's request with REQUEST_AAD, checks and stores the client's
     * key, then replies with its own signed key info, encrypted with RESPONSE_AAD, as message
     * 32771. The reply is sent only if the peer's key was stored with result 0.
     */
    private void sendExchangeResponse(JSONObject requestMsg) {
        LogUtils.debug("HichainDevAuthTask", "start sendExchangeResponse");

        byte[] encPubkeyInfo = parseExchangeRequest(requestMsg);
        byte[] pubkeyInfo = BlockCipherUtils.decryptAesGcm(encPubkeyInfo, mSessionKey, REQUEST_AAD);
        if (pubkeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "parse payload error");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }

        verifyAndSaveAuthInfo(pubkeyInfo);

        // verifyAndSaveAuthInfo does not return its outcome, so mOpResult is checked here to avoid
        // replying after a failed check or a failed store.
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        byte[] pubKeyInfo = getLocalPublicKeyInfo();
        if (pubKeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "cannot get local public key");
            informPeerAndCancel();
            return;
        }

        byte[] encPublicKeyInfo = BlockCipherUtils.encryptAesGcm(pubKeyInfo, mSessionKey, RESPONSE_AAD);
        if (encPublicKeyInfo.length == 0) {
            LogUtils.error("HichainDevAuthTask", "cannot encrypt public key information");
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }

        ExchangeData exData = new ExchangeData();
        try {
            exData.setExAuthInfo(encPublicKeyInfo);
            JSONObject exDataJsonObj = exData.getExchangeDataJsonObj();
            sendPassthroughData(32771, exDataJsonObj);
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "cannot generate exchange public key response data");
            mOpResult = 1;
            informPeerAndCancel();
        }
    }

    /**
     * Splits the decrypted data into key info and a trailing 64-byte signature. For 200 bytes,
     * infoLen is 136: bytes 0 to 135 are the serialized PublicKeyInfo and bytes 136 to 199 are the
     * signature. Input of 64 bytes or fewer is rejected. The signature is then checked against the
     * peer's public key taken from that same info, and on success the peer's key is stored. The
     * outcome goes into mOpResult and mReturnData.
     */
    private void verifyAndSaveAuthInfo(byte[] pubkeyInfo) {
        byte[] signature = new byte[64];
        int infoLen = pubkeyInfo.length - 64;

        if (infoLen <= 0) {
            LogUtils.error("HichainDevAuthTask", "bad format of publickeyInfo");
            mOpResult = 1;
            return;
        }

        byte[] peerPublicKeyInfoBytes = new byte[infoLen];
        if (!CommonUtils.copyByteArray(pubkeyInfo, 0, peerPublicKeyInfoBytes, 0, infoLen)) {
            LogUtils.error("HichainDevAuthTask", "bad format of info in publickeyInfo");
            mOpResult = 1;
            return;
        }

        if (!CommonUtils.copyByteArray(pubkeyInfo, infoLen, signature, 0, 64)) {
            LogUtils.error("HichainDevAuthTask", "bad format of signature in publickeyInfo");
            mOpResult = 1;
            return;
        }

        PublicKeyInfo peerPublicKeyInfo;
        try {
            peerPublicKeyInfo = Deserializer.deserializePubKeyInfo(peerPublicKeyInfoBytes);
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthTask", "bad format of peer's public key info");
            mOpResult = 1;
            return;
        }
        this.mPeerId = peerPublicKeyInfo.getAuthId();
        byte[] peerPublicKey = peerPublicKeyInfo.getPublicKey();

        // the peer signed the challenge with its two halves swapped
        byte[] reversedChallenge = new byte[32];
        // The two copies read bytes 0 to 31 of mChallenge. If this side holds X||Y (16 bytes
        // each), verification succeeds only if the peer signed Y||X followed by its info, so the
        // two sides' challenges must be half-swapped copies of each other.
        CommonUtils.copyByteArray(
                mChallenge,
                16,
                reversedChallenge,
                0,
                16);
        CommonUtils.copyByteArray(
                mChallenge,
                0,
                reversedChallenge,
                16,
                16);

        byte[] dataToHash = CommonUtils.concatenateAll(reversedChallenge, new byte[][]{peerPublicKeyInfoBytes});
        byte[] signedData = HashUtils.sha256(dataToHash);

        // Signing on this side passes the raw concatenation to sign, while verifying hashes it
        // first. Any hashing that sign does is the key manager's concern.
        if (!mKeyManager.verify(signedData, signature, peerPublicKey)) {
            LogUtils.error("HichainDevAuthTask", "verify peer public key info's signature failed");
            mOpResult = 1;
            return;
        }

        LogUtils.debug("HichainDevAuthTask", "verify peer public key ok");
        CallerInfo caller = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        AddAuthInfoBackground authInfoBackground = new AddAuthInfoBackground(mSelfId, mSelfId, true);
        // The peer's auth id is recorded in mPeerId before verification, but it is persisted only
        // here. mOpResult and mReturnData take whatever addAuthInfo returns.
        KeyStructs.OpResult result = mKeyManager.addAuthInfo(caller, mPeerId, peerPublicKey, authInfoBackground);
        mOpResult = result.getResult();
        mReturnData = result.getAdditionalInfo();
    }

    @Override
    public void doStart() {
        sendExchangeRequest();
    }

    /**
     * Routes message 3 to the server path and 32771 to the client path, stopping the task once the
     * status reports finished. 32896 goes to handleInformMessage, and unknown codes are ignored.
     */
    @Override
    public void processReceivedData(int messageCode, JSONObject payload) {
        switch (messageCode) {
            case 3:
                sendExchangeResponse(payload);
                if (mTaskStatus.isFinished()) {
                    doStop();
                }
                break;
            case 32771:
                parseExchangeResponse(payload);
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

    /**
     * Stores a copy, so later changes to the caller's array do not affect signing or verification.
     * Null becomes an empty array.
     */
    public void setChallenge(byte[] challenge) {
        if (challenge != null) {
            this.mChallenge = challenge.clone();
        } else {
            this.mChallenge = new byte[0];
        }
    }
}
