/*
 * Sets up a key-agreement request with a single PakeTask that is built from the caller's pin and
 * key length. Unlike AuthRequest and BindRequest, it reads no local key entry before it builds the
 * task.
 */
package com.hihonor.deviceauthengine.request;

import android.os.Handler;

import com.hihonor.deviceauthengine.RequestBase;
import com.hihonor.deviceauthengine.constants.OperationCode;
import com.hihonor.deviceauthengine.status.RequestStatus;
import com.hihonor.deviceauthengine.structs.OperationParams;
import com.hihonor.deviceauthengine.task.PakeTask;

public final class AuthKeyAgreeRequest extends RequestBase {
    public AuthKeyAgreeRequest(OperationParams params, String ownerPkgName, Handler mHandler, boolean isClient, int keyLen) {
        super(params, ownerPkgName, mHandler, 60000L, isClient);
        this.mRequestOp = OperationCode.AUTH_KEY_AGREEMENT;
        this.mRequestStatus = new RequestStatus(isClient);
        PakeTask authKeyTask = new PakeTask(packSessionInfo(), this, isClient, params.getPin(), keyLen);
        this.mTaskList.add(authKeyTask);
    }
}
