/*
 * Deletes the stored authentication info for mPeerId through the key manager as soon as the task
 * starts, then stops; no messages are exchanged. The result of the previous task, passed through
 * init, decides how a failed delete is reported.
 */
package com.hihonor.deviceauthengine.task;

import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.interfaces.TaskFeedback;
import com.hihonor.deviceauthengine.status.UnbindTaskStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.KeyStructs;
import com.hihonor.deviceauthengine.structs.ProcessedSessionInfo;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONObject;

public class UnbindTask extends TaskBase {
    /**
     * The previous task's result, set by init. It stays 0 if init is never called.
     */
    private int mPreOpResult;

    public UnbindTask(ProcessedSessionInfo sessionInfo, TaskFeedback taskCallback) {
        super(sessionInfo, taskCallback);
        mTaskStatus = new UnbindTaskStatus();
    }

    @Override
    public void doStart() {
        LogUtils.infoWithMask("HichainDevAuthTask", "deleteId = ", mPeerId);
        CallerInfo callerInfo = new CallerInfo(mCallerPkgName, mServiceType, mKeyAttribute, mAlias);
        KeyStructs.OpResult deleteResult = mKeyManager.deleteAuthInfo(callerInfo, mPeerId, null);
        // The delete is reported as 2 only after a successful earlier step. For example, with a
        // prior 0 and a delete of 5 the result is 2; with a prior 3 and a delete of 5 it is 5.
        if (mPreOpResult == 0
                && deleteResult.getResult() != 0) {
            mOpResult = 2;
        } else {
            mOpResult = deleteResult.getResult();
        }
        mReturnData = deleteResult.getAdditionalInfo();
        mTaskStatus.nextStatus();
        doStop();
    }

    @Override
    public void init(int preOpResult, byte[] preData, byte[] preReturnData) {
        super.init(preOpResult, preData, preReturnData);
        mPreOpResult = preOpResult;
    }

    @Override
    public void processReceivedData(int msgType, JSONObject payload) {
    }
}
