/*
 * Runs a PIN-based PAKE key agreement between an initiator and a responder over four passthrough
 * messages, then derives a session key and an optional key to return to the caller. The initiator
 * sends opcode 1; the responder answers with 32769, carrying a fresh salt, a challenge and its
 * public parameter; the initiator replies with 2, carrying its challenge, public parameter and
 * proof; the responder verifies that proof and answers with 32770, carrying its own proof. Both
 * sides derive a base from the PIN and the shared salt, so they only reach the same keys and
 * matching proofs when the PINs are equal. The salt, challenges, parameters and keys are held in
 * fields, and each step depends on fields that earlier steps filled in.
 */
package com.hihonor.deviceauthengine.task;

import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.status.PakeTaskStatus;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.KeyDerivationUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.PakeUtils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task for PAKE process
 *
 */
public class PakeTask extends TaskBase {
    /**
     * HKDF info label used when turning the PIN into the 32-byte secret. Each of the three
     * derivations uses its own label, so they give unrelated outputs even though they share the
     * same salt.
     */
    private static final byte[] BASE_INFO = CommonUtils.stringToBytes("hichain_speke_base_info");

    private static final byte[] KEY_INFO = CommonUtils.stringToBytes("hichain_speke_sessionkey_info");

    private static final byte[] RETURN_KEY_INFO = CommonUtils.stringToBytes("hichain_return_key");

    /**
     * Random 16 bytes chosen by the responder in sendPakeResponse and read from the 32769 payload
     * by the initiator. Every HKDF call uses it, so both sides must hold the same value.
     */
    private byte[] mSalt;

    /**
     * Random 16 bytes per run. After confirmation it is replaced by this side's challenge followed
     * by the peer's challenge, which is what getChallenge then returns.
     */
    private byte[] mSelfChallenge;

    private byte[] mPeerChallenge;

    // request service PIN
    private String mPin;

    /**
     * These are defaults only; determineAlgorithm overwrites them before any parameter is
     * generated.
     */
    private int mPakeModLen = 384;

    private int mPrivateParamLen = 32;

    private byte[] mSelfPrivateParam;

    private byte[] mSelfPublicParam;

    private byte[] mPeerPublicParam;

    private BigInteger mPakeMod;

    /**
     * Proof (KCF) key taken from the HKDF output after the session-key bytes. When only 16 bytes
     * are copied in, the last 16 stay zero, but the HMAC still runs over the whole 32-byte array
     * on both sides.
     */
    private byte[] mKcfKey = new byte[32];

    /**
     * Length requested for the caller's key; zero or less means no key is derived and mReturnData
     * stays the empty array set in the constructor.
     */
    private int mReturnKeyLen = 0;

    /**
     * The isInitiator flag only selects the status sequence. The PIN may be null here but must be
     * set through setPin before a 1 or 32769 message arrives, or generatePakeParams fails with
     * result 1.
     */
    public PakeTask(ProcessedSessionInfo processedSessionInfo, TaskFeedback feedback, boolean isInitiator, String pin,
        int keyLength) {
        super(processedSessionInfo, feedback);
        mReturnData = new byte[0];
        mTaskStatus = new PakeTaskStatus(isInitiator);
        mPin = pin;
        mReturnKeyLen = keyLength;
    }

    public void setPin(String pin) {
        this.mPin = pin;
    }

    @Override
    public void doStart() {
        sendPakeStartRequest();
    }

    /**
     * Opcodes 1 and 2 arrive at the responder, and 32769 and 32770 at the initiator. Only the two
     * final steps check whether the status is finished before calling doStop; unknown opcodes are
     * ignored.
     */
    @Override
    public void processReceivedData(int opCode, JSONObject payload) {
        switch (opCode) {
            case 1:
                sendPakeResponse();
                break;
            case 32769:
                sendClientConfirm(payload);
                break;
            case 2:
                sendServerConfirm(payload);
                if (mTaskStatus.isFinished()) {
                    doStop();
                }
                break;
            case 32770:
                verifyServerConfirm(payload);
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
     * Returns a copy so callers cannot change the stored challenge. Before any challenge exists it
     * returns an empty array rather than null.
     */
    public byte[] getChallenge(){
        return mSelfChallenge != null ? mSelfChallenge.clone() : new byte[0];
    }

    /**
     * determine(Pake)algorithm type according to local version support and peer public parameter length
     */
    private void determineAlgorithm() {
        LogUtils.debug("HichainDevAuthTask", "current version = " + mCurrentVersion.getLocalVersion());

        // When version 2 is supported, the modulus length is set to 0 and the private length keeps
        // its current value.
        if (mCurrentVersion.isSupport(2)) {
            mPakeModLen = 0;
        } else {
            // The initiator runs this after storing the peer's public parameter, so a 256-byte
            // parameter gives a 256 modulus with a 28-byte private value. The responder runs it
            // while mPeerPublicParam is still null, which falls through to 384 and 32.
            if (mPeerPublicParam != null && mPeerPublicParam.length < 384) {
                mPakeModLen = 256;
                mPrivateParamLen = 28;
            } else {
                mPakeModLen = 384;
                mPrivateParamLen = 32;
            }
        }
    }

    /**
     * derive the key returned to the caller from the session key
     *
     */
    private boolean generateOutputKey() {
        LogUtils.debug("HichainDevAuthTask", "start generate output key");

        try {
            // The key is derived from mSessionKey, so this must run after generateSessionKey; both
            // sides call it only after a proof has matched.
            if (mReturnKeyLen > 0) {
                mReturnData = KeyDerivationUtils.hkdf(mSessionKey, mSalt, RETURN_KEY_INFO, mReturnKeyLen);
            }
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error("HichainDevAuthTask", "no support for HKDF");
            mOpResult = -268435444;
            return false;
        } catch (InvalidKeyException exception) {
            LogUtils.error("HichainDevAuthTask", "HKDF error : bad key of HMAC");
            mOpResult = 1;
            return false;
        }
        return true;
    }

    /**
     * generate parameters for PAKE key agreement
     */
    private void generatePakeParams() {
        // Requires mSalt to be set already, which both callers do first. Every failure path
        // records a nonzero mOpResult, which callers check instead of a return value.
        if (mPin == null) {
            LogUtils.error("HichainDevAuthTask", "lack PIN");
            mOpResult = 1;
            return;
        }

        determineAlgorithm();

        byte[] secret;
        byte[] base;
        try {
            // For example, the same PIN and the same 16-byte salt give both sides the same 32-byte
            // secret, and therefore the same base under the chosen modulus.
            secret = KeyDerivationUtils.hkdf(CommonUtils.stringToBytes(mPin), mSalt, BASE_INFO, 32);
            mPakeMod = PakeUtils.getMod(mPakeModLen);
            base = PakeUtils.computeSharedBase(secret, mPakeMod, mKeyManager);

            if (base == null || base.length == 0) {
                LogUtils.error("HichainDevAuthTask", "PAKE error : base is invalid");
                mOpResult = 1;
                return;
            }
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error("HichainDevAuthTask", "PAKE is not supported");
            mOpResult = -268435444;
            return;
        } catch (InvalidKeyException exception) {
            LogUtils.error("HichainDevAuthTask", "PAKE error : invalid key");
            mOpResult = 1;
            return;
        }

        // The private value is fresh for each run, and its length follows determineAlgorithm,
        // either 28 or 32 bytes.
        mSelfPrivateParam = CommonUtils.getRandomBytes(mPrivateParamLen);
        mSelfPublicParam = PakeUtils.computePublicParameter(base, mSelfPrivateParam, mPakeMod, mPakeModLen, mKeyManager);

        mOpResult = 0;
        LogUtils.info("HichainDevAuthTask", "generate pake params, pin = " + CommonUtils.sensitiveDataWithMask(CommonUtils
            .stringToBytes(mPin)) + ", salt = " + CommonUtils.sensitiveDataWithMask(mSalt) + ", secret = "
            + CommonUtils.sensitiveDataWithMask(secret) + ", base = " + CommonUtils.sensitiveDataWithMask(base)
            + ", selfPrivateParam = " + CommonUtils.sensitiveDataWithMask(mSelfPrivateParam) + ", selfPublicParam = "
            + CommonUtils.sensitiveDataWithMask(mSelfPublicParam));
    }

    /**
     * generate proof field
     *
     */
    private byte[] generateProof() {
        byte[] proof = new byte[0];
        try {
            // This side's challenge comes first. The peer's verifyProof concatenates in the
            // reverse order of its own fields, which gives the same byte string. On failure the
            // method returns an empty array, and callers test for that.
            byte[] challenge = CommonUtils.concatenateAll(mSelfChallenge, mPeerChallenge);
            proof = KeyDerivationUtils.hmac(mKcfKey, challenge);
            LogUtils.info("HichainDevAuthTask", "generate proof, mSelfChallenge = "
                + CommonUtils.sensitiveDataWithMask(mSelfChallenge) + ", mPeerChallenge = "
                + CommonUtils.sensitiveDataWithMask(mPeerChallenge) + ", challenge = "
                + CommonUtils.sensitiveDataWithMask(challenge) + ", proof = "
                + CommonUtils.sensitiveDataWithMask(proof));
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error("HichainDevAuthTask", "no support for KCF");
            mOpResult = -268435444;
        } catch (InvalidKeyException exception) {
            LogUtils.error("HichainDevAuthTask", "KCF error : invalid key");
            mOpResult = 1;
        }
        return proof;
    }

    /**
     * generate session key according to PAKE parameters
     */
    private void generateSessionKey() {
        // Needs mSelfPrivateParam, mPeerPublicParam and mPakeMod, so generatePakeParams must have
        // run and the peer's public parameter must have been received.
        byte[] sharedSecret = PakeUtils.computeSharedkey(mSelfPrivateParam, mPeerPublicParam, mPakeMod, mPakeModLen, mKeyManager);
        byte[] tmpKey;
        try {
            // One 48-byte HKDF output is split into two parts: the first mSessionKey.length bytes
            // become the session key and the following bytes become the KCF key.
            tmpKey = KeyDerivationUtils.hkdf(sharedSecret, mSalt, KEY_INFO, 48);
            LogUtils.info("HichainDevAuthTask", "generate session key, mSelfPrivateParam = "
                + CommonUtils.sensitiveDataWithMask(mSelfPrivateParam) + ", mPeerPublicParam = "
                + CommonUtils.sensitiveDataWithMask(mPeerPublicParam) + ", sharedSecret = "
                + CommonUtils.sensitiveDataWithMask(sharedSecret) + ", tmpKey = "
                + CommonUtils.sensitiveDataWithMask(tmpKey) + ", mSessionKey = "
                + CommonUtils.sensitiveDataWithMask(mSessionKey) + ", mKcfKey = "
                + CommonUtils.sensitiveDataWithMask(mKcfKey));
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error("HichainDevAuthTask", "no support for HKDF");
            mOpResult = -268435444;
            return;
        } catch (InvalidKeyException exception) {
            LogUtils.error("HichainDevAuthTask", "HKDF error : invalid key");
            mOpResult = 1;
            return;
        }

        // get session key and kcf key from tmp key
        CommonUtils.copyByteArray(tmpKey, 0, mSessionKey, 0, mSessionKey.length);
        // With a 16-byte session key, for example, the KCF key takes bytes 16–47 when the
        // modulus's int value is zero, and bytes 16–31 otherwise.
        if (mPakeMod.intValue() == 0) {
            CommonUtils.copyByteArray(tmpKey, mSessionKey.length, mKcfKey, 0, 32);
        } else {
            CommonUtils.copyByteArray(tmpKey, mSessionKey.length, mKcfKey, 0, 16);
        }

        // inform that key is updated
        mRequestCallback.onRequestKeyUpdate();

        mOpResult = 0;
    }

    /**
     * send PAKE request as initiator
     */
    private void sendPakeStartRequest() {
        LogUtils.debug("HichainDevAuthTask", "start sendPakeStartRequest");

        JSONObject payload = new JSONObject();
        try {
            // The opening request carries only a capability flag and the service type; salt and
            // challenges come later from the responder.
            payload.put(GlobalConstants.KEY_SUPPORT_256MOD, true);
            payload.put(GlobalConstants.KEY_SERVICE_TYPE, mServiceType);
            sendPassthroughData(1, payload);
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "cannot generate PAKE request data");
            mOpResult = 1;
            halt();
        }
    }

    /**
     * send pake response as server
     *
     */
    private void sendPakeResponse() {
        LogUtils.debug("HichainDevAuthTask", "start sendPakeResponse");

        // The responder alone chooses the salt; the initiator takes it from the reply.
        mSalt = CommonUtils.getRandomBytes(16);
        mSelfChallenge = CommonUtils.getRandomBytes(16);

        generatePakeParams();
        // Failure to generate parameters is reported to the peer and cancels the task rather than
        // sending a partial reply.
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put(GlobalConstants.KEY_CHALLENGE, CommonUtils.toHexString(mSelfChallenge));
            payload.put(GlobalConstants.KEY_SALT, CommonUtils.toHexString(mSalt));
            payload.put(GlobalConstants.KEY_EPK, CommonUtils.toHexString(mSelfPublicParam));
            sendPassthroughData(32769, payload);
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "cannot generate pake response data");
            mOpResult = 1;
            informPeerAndCancel();
        }
    }

    /**
     * send client confirmation as initiator
     *
     */
    private void sendClientConfirm(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendClientConfirm");
        try {
            // All three fields must be present; a missing field records result -268435445 and
            // cancels before any key work is done.
            mPeerChallenge = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_CHALLENGE));
            mSalt = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_SALT));
            mPeerPublicParam = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_EPK));
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            informPeerAndCancel();
            return;
        }

        // The initiator creates its challenge only now, after learning the salt.
        mSelfChallenge = CommonUtils.getRandomBytes(16);

        generatePakeParams();
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        // The initiator already has the peer's public parameter, so it can derive the session key
        // before sending anything back.
        generateSessionKey();
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        // An empty proof means generateProof failed; its error code is already in mOpResult.
        byte[] proof = generateProof();
        if (proof == null || proof.length == 0) {
            informPeerAndCancel();
            return;
        }

        JSONObject sendData = new JSONObject();
        try {
            sendData.put(GlobalConstants.KEY_CHALLENGE, CommonUtils.toHexString(mSelfChallenge));
            sendData.put(GlobalConstants.KEY_EPK, CommonUtils.toHexString(mSelfPublicParam));
            sendData.put(GlobalConstants.KEY_KCF_DATA, CommonUtils.toHexString(proof));
            sendPassthroughData(2, sendData);
        } catch (JSONException excption) {
            LogUtils.error("HichainDevAuthTask", "cannot generate client confirmation data");
            mOpResult = 1;
            informPeerAndCancel();
        }
    }

    /**
     * send server confirmation as server
     *
     */
    private void sendServerConfirm(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendServerConfirm");
        byte[] peerProof;
        try {
            mPeerChallenge = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_CHALLENGE));
            peerProof = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_KCF_DATA));
            mPeerPublicParam = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_EPK));
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            informPeerAndCancel();
            return;
        }

        generateSessionKey();
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        // Fails with result 1 unless the initiator derived the same KCF key, which requires the
        // same PIN and salt.
        verifyProof(peerProof);
        if (mOpResult != 0) {
            informPeerAndCancel();
            return;
        }

        LogUtils.debug("HichainDevAuthTask", "proof match");

        if (!generateOutputKey()) {
            informPeerAndCancel();
            return;
        }
        // The caller receives the output key before the responder's own proof is sent.
        mRequestCallback.onSessionKeyReturned(mReturnData);

        byte[] proof = generateProof();
        if (proof == null || proof.length == 0) {
            informPeerAndCancel();
            return;
        }
        JSONObject sendData = new JSONObject();
        try {
            sendData.put(GlobalConstants.KEY_KCF_DATA, CommonUtils.toHexString(proof));
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "cannot generate server confirmation data");
            mOpResult = 1;
            informPeerAndCancel();
        }

        // The combined challenge is stored after the proof is computed, because generateProof
        // reads mSelfChallenge.
        mSelfChallenge = CommonUtils.concatenateAll(mSelfChallenge, mPeerChallenge);
        sendPassthroughData(32770, sendData);
    }

    /**
     * verify proof from the peer
     *
     */
    private void verifyProof(byte[] peerProof) {
        byte[] recoveredPeerProof;
        try {
            // Ordered peer-then-self, so it matches the peer's generateProof ordering of
            // self-then-peer.
            byte[] challenge = CommonUtils.concatenateAll(mPeerChallenge, mSelfChallenge);
            recoveredPeerProof = KeyDerivationUtils.hmac(mKcfKey, challenge);
            LogUtils.info("HichainDevAuthTask", "verify proof, mPeerChallenge = "
                + CommonUtils.sensitiveDataWithMask(mPeerChallenge) + ", mSelfChallenge = "
                + CommonUtils.sensitiveDataWithMask(mSelfChallenge) + ", challenge = "
                + CommonUtils.sensitiveDataWithMask(challenge) + ", proof = "
                + CommonUtils.sensitiveDataWithMask(peerProof) + ", recoveredProof = "
                + CommonUtils.sensitiveDataWithMask(recoveredPeerProof));
        } catch (NoSuchAlgorithmException exception) {
            LogUtils.error("HichainDevAuthTask", "no support for KCF");
            mOpResult = -268435444;
            return;
        } catch (InvalidKeyException exception) {
            LogUtils.error("HichainDevAuthTask", "KCF error : invalid key");
            mOpResult = 1;
            return;
        }

        // Sets mOpResult to 1 on mismatch and 0 on match; callers check it right after.
        if (!Arrays.equals(recoveredPeerProof, peerProof)) {
            LogUtils.error("HichainDevAuthTask", "proof mismatch");
            mOpResult = 1;
        } else {
            mOpResult = 0;
        }
    }

    /**
     * Handles the responder's final proof on the initiator side. On success it derives and hands
     * over the output key, then stores the combined challenge and always advances the status, so
     * the caller's isFinished check can stop the task. A bad payload sets result -268435445
     * without informing the peer.
     */
    private void verifyServerConfirm(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start verifyServerConfirm");
        byte[] proof;
        try {
            proof = CommonUtils.toBytesFromHex(payload.getString(GlobalConstants.KEY_KCF_DATA));
            verifyProof(proof);

            if (mOpResult == 0) {
                if (!generateOutputKey()) {
                    LogUtils.error("HichainDevAuthTask", "generate session key error");
                } else {
                    mRequestCallback.onSessionKeyReturned(mReturnData);
                }
            }
            // This runs even when the proof did not match, after verifyProof has used the separate
            // challenge, so the stored challenge is always the self-then-peer concatenation.
            mSelfChallenge = CommonUtils.concatenateAll(mSelfChallenge, mPeerChallenge);
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
        }
        mTaskStatus.nextStatus();
    }
}
