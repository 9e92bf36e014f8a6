package com.hihonor.deviceauthengine.request;

import android.os.Handler;

import com.hihonor.deviceauthengine.RequestBase;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.status.RequestStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.task.RemoveAuthInfoTask;
import com.hihonor.deviceauthengine.task.StsTask;
import com.hihonor.deviceauthengine.task.UnbindTask;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * provide request for unbinding operation
 */
public final class UnbindRequest extends RequestBase {
    /**
     * constructor of UnbindRequest.
     *
     * @param params operation params for unbind operation.
     * @param reqId requestId from caller process.
     * @param responseHandler responseHandler from caller process.
     * @param isClient whether current process is a client device in the binding process.
     */
    public UnbindRequest(OperationParams params, String reqId, Handler responseHandler, boolean isClient) {
        // Tasks are appended in order, and StsTask is added first so that onTaskSucceed can pass
        // its peer id to the tasks added after it.
        super(params, reqId, responseHandler, 60000L, isClient);
        mRequestOp = OperationCode.UNBIND;
        mRequestStatus = new RequestStatus(isClient);
        // This must run before the tasks are built, because the client-side RemoveAuthInfoTask
        // takes mSelfId, which getLocalData fills in.
        getLocalData(params);
        StsTask stsTask = new StsTask(packSessionInfo(), this, isClient, 0);
        mTaskList.add(stsTask);
        // The client removes auth info and then unbinds, while the server side only removes auth
        // info, so its list holds two tasks instead of three.
        if (isClient) {
            RemoveAuthInfoTask removeAuthInfoTask = new RemoveAuthInfoTask(packSessionInfo(), this, mSelfId);
            mTaskList.add(removeAuthInfoTask);
            UnbindTask unbindTask = new UnbindTask(packSessionInfo(), this);
            mTaskList.add(unbindTask);
        } else {
            RemoveAuthInfoTask removeAuthInfoTask = new RemoveAuthInfoTask(packSessionInfo(), this);
            mTaskList.add(removeAuthInfoTask);
        }
    }

    /**
     * Copies the peer id learned by the STS task into every task in the list, the STS task
     * included. Success of any other task changes nothing here.
     */
    @Override
    public void onTaskSucceed() {
        if (mCurrentTask instanceof StsTask) {
            // take mPeerId from the finished sts task
            mPeerId = mCurrentTask.getPeerId();
            /* put mPeerId into params of every task for they can be invoked to access mission critical mPeerId value */
            for (int i = 0; i < mTaskList.size(); i++) {
                mTaskList.get(i).setPeerId(mPeerId);
            }
        }
    }

    /**
     * calculate local keyinfo data required by later procedures.
     *
     * @param opParams operation params for unbind operation.
     */
    @Override
    public void getLocalData(OperationParams opParams) {
        // get keyinfo and key attribute by call keymgmt's getKeyAndAttribute method
        LogUtils.debug("HichainDevAuthRequest", "get local data");
        CallerInfo info = new CallerInfo(mCallerPkgName, mServiceType);
        // Only the first returned entry is read below; further entries are ignored.
        mKeyInfoList = mKeyManager.getKeyAndAttribute(info, 1, 0);
        if (mKeyInfoList == null || mKeyInfoList.size() == 0) {
            LogUtils.error("HichainDevAuthRequest", "get key attribute failed");
            // return error to caller code
            mOpResult = -268435452;
            // A client halts its own request, while a server informs the peer before cancelling.
            if (isClient) {
                onTaskHalted(mOpResult);
            } else {
                informPeerAndCancel();
            }
            return;
        }
        JSONObject keyInfoData;
        try {
            // On a parse failure the method returns with mSelfId, mAlias and mKeyAttribute left as
            // they were.
            keyInfoData = new JSONObject(mKeyInfoList.get(0));
        } catch (JSONException e) {
            LogUtils.error("HichainDevAuthRequest", "can't genetate keyInfoData");
            return;
        }
        // read self id, alias and key attribute from the first key info entry
        mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
        // optString with a null fallback yields null when the key is absent.
        mAlias = keyInfoData.optString("alias", null);
        mKeyAttribute = keyInfoData.optString("keyAttr", null);
    }
}
