/*
 * Binds two devices. A PakeTask using the caller's pin runs first, and then an
 * ExchangeAuthInfoTask that needs the PAKE challenge. The local identity is the first key entry
 * for the caller package and service type. onTaskSucceed keeps the challenge after PAKE and the
 * peer id after the exchange, and prepareNextTask hands the challenge to the exchange task, so the
 * two tasks must run in this order.
 */
package com.hihonor.deviceauthengine.request;

import android.os.Handler;

import com.hihonor.deviceauthengine.RequestBase;
import com.hihonor.deviceauthengine.TaskBase;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.status.RequestStatus;
import com.hihonor.deviceauthengine.structs.CallerInfo;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.task.ExchangeAuthInfoTask;
import com.hihonor.deviceauthengine.task.PakeTask;
import com.hihonor.deviceauthengine.utils.CommonUtils;
import com.hihonor.deviceauthengine.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindRequest extends RequestBase {
    public BindRequest(OperationParams params, String ownerPkgName, Handler mHandler, boolean isClient, int keyLen) {
        super(params, ownerPkgName, mHandler, 60000L, isClient);
        this.mRequestOp = OperationCode.BIND;
        this.mRequestStatus = new RequestStatus(isClient);
        getLocalData(params);
        TaskBase pakeTask = new PakeTask(packSessionInfo(), this, isClient, params.getPin(), keyLen);
        this.mTaskList.add(pakeTask);
        TaskBase exchangeAuthInfoTask = new ExchangeAuthInfoTask(packSessionInfo(), this, isClient);
        this.mTaskList.add(exchangeAuthInfoTask);
    }

    @Override
    public void doStop() {
        if (this.mCurrentVersion.isSupport(8)) {
            informMainThreadToComputePsk();
        }
        super.doStop();
    }

    @Override
    public void getLocalData(OperationParams params) {
        LogUtils.debug("HichainDevAuthRequest", "get local data");
        CallerInfo callerInfo = new CallerInfo(this.mCallerPkgName, this.mServiceType);
        this.mKeyInfoList = this.mKeyManager.getKeyAndAttribute(callerInfo, 1, 0);
        if (this.mKeyInfoList == null || this.mKeyInfoList.size() == 0) {
            LogUtils.error("HichainDevAuthRequest", "get key attribute failed");
            this.mOpResult = -268435452;
            if (this.isClient) {
                onTaskHalted(-268435452);
            } else {
                informPeerAndCancel();
            }
        } else {
            JSONObject keyInfoData = null;
            try {
                keyInfoData = new JSONObject(this.mKeyInfoList.get(0));
            } catch (JSONException e) {
                LogUtils.error("HichainDevAuthRequest", "can't genetate keyInfoData");
                return;
            }
            this.mSelfId = CommonUtils.toBytesFromHex(keyInfoData.optString("authId", null));
            this.mAlias = keyInfoData.optString("alias", null);
            this.mKeyAttribute = keyInfoData.optString("keyAttr", null);
        }
    }

    @Override
    public void onTaskSucceed() {
        if ((this.mCurrentTask instanceof PakeTask)) {
            this.mChallenge = ((PakeTask) this.mCurrentTask).getChallenge();
        }
        if ((this.mCurrentTask instanceof ExchangeAuthInfoTask)) {
            this.mPeerId = this.mCurrentTask.getPeerId();
        }
    }

    @Override
    public void prepareNextTask() {
        if ((this.mCurrentTask instanceof ExchangeAuthInfoTask)) {
            ((ExchangeAuthInfoTask) this.mCurrentTask).setChallenge(this.mChallenge);
        }
    }
}
