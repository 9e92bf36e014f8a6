/*
 * Parses a reply into a DoubleClickSwitchInfo, logs its double-click state and error code under
 * the shared tag, and passes the whole object to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.DoubleClickSwitchInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$34 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        DoubleClickSwitchInfo stateInfo = IntelligentServiceMbbLayer.parseDoubleClickSwitchInfo(data);
        // The error code is only logged; a nonzero code still reaches onSuccess, so the caller
        // must check getErrorCode() itself.
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "getDoubleConnectSwitch is：" + stateInfo.getDoubleClickState() + "errorCode is:" + stateInfo.getErrorCode());
        listener.onSuccess(stateInfo);
    }

    protected IntelligentServiceMbbApi$34() {
        super(null);
    }
}
