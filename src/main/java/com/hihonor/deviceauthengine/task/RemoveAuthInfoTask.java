/*
 * Removes a stored auth info on the peer through one encrypted request and response. The initiator
 * serializes a RemoveInfo holding the id to remove, encrypts it with AES-GCM under mSessionKey,
 * and sends it as opcode 51. The responder decrypts it, deletes the matching auth info through the
 * key manager, and returns the encrypted result code as 32819. The initiator then adopts that code
 * as its own result. Both sides need the same session key beforehand, or GCM decryption fails.
 */
package com.hihonor.deviceauthengine.task;

import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.status.RemoveTaskStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.RemoveInfo;
import com.hihonor.deviceauthengine.structs.RemoveRequestData;
import com.hihonor.deviceauthengine.structs.RemoveResponseData;
import com.hihonor.deviceauthengine.utils.BlockCipherUtils;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.Deserializer;
import com.hihonor.deviceauthengine.utils.LogUtils;
import com.hihonor.deviceauthengine.utils.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task for remove AuthInfo operation
 *
 */
public class RemoveAuthInfoTask extends TaskBase {
    /**
     * The request and response use different AAD labels, so a ciphertext made for one direction
     * fails GCM authentication if it is presented as the other.
     */
    private static final byte[] REQUEST_AAD = CommonUtils.stringToBytes("hichain_remove_info_request");

    private static final byte[] RESPONSE_AAD = CommonUtils.stringToBytes("hichain_remove_info_response");

    /**
     * On the initiator it is set by the constructor; on the responder it stays null until it is
     * deserialized from the 51 request.
     */
    private RemoveInfo mRemoveInfo;

    /**
     * init direct remove authInfo task
     * 
     * @param processedSessionInfo
     *            session info
     * @param removeId
     *            authInfo to be removed
     * @param feedback
     *            task feedback
     */
    public RemoveAuthInfoTask(ProcessedSessionInfo processedSessionInfo, TaskFeedback feedback, byte[] removeId) {
        super(processedSessionInfo, feedback);

        mRemoveInfo = new RemoveInfo();
        mRemoveInfo.setRemoveId(removeId);
        // A true status flag marks this side as the initiator that starts the exchange.
        mTaskStatus = new RemoveTaskStatus(true);
    }

    /**
     * init remove authInfo task according to server's removeId
     * 
     * @param processedSessionInfo
     *            session info
     * @param feedback
     *            task feedback
     */
    public RemoveAuthInfoTask(ProcessedSessionInfo processedSessionInfo, TaskFeedback feedback) {
        super(processedSessionInfo, feedback);

        // Responder form: the id to remove is learned later from the peer's request.
        mTaskStatus = new RemoveTaskStatus(false);
    }

    @Override
    public void doStart() {
        sendRemoveInfoRequest();
    }

    /**
     * Opcode 51 is handled by the responder and 32819 by the initiator; each then stops the task
     * once the status reports finished.
     */
    @Override
    public void processReceivedData(int opCode, JSONObject payload) {
        switch (opCode) {
            case 51:
                sendRemoveInfoResponse(payload);
                if (mTaskStatus.isFinished()) {
                    doStop();
                }
                break;
            case 32819:
                parseRemoveResult(payload);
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
     * parse service's result of remove authInfo
     * 
     * @param payload
     *            removeInfo response data
     */
    private void parseRemoveResult(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start parseRemoveResult");
        try {
            RemoveResponseData data = RemoveResponseData.extractRmvResponseData(payload);
            byte[] encryptedResult = data.getEncRmvResult();
            // An empty array from decryption is treated as failure, for example with a different
            // key or with AAD that does not match.
            byte[] rawData = BlockCipherUtils.decryptAesGcm(encryptedResult, mSessionKey, RESPONSE_AAD);
            if (rawData.length == 0) {
                mOpResult = 1;
                LogUtils.error("HichainDevAuthTask", "decrypt server's operation result failed");
            } else {
                // The peer's deletion result becomes this side's result, so a failed delete on the
                // peer shows up here as a nonzero code.
                mOpResult = CommonUtils.bytesToInt(rawData);
            }
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = 1;
        }
        // The status advances whether parsing succeeded or failed, so the caller's isFinished
        // check can still end the task.
        mTaskStatus.nextStatus();
    }

    /**
     * send remove info request, notify peer which authInfo will be removed
     */
    private void sendRemoveInfoRequest() {
        LogUtils.debug("HichainDevAuthTask", "start sendRemoveInfoRequest");
        RemoveRequestData rmvRequestData = new RemoveRequestData();
        try {
            byte[] rawData = Serializer.serializeToBytes(mRemoveInfo);
            // The encryption helper signals failure with an empty array rather than an exception,
            // so its length is checked before sending.
            byte[] encryptedData = BlockCipherUtils.encryptAesGcm(rawData, mSessionKey, REQUEST_AAD);
            if (encryptedData.length == 0) {
                LogUtils.error("HichainDevAuthTask", "cannot encrypt remove authInfo");
                mOpResult = 1;
                informPeerAndCancel();
            } else {
                rmvRequestData.setRemoveInfo(encryptedData);

                sendPassthroughData(51, rmvRequestData.getRmvRequestJsonObj());
            }
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "cannot generate removeInfo request data");
            mOpResult = 1;
            informPeerAndCancel();
        }
    }

    /**
     * execute DeleteAuthInfo operation and send notification to peer
     *
     * @param payload
     *            removeInfo request data
     */
    private void sendRemoveInfoResponse(JSONObject payload) {
        LogUtils.debug("HichainDevAuthTask", "start sendRemoveInfoResponse");

        try {
            RemoveRequestData data = RemoveRequestData.extractRmvRequestData(payload);
            byte[] encryptedRemoveInfo = data.getRemoveInfo();
            // The request AAD must match the label the initiator used in sendRemoveInfoRequest.
            byte[] rawData = BlockCipherUtils.decryptAesGcm(encryptedRemoveInfo, mSessionKey, REQUEST_AAD);
            mRemoveInfo = Deserializer.deserializeRemoveInfo(rawData);
        } catch (JSONException exception) {
            LogUtils.error("HichainDevAuthTask", "bad payload in passthrough data");
            mOpResult = -268435445;
            informPeerAndCancel();
            return;
        }

        LogUtils.infoWithMask("HichainDevAuthTask", "removeId = ", mRemoveInfo.getRemoveId());
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        // The delete is scoped by this task's caller package, service type, key attribute and
        // alias, together with the peer id.
        KeyStructs.OpResult opResult = mKeyManager.deleteAuthInfo(callerInfo, mRemoveInfo.getRemoveId(), mPeerId);
        // Any additional information from the delete becomes this side's return data.
        mReturnData = opResult.getAdditionalInfo();
        mOpResult = opResult.getResult();

        // Only the integer result code is sent back, converted to bytes; the initiator turns it
        // back with bytesToInt.
        byte[] encryptedResult = BlockCipherUtils.encryptAesGcm(CommonUtils.intToBytes(mOpResult),
                mSessionKey, RESPONSE_AAD);
        if (encryptedResult.length == 0) {
            LogUtils.error("HichainDevAuthTask", "cannot encrypt remove authInfo result");
            mOpResult = 1;
            informPeerAndCancel();
        } else {
            RemoveResponseData rmvResponseData = new RemoveResponseData();
            try {
                rmvResponseData.setEncRmvResult(encryptedResult);

                // On the initiator, this response is routed to parseRemoveResult.
                sendPassthroughData(32819, rmvResponseData.getRmvResponseJsonObj());
            } catch (JSONException exception) {
                LogUtils.error("HichainDevAuthTask", "cannot generate removeInfo response data");
                mOpResult = 1;
                informPeerAndCancel();
            }
        }
    }
}
