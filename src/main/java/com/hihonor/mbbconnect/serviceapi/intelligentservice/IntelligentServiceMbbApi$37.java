/*
 * Parses a reply with parsePriorityDeviceInfoError into an ErrorCodeModel, logs its code and
 * passes the model to onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$37 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel errorCodeModel = IntelligentServiceMbbLayer.parsePriorityDeviceInfoError(data);
        // Whatever the code, the outcome goes through onSuccess; the caller tells success from
        // failure by reading getErrorCode() on the model.
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "setDoubleConnectPriorityDevice errorCode is:" + errorCodeModel.getErrorCode());
        listener.onSuccess(errorCodeModel);
    }

    protected IntelligentServiceMbbApi$37() {
        super(null);
    }
}
