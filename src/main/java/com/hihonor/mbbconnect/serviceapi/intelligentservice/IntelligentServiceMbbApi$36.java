/*
 * Parses a reply into a PriorityDeviceInfo, logs its enabled flag and error code under the shared
 * tag, and passes the whole object to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.PriorityDeviceInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$36 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        PriorityDeviceInfo stateInfo = IntelligentServiceMbbLayer.parsePriorityDeviceInfo(data);
        // The error code is only logged; a nonzero code still reaches onSuccess, so the caller
        // must check getErrorCode().
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "getDoubleConnectPriorityDevice isAuto is：" + stateInfo.isEnabled() + "errorCode is:" + stateInfo.getErrorCode());
        listener.onSuccess(stateInfo);
    }

    protected IntelligentServiceMbbApi$36() {
        super(null);
    }
}
