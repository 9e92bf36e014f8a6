/*
 * Parses a reply with parseFunctionSetReply and passes the FunctionSetResult to listener whether
 * or not that result reports success.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$10 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        FunctionSetResult functionSetResult = IntelligentServiceMbbLayer
            .parseFunctionSetReply(data);
        listener.onSuccess(functionSetResult);
    }

    /**
     * onFailed is not overridden, so failures get whatever handling ResultListenerAdapter gives
     * the null passed here.
     */
    protected IntelligentServiceMbbApi$10() {
        super(null);
    }
}
