/*
 * Parses an acknowledgement with parseFunctionSetAck and branches on isSuccess(): success passes
 * the whole FunctionSetResult, failure passes only its result code to onFailed.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$8 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        FunctionSetResult functionSetResult = IntelligentServiceMbbLayer.parseFunctionSetAck(data);
        // On failure the result object itself is not delivered; the caller sees only the int code
        // from getResultCode().
        if (functionSetResult.isSuccess()) {
            listener.onSuccess(functionSetResult);
        } else {
            listener.onFailed(functionSetResult.getResultCode());
        }
    }

    protected IntelligentServiceMbbApi$8() {
        super(null);
    }
}
