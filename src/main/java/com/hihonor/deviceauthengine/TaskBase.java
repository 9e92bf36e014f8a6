package com.hihonor.deviceauthengine;

import com.hihonor.deviceauthengine.common.ConfiguredVersionInfo;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.interfaces.KeyManager;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.ReceivedData;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a request (PAKE, STS, auth info exchange or removal). It talks to the peer through
 * the request (TaskFeedback) and reports its end with onTaskFinished or onTaskHalted.
 */
public abstract class TaskBase {
    protected static final String TAG = "HichainDevAuthTask";

    /**
     * Message code of an inform message: the peer stopped and tells its error code.
     */
    protected static final int MSG_INFORM = 32896;

    /**
     * Message code ReceivedData carries for data in a bad format.
     */
    protected static final int MSG_INVALID = 65535;

    protected StatusBase mTaskStatus;

    protected TaskFeedback mRequestCallback;

    protected KeyManager mKeyManager;

    protected ConfiguredVersionInfo mCurrentVersion;

    protected int mOpResult;

    protected byte[] mSessionKey = new byte[16];

    protected byte[] mReturnData = new byte[0];

    protected byte[] mSelfId;

    protected byte[] mPeerId;

    protected String mCallerPkgName;

    protected String mKeyAttribute;

    protected String mAlias;

    protected String mServiceType;

    protected int mKeyInfoSize;

    public TaskBase(ProcessedSessionInfo sessionInfo, TaskFeedback taskCallback) {
        mRequestCallback = taskCallback;
        mSelfId = sessionInfo.getSelfId();
        mPeerId = sessionInfo.getPeerId();
        mCallerPkgName = sessionInfo.getCallerPkgName();
        mKeyAttribute = sessionInfo.getKeyAttribute();
        mAlias = sessionInfo.getAlias();
        mServiceType = sessionInfo.getServiceType();
        mKeyInfoSize = sessionInfo.getKeyInfoSize();
        mKeyManager = KeyManagerFactory.getKeyManagerSingleInstance();
    }

    public abstract void doStart();

    public abstract void processReceivedData(int msgType, JSONObject payload);

    /**
     * Takes over the state the previous task left: its result, its return data and the session key.
     */
    public void init(int preOpResult, byte[] preData, byte[] preReturnData) {
        if (preReturnData != null && preReturnData.length > 0) {
            mSessionKey = preReturnData.clone();
        }
        leaveStartState();
    }

    /**
     * From state 0 each side moves to waiting for the first message it expects.
     */
    private void leaveStartState() {
        if (mTaskStatus != null && mTaskStatus.getStatus() == 0) {
            mTaskStatus.nextStatus();
        }
    }

    public void setCurrentVersion(ConfiguredVersionInfo version) {
        mCurrentVersion = version;
    }

    public byte[] getSessionKey() {
        return mSessionKey;
    }

    public byte[] getPeerId() {
        return mPeerId;
    }

    public void setPeerId(byte[] peerId) {
        mPeerId = peerId;
    }

    /**
     * Splits received passthrough data into its message code and payload. The status names the
     * message the task waits for: that message moves the status on; an inform message is always
     * taken; any other message, or a bad format, gives MSG_INVALID and no payload.
     */
    public ReceivedData checkReceivedData(JSONObject data) {
        int msgCode;
        JSONObject payload;
        try {
            msgCode = data.getInt(GlobalConstants.KEY_MESSAGE);
            payload = data.getJSONObject(GlobalConstants.KEY_PAY_LOAD);
        } catch (JSONException e) {
            LogUtils.error(TAG, "received data in bad format");
            return new ReceivedData(MSG_INVALID, null);
        }
        if (msgCode == MSG_INFORM) {
            return new ReceivedData(msgCode, payload);
        }
        leaveStartState();
        if (mTaskStatus.isCancelled() || msgCode != mTaskStatus.getStatus()) {
            LogUtils.error(TAG, "message " + msgCode + " does not match status " + mTaskStatus.getStatus());
            return new ReceivedData(MSG_INVALID, null);
        }
        mTaskStatus.nextStatus();
        return new ReceivedData(msgCode, payload);
    }

    /**
     * The task ended: the request gets the result and the return data.
     */
    public void doStop() {
        mRequestCallback.onTaskFinished(mOpResult, mReturnData);
    }

    /**
     * The request is cancelled and tells the peer itself: the task only stops.
     */
    public void doCancel() {
        mTaskStatus.halt();
    }

    public void halt() {
        mTaskStatus.halt();
        mRequestCallback.onTaskHalted(mOpResult);
    }

    protected void sendPassthroughData(int msgType, JSONObject payload) {
        if (!mRequestCallback.onDataSent(msgType, payload)) {
            LogUtils.error(TAG, "send passthrough data failed, message " + msgType);
            mOpResult = -268435447;
            halt();
        }
    }

    /**
     * Tells the peer the error code of this side, then halts.
     */
    protected void informPeerAndCancel() {
        JSONObject inform = new JSONObject();
        try {
            inform.put(GlobalConstants.KEY_ERR_CODE, mOpResult);
            mRequestCallback.onDataSent(MSG_INFORM, inform);
        } catch (JSONException e) {
            LogUtils.error(TAG, "cannot build inform message");
        }
        halt();
    }

    /**
     * The peer stopped: take its error code and halt.
     */
    protected void handleInformMessage(JSONObject payload) {
        mOpResult = payload == null ? 1 : payload.optInt(GlobalConstants.KEY_ERR_CODE, 1);
        LogUtils.error(TAG, "peer stopped with " + mOpResult);
        halt();
    }
}
