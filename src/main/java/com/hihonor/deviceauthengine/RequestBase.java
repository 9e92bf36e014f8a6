/*
 * Runs one device-authentication request as an ordered list of tasks and relays messages between
 * the tasks, the local caller's callback and the peer. Outgoing task messages pass through
 * onDataSent into a JSON envelope sent by the callback handler. Incoming peer messages enter
 * processReceivedData, which checks token, liveness and version before handing them to the first
 * task in mTaskList. When a task finishes it is removed and the next one is initialised; when the
 * list empties the status advances and doStop reports the result. The timeout timer and, on
 * clients, the resend timer can end the request through informPeerAndCancel, which notifies the
 * peer and then calls halt.
 */
package com.hihonor.deviceauthengine;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.deviceauthengine.common.ConfiguredVersionInfo;
import com.hihonor.deviceauthengine.constants.GlobalConstants;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.interfaces.KeyManager;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.request.AuthRequest;
import com.hihonor.deviceauthengine.status.RequestStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.structs.ReceivedData;
import com.hihonor.deviceauthengine.structs.VersionInfo;
import com.hihonor.deviceauthengine.task.UnbindTask;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives task callbacks through TaskFeedback. The shown code creates mTaskList empty and never
 * assigns mRequestOp or mRequestStatus, yet doStart, sentPassthroughData and halt read them, so
 * they must be set before the request runs.
 */
public class RequestBase implements TaskFeedback {
    protected static final String TAG = "HichainDevAuthRequest";
    /**
     * Written under KEY_AUTH_FORM only when this object is an AuthRequest.
     */
    private static final int AUTH_FORM_DAS = 0;
    /**
     * Only the initial capacity; the list still grows past it.
     */
    private static final int TASKLIST_INIT_SIZE = 3;
    protected String mAlias;
    protected TaskBase mCurrentTask;
    protected ConfiguredVersionInfo mCurrentVersion;
    protected byte[] mPeerId;
    protected String mKeyAttribute;
    protected KeyManager mKeyManager;
    protected List<String> mKeyInfoList;
    /**
     * When above zero, a nonzero task result is routed to onTaskError instead of the normal finish
     * or halt handling.
     */
    protected int mKeyInfoSize;
    protected boolean isClient;
    protected String mCallerPkgName;
    protected OperationCode mRequestOp;
    protected RequestStatus mRequestStatus;
    /**
     * The head of the list is the active task; onTaskFinished removes index 0 each time a task
     * completes.
     */
    protected List<TaskBase> mTaskList;
    protected String mRequestId;
    protected Handler mHandler;
    protected String mServiceType;
    protected ICallbackMethods mCallbackHandler;
    protected String mPackageSign;
    protected IBinder mToken;
    protected byte[] mReturnData;
    /**
     * Stays 0 until a step fails; it is reported to the caller and also used as the Message what
     * value in informMainThread.
     */
    protected int mOpResult;
    protected byte[] mSessionKey;
    protected byte[] mSelfId;
    protected byte[] mPeerPubKey;
    protected byte[] mChallenge;
    /**
     * Exists only when the constructor received a positive timeout.
     */
    private Timer mTimer;
    private RemindTask mTimerTask;
    /**
     * Holds the last envelope sent, so ReSendTask can repeat it unchanged.
     */
    private byte[] mPassthroughData;
    private Timer mReSendTimer;
    private ReSendTask mReSendTask;
    /**
     * Counts successful resends only; ReSendTask gives up once it reaches 5.
     */
    private int mReSendCounter;

    public RequestBase(@NonNull OperationParams params, String packageName, Handler handler, long timeout,
        boolean isClient) {
        extractSessionInfo(params, packageName);
        this.isClient = isClient;
        mCallerPkgName = packageName;
        mServiceType = params.getServiceType();
        mCallbackHandler = params.getCallbackHandler();
        mPackageSign = params.getPackageSign();
        mHandler = handler; // for interaction with service thread
        // Timer.schedule takes milliseconds, so timeout is a delay in ms; a value of 0 or below
        // leaves the request without a timeout.
        mCurrentVersion = HnDeviceAuthService.getVersionInfo();
        if (timeout > 0) {
            mTimer = new Timer();
            mTimerTask = new RemindTask();
            mTimer.schedule(mTimerTask, timeout);
        }
        mOpResult = 0;
        mReturnData = new byte[0];
        mPassthroughData = new byte[0];
        mTaskList = new ArrayList<TaskBase>(TASKLIST_INIT_SIZE);
        // Both start as 16 zero bytes until a task supplies a key through onRequestKeyUpdate.
        mSessionKey = new byte[16];
        mChallenge = new byte[16];
        mKeyManager = KeyManagerFactory.getKeyManagerSingleInstance();
        mReSendCounter = 0;
        // Only clients resend; the task is created here but is first scheduled after a successful
        // send.
        if (isClient) {
            mReSendTimer = new Timer();
            mReSendTask = new ReSendTask();
        }
    }

    /**
     * Extract request ID, peer ID and token from the request params
     *
     * @param params Request param
     * @param packageName Package name
     */
    private void extractSessionInfo(OperationParams params, String packageName) {
        // The peer ID and token are stored but not logged; only request ID, package and service
        // type reach the log.
        mRequestId = params.getReqId();
        String serviceType = params.getServiceType();
        mPeerId = params.getPeerId();
        mToken = params.getToken();
        LogUtils.info(TAG,
            "requestId = " + mRequestId + " "
                + "packageName = " + packageName + " "
                + "serviceType = " + serviceType);
    }

    /**
     * A message without a payload object fails, which makes processReceivedData cancel the
     * request.
     */
    private boolean checksVersion(JSONObject jsonObject) {
        JSONObject payLoad;
        try {
            payLoad = jsonObject.getJSONObject(GlobalConstants.KEY_PAY_LOAD);
        } catch (JSONException ex) {
            LogUtils.error(TAG, "bad payload in passthrough data");
            return false;
        }

        // Status 3840 negotiates with decideVersion, status 61440 verifies with
        // parseAndCheckVersion, and any other status skips version checks entirely.
        if (mRequestStatus.getStatus() == 3840) {
            return decideVersion(payLoad);
        } else if (mRequestStatus.getStatus() == 61440) {
            return parseAndCheckVersion(payLoad);
        }
        return true;
    }

    /**
     * Passes only if algorithm negotiation succeeds and the local version string also equals the
     * peer's current version; either failure notifies the peer and halts.
     */
    private boolean handleVersionChange(VersionInfo peerVersion) {
        if (!versionAgreement(peerVersion)) {
            // notify peer to stop negotiate
            mOpResult = -268435446;
            informPeerAndCancel();
            return false;
        } else if (!mCurrentVersion.getLocalVersion().equals(peerVersion.getCurrentVersion())) {
            LogUtils.error(TAG, "the agreed version is different from peer's");
            mOpResult = -268435446;
            informPeerAndCancel();
            return false;
        }
        return true;
    }

    /**
     * An empty buffer returns without counting, so nothing was ever sent and no attempt is used
     * up.
     */
    private void resendPassthroughData() {
        // resend passthrough data
        if (mPassthroughData == null || mPassthroughData.length == 0) {
            LogUtils.debug(TAG, "nothing need to resend");
            return;
        }

        boolean sendOk = false;
        try {
            sendOk = mCallbackHandler.onPassthroughDataGenerated(mRequestId, mPassthroughData);
            LogUtils.debug(TAG, "resend passthrough data of request " + mRequestId);
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "resend passthrough data of request "
                + mRequestId + "error : can't invoke callback method");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when resend passthrough data");
        }
        // failed to resend, stop request
        if (!sendOk) {
            mOpResult = -268435447;
            halt();
        } else {
            mReSendCounter++;
        }
    }

    /**
     * Failures are only logged; the request keeps running even if the caller never receives the
     * key.
     */
    private void returnSessionKey() {
        // send session key to caller
        try {
            LogUtils.debug(TAG, "invoke callback onSessionKeyReturned");
            mCallbackHandler.onSessionKeyReturned(mRequestId, mReturnData);
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "invoke callback onSessionKeyReturned error");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when return session key");
        }
    }

    /**
     * Builds the envelope {auth form (AuthRequest only), message code, payload} and sends it. At
     * status 0 the payload gains both the version and the operation code; at 3840 only the
     * version; later statuses send the payload as given.
     */
    private boolean sentPassthroughData(int msgCode, JSONObject jsonObject) {
        JSONObject out = new JSONObject();
        try {
            if (this instanceof AuthRequest) {
                out.put(GlobalConstants.KEY_AUTH_FORM, AUTH_FORM_DAS);
            }
            out.put(GlobalConstants.KEY_MESSAGE, msgCode);

            if (mRequestStatus.getStatus() == 0
                || mRequestStatus.getStatus() == 3840) {
                jsonObject.put(GlobalConstants.KEY_VERSION, getVersionInfo());
            }

            if (mRequestStatus.getStatus() == 0) {
                jsonObject.put(GlobalConstants.KEY_OPERATION_CODE, mRequestOp.toInt());
            }

            out.put(GlobalConstants.KEY_PAY_LOAD, jsonObject);
        } catch (JSONException ex) {
            // A JSON failure is only logged, so whatever fields were already put are still sent.
            LogUtils.error(TAG, "cannot generate passthrough data in JSON format");
        }

        boolean sendOk = false;
        try {
            mPassthroughData = CommonUtils.stringToBytes(out.toString());
            sendOk = mCallbackHandler.onPassthroughDataGenerated(mRequestId, mPassthroughData);
            LogUtils.info(TAG, "send passthrough data of request " + mRequestId);
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "send passthrough data of request "
                + mRequestId + "error : can't invoke callback method");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when send passthrough data");
        }
        // if sent, start the resend timer and advance the status
        if (sendOk) {
            if (mReSendTimer != null) {
                mReSendTimer.schedule(mReSendTask, 6000, 6000); // 6s
            }
            // Status 65280 is the one status that does not advance on a send.
            if (mRequestStatus.getStatus() != 65280) {
                mRequestStatus.nextStatus();
            }
        }
        return sendOk;
    }

    /**
     * Negotiates the algorithm set with the peer and pushes the result into every queued task so
     * they all use the same configuration.
     */
    private boolean versionAgreement(VersionInfo peerVersionInfo) {
        String peerVersion = peerVersionInfo.getCurrentVersion();
        if (peerVersion == null) {
            LogUtils.error(TAG, "get peer version failed");
            mOpResult = -268435446;
            informPeerAndCancel();
            return false;
        }

        // A peer reporting "1.0.0" is followed completely: its configuration replaces the local
        // one with no intersection check.
        if (peerVersion.equals("1.0.0")) {
            LogUtils.info(TAG, "peer is 1.0 device");
            mCurrentVersion = new ConfiguredVersionInfo(peerVersion);
            for (TaskBase mTask : mTaskList) {
                mTask.setCurrentVersion(mCurrentVersion);
            }
            return true;
        }

        ConfiguredVersionInfo supportedVersionInfo = new ConfiguredVersionInfo(peerVersion);
        // The two support masks are ANDed; for example peer 0b0110 and local 0b0011 give 0b0010,
        // so the new configuration keeps the local version with mask 0b0010. A result of 0 means
        // there is no common algorithm.
        int intersectionSign = supportedVersionInfo.getSupportAlgorithms() & mCurrentVersion.getSupportAlgorithms();
        if (intersectionSign == 0) {
            mOpResult = -268435446;
            informPeerAndCancel();
            return false;
        }
        mCurrentVersion = new ConfiguredVersionInfo(mCurrentVersion.getHichainVersion(), intersectionSign);
        for (TaskBase mTask : mTaskList) {
            mTask.setCurrentVersion(mCurrentVersion);
        }
        return true;
    }

    /**
     * Compute PSK
     */
    public void computePsk() {
        // Requires a non-empty peer ID; the key manager's error code is only logged and not
        // returned to the caller.
        if (mPeerId != null && mPeerId.length > 0) {
            LogUtils.debug(TAG, "start compute PSK");
            CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
            int errorCode = mKeyManager.computePsk(callerInfo, mSelfId, mPeerId);
            if (errorCode != 0) {
                LogUtils.error(TAG, "generate PSK failed");
            }
        } else {
            LogUtils.error(TAG, "invalid peer ID");
        }
    }

    /**
     * A payload without a version object is accepted and keeps the current configuration; only a
     * failed agreement returns false.
     */
    public boolean decideVersion(@NonNull JSONObject payLoad) {
        try {
            VersionInfo peerVersion = new VersionInfo(payLoad.getJSONObject(GlobalConstants.KEY_VERSION));
            if (!versionAgreement(peerVersion)) {
                LogUtils.error(TAG, "version agreement failed");
                mOpResult = -268435446;
                return false;
            }
            return true;
        } catch (JSONException ex) {
            LogUtils.error(TAG, "no peer's version data, use default version: " + mCurrentVersion);
            return true;
        }
    }

    /**
     * mCurrentTask must already be set by doStart or processReceivedData. informPeerAndCancel ends
     * with halt, so the caller is notified once through onOperationFinished.
     */
    public void doCancel() {
        String logPrintText = "request is cancelled: " + mRequestId + " "
            + "current ReturnCode: " + String.format(Locale.ENGLISH, " 0x%08x", mOpResult)
            + String.format(Locale.ENGLISH, " current status = 0x%04x", mRequestStatus.getStatus());
        LogUtils.info(TAG, logPrintText);

        /* notify abandon the process of authentication and force to be cancelled */
        mCurrentTask.doCancel();
        mOpResult = -2147483646;
        informPeerAndCancel();
        LogUtils.info(TAG, "request " + mRequestId + " is cancelled as demanded");
    }

    /**
     * mTaskList must be non-empty, since get(0) throws otherwise; the first task receives the
     * current result, data and session key.
     */
    public void doStart() {
        mCurrentTask = mTaskList.get(0);
        mCurrentTask.init(mOpResult, mReturnData, mSessionKey);
        mCurrentTask.doStart();
    }

    /**
     * Reports the result with data to the caller first, then posts mOpResult to the service
     * handler.
     */
    public void doStop() {
        try {
            mCallbackHandler.onOperationFinishedWithData(mRequestId, mRequestOp.toInt(), mOpResult, mReturnData);
            LogUtils.info(TAG, "return operation result to caller");
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "return operation result to caller error");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when return operation result with data");
        }
        informMainThread(mOpResult);
    }

    public ICallbackMethods getCallbackHandler() {
        return mCallbackHandler;
    }

    /**
     * Empty hook that does nothing here.
     */
    public void getLocalData(OperationParams params) {
    }

    /**
     * A null argument keeps the existing mPeerId; success means only that the key manager returned
     * a non-null key.
     */
    public boolean getPeerPubKey(byte[] peerId) {
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        if (peerId != null) {
            mPeerId = peerId.clone();
        }
        mPeerPubKey = mKeyManager.getPublicKey(callerInfo, mPeerId, 1);
        return mPeerPubKey != null;
    }

    public OperationCode getRequestOperation() {
        return mRequestOp;
    }

    public StatusBase getRequestStatus() {
        return mRequestStatus;
    }

    public String getSessionId() {
        return mRequestId;
    }

    public IBinder getToken() {
        return mToken;
    }

    /**
     * After versionAgreement this reflects the negotiated configuration rather than the one read
     * at construction.
     */
    @NonNull
    public JSONObject getVersionInfo() {
        VersionInfo version = new VersionInfo(mCurrentVersion.getLocalVersion(), mCurrentVersion.getMinVersion());
        return version.getJsonVersionInfo();
    }

    /**
     * Stops resending, tells the service thread, reports the result to the caller, then marks the
     * status halted. The overall timeout timer is left for stopTimer.
     */
    public void halt() {
        if (mReSendTimer != null) {
            mReSendTimer.cancel();
            mReSendTimer = null;
        }
        if (mReSendTask != null) {
            mReSendTask.cancel();
            mReSendTask = null;
        }
        String logPrintText = "request halts: " + mRequestId + " "
            + "current ReturnCode: " + String.format(Locale.ENGLISH, " 0x%08x", mOpResult)
            + String.format(Locale.ENGLISH, " current status = 0x%04x", mRequestStatus.getStatus());
        LogUtils.warn(TAG, logPrintText);
        informMainThread(mOpResult);

        try {
            mCallbackHandler.onOperationFinished(mRequestId, mRequestOp.toInt(), mOpResult);
            LogUtils.info(TAG, "return operation result to caller");
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "return operation result to caller error");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when return operation result with data");
        }
        mRequestStatus.halt();
        LogUtils.info(TAG, "request " + mRequestId + " is cancelled");
    }

    /**
     * The result becomes Message.what and the JSON object carries the session ID and package name,
     * so the handler can tell which request sent it; nothing is posted when mHandler is null.
     */
    public void informMainThread(int opResult) {
        mOpResult = opResult;
        String logPrintText = "informMainThread : request: " + mRequestId + " "
            + "current ReturnCode: " + String.format(Locale.ENGLISH, " 0x%08x", mOpResult)
            + String.format(Locale.ENGLISH, " request status = %04x", mRequestStatus.getStatus());
        LogUtils.debug(TAG, logPrintText);

        if (mHandler != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(GlobalConstants.KEY_SESSION_ID, mRequestId);
                jsonObject.put(GlobalConstants.KEY_PKG_NAME, mCallerPkgName);
                Message.obtain(mHandler, opResult, jsonObject).sendToTarget();
            } catch (JSONException ex) {
                LogUtils.warn(TAG, "fail to inform the main thread of DeviceAuthService");
            }
        }
    }

    /**
     * Inform computePsk
     */
    public void informMainThreadToComputePsk() {
        LogUtils.info(TAG, "inform main thread to compute PSK");
        if (mHandler != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(GlobalConstants.KEY_SESSION_ID, mRequestId);
                jsonObject.put(GlobalConstants.KEY_PKG_NAME, mCallerPkgName);
                // Uses the fixed what value -65536 in place of a result, so the handler can tell
                // this message from a result report.
                Message.obtain(mHandler, -65536, jsonObject).sendToTarget();
            } catch (JSONException ex) {
                LogUtils.warn(TAG, "fail to inform the main thread of DeviceAuthService to compute PSK");
            }
        } else {
            LogUtils.error(TAG, "empty message handler, fail to compute PSK");
        }
    }

    /**
     * Sends {message: 32896, payload: {errCode: mOpResult}}, ignores whether the send succeeded,
     * and always halts afterwards, even after an exception.
     */
    public void informPeerAndCancel() {
        try {
            JSONObject out = new JSONObject();
            out.put(GlobalConstants.KEY_ERR_CODE, mOpResult);
            JSONObject payload = new JSONObject();
            payload.put(GlobalConstants.KEY_MESSAGE, 32896);
            payload.put(GlobalConstants.KEY_PAY_LOAD, out);
            mCallbackHandler.onPassthroughDataGenerated(mRequestId, CommonUtils.stringToBytes(payload.toString()));
            LogUtils.info(TAG, "inform peer to cancel request " + mRequestId);
        } catch (JSONException ex) {
            LogUtils.error(TAG, "cannot generate inform message");
        } catch (RemoteException ex) {
            LogUtils.error(TAG, "inform peer to cancel request " + mRequestId + "error.");
        } catch (Exception ex) {
            LogUtils.error(TAG, "unknown exception occurs when inform peer to cancel request " + mRequestId);
        }
        halt();
    }

    /**
     * A null from processSentData means a subclass holds the message back, so true is returned
     * with nothing sent.
     */
    @Override
    public boolean onDataSent(int msgCode, JSONObject peerMsg) {
        ReceivedData receivedData = processSentData(msgCode, peerMsg);
        if (receivedData == null) {
            LogUtils.debug(TAG, "don't send, need further process");
            return true;
        }
        return sentPassthroughData(receivedData.getMessageCode(), receivedData.getPayload());
    }

    @Override
    public void onRequestKeyUpdate() {
        // Copies the active task's key here; the next task receives it through init in
        // onTaskFinished.
        mSessionKey = mCurrentTask.getSessionKey();
    }

    /**
     * Null or empty data is ignored; otherwise a copy is kept in mReturnData before it is returned
     * to the caller.
     */
    @Override
    public void onSessionKeyReturned(byte[] returnData) {
        if (returnData == null || returnData.length == 0) {
            LogUtils.error(TAG, "intent to return empty session key");
            return;
        }
        mReturnData = returnData.clone();
        returnSessionKey();
    }

    /**
     * Called when a task fails while key info is present; subclasses may override
     */
    public void onTaskError() {
    }

    /**
     * Results from requests already cancelled or finished are dropped, so a late task callback
     * cannot restart them.
     */
    @Override
    public void onTaskFinished(int opResult, byte[] returnData) {
        if (mRequestStatus.isCancelled() || mRequestStatus.isFinished()) {
            return;
        }

        mOpResult = opResult;
        // With key info present, a failure goes to onTaskError and the task is not removed from
        // the list.
        if (mOpResult != 0 && mKeyInfoSize > 0) {
            onTaskError();
            return;
        }
        if (returnData != null) {
            mReturnData = returnData.clone();
        } else {
            mReturnData = new byte[0];
        }
        mTaskList.remove(0);

        // A failure cancels the request unless the next task is an UnbindTask, which lets cleanup
        // run even after an error.
        if (mOpResult != 0 && mTaskList.size() > 0 && !(mTaskList.get(0) instanceof UnbindTask)) {
            informPeerAndCancel();
            return;
        }

        onTaskSucceed();

        // The next task starts with the previous result, data and session key. Only a client
        // starts it here; otherwise it waits for peer data through processReceivedData.
        if (mTaskList.size() > 0) {
            mCurrentTask = mTaskList.get(0);
            mCurrentTask.init(mOpResult, mReturnData, mSessionKey);
            prepareNextTask();
            if (mRequestStatus.isClient()) {
                // do start next task
                mCurrentTask.doStart();
            }
        } else {
            // An empty list means every task succeeded, so the status advances once more and
            // doStop reports the result with data.
            mRequestStatus.nextStatus();
            LogUtils.debug(TAG,
                String.format(Locale.ENGLISH, "mRequestStatus = 0x%04x", mRequestStatus.getStatus()));
            // do stop and return session key
            doStop();
        }
    }

    /**
     * Uses the same liveness and key-info guards as onTaskFinished, then halts without notifying
     * the peer.
     */
    @Override
    public void onTaskHalted(int opResult) {
        if (mRequestStatus.isCancelled() || mRequestStatus.isFinished()) {
            return;
        }

        mOpResult = opResult;
        if (mOpResult != 0 && mKeyInfoSize > 0) {
            onTaskError();
            return;
        }
        halt();
    }

    /**
     * Called after a task finishes successfully; subclasses may override
     */
    public void onTaskSucceed() {
    }

    /**
     * The IDs are logged through the masking helper, so the raw values are not printed in full.
     */
    public ProcessedSessionInfo packSessionInfo() {
        ProcessedSessionInfo processedSessionInfo = new ProcessedSessionInfo(mSelfId, mPeerId, mCallerPkgName,
            mKeyAttribute, mAlias);
        processedSessionInfo.setKeyInfoSize(mKeyInfoSize);
        processedSessionInfo.setReqId(mRequestId);
        processedSessionInfo.setServiceType(mServiceType);
        LogUtils.infoWithMask(TAG, "selfId = ", mSelfId);
        LogUtils.infoWithMask(TAG, "peerId = ", mPeerId);
        return processedSessionInfo;
    }

    /**
     * Unlike decideVersion, this also requires the peer's current version to match the local
     * version exactly.
     */
    public boolean parseAndCheckVersion(@NonNull JSONObject payLoad) {
        try {
            VersionInfo peerVersion = new VersionInfo(payLoad.getJSONObject(GlobalConstants.KEY_VERSION));
            if (!handleVersionChange(peerVersion)) {
                LogUtils.error(TAG, "version agreement failed");
                mOpResult = -268435446;
                return false;
            }
        } catch (JSONException ex) {
            LogUtils.error(TAG, "no peer's version data, use default version: " + mCurrentVersion);
            return true;
        }
        return true;
    }

    /**
     * Hook that runs after the next task is initialised and before it starts; empty here.
     */
    public void prepareNextTask() {
    }

    /**
     * Hook for subclasses; returning null cancels the request with result 1.
     */
    public JSONObject preprocessReceivedData(JSONObject passthroughData) {
        return passthroughData;
    }

    /**
     * Synchronized so that peer messages for one request are handled one at a time.
     */
    public synchronized void processReceivedData(@NonNull final JSONObject passthroughData, final IBinder token) {
        // The token is compared by reference, so it must be the same IBinder object given in the
        // request params.
        if (token != mToken) {
            LogUtils.warn(TAG, "receive passthrough data with illegal token");
            return;
        }

        if (mRequestStatus.isFinished() || mRequestStatus.isCancelled()) {
            LogUtils.warn(TAG, "receive passthrough data to death request");
            return;
        }

        if (!checksVersion(passthroughData)) {
            LogUtils.error(TAG, "checks version failed");
            informPeerAndCancel();
            return;
        }

        LogUtils.debug(TAG, "start preprocessReceivedData");
        JSONObject preprocessData = preprocessReceivedData(passthroughData);
        LogUtils.debug(TAG, "preprocessReceivedData ok");
        if (preprocessData == null) {
            mOpResult = 1;
            informPeerAndCancel();
            return;
        }

        mCurrentTask = mTaskList.get(0);
        ReceivedData data = mCurrentTask.checkReceivedData(preprocessData);
        int msgCode = data.getMessageCode();
        JSONObject msg = data.getPayload();

        // A bad or out-of-order message is dropped without cancelling, so the request can still
        // receive a valid message later.
        if (msgCode == 65535 || msg == null) {
            LogUtils.error(TAG, "receive passthrough data in bad format or with mismatched status");
            return;
        }

        String logPrintText = String.format(Locale.ENGLISH, "receive message code = 0x%04x", msgCode)
            + String.format(Locale.ENGLISH, " status = 0x%04x", mRequestStatus.getStatus());
        LogUtils.debug(TAG, logPrintText);

        // A cancelled TimerTask or Timer cannot be scheduled again, so fresh ones are made for the
        // next successful send.
        if (mRequestStatus.isClient()) {
            if (mReSendTimer != null && mReSendTask != null) {
                // cancel resend task and timer
                mReSendTask.cancel();
                mReSendTimer.cancel();
            }
            // create new resend task and timer
            mReSendTask = new ReSendTask();
            mReSendTimer = new Timer();
        }
        LogUtils.debug(TAG, "request pass passthrough data to task");
        mCurrentTask.processReceivedData(msgCode, msg);
    }

    /**
     * Default hook that passes every message through unchanged.
     */
    public ReceivedData processSentData(int msgCode, JSONObject passthroughData) {
        return new ReceivedData(msgCode, passthroughData);
    }

    /**
     * Cancels both timers and clears them; each one is handled only when it and its task both
     * exist.
     */
    public void stopTimer() {
        LogUtils.info(TAG, "stop request timer");
        if (mTimer != null && mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer.cancel();
            mTimer = null;
        }
        LogUtils.info(TAG, "stop resend timer");
        if (mReSendTimer != null && mReSendTask != null) {
            mReSendTask.cancel();
            mReSendTask = null;
            mReSendTimer.cancel();
            mReSendTimer = null;
        }
    }

    /**
     * Fires once when the timeout ends; a request still alive has its current task cancelled and
     * the peer notified.
     */
    public class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (!mRequestStatus.isCancelled() && !mRequestStatus.isFinished()) {
                if (mCurrentTask != null) {
                    // cancel the process on calling library API
                    mCurrentTask.doCancel();
                } else {
                    LogUtils.error(TAG, "mCurrentTask == null");
                }
                mOpResult = -268435453;
                LogUtils.error(TAG, "request " + mRequestId + " timeout");
                // notify peer to stop parsing
                informPeerAndCancel();
            }
        }
    }

    /**
     * Runs every 6 s after a send. After 5 counted resends it stops its own timer and cancels the
     * request with the same result value used for the timeout.
     */
    public class ReSendTask extends TimerTask {
        @Override
        public void run() {
            if (mReSendCounter >= 5) {
                LogUtils.error(TAG, "exceed maximum resend times");
                mOpResult = -268435453;
                // cancel resend task and timer
                if (mReSendTimer != null && mReSendTask != null) {
                    mReSendTask.cancel();
                    mReSendTask = null;
                    mReSendTimer.cancel();
                    mReSendTimer = null;
                }
                informPeerAndCancel();
            } else {
                resendPassthroughData();
            }
        }
    }
}
