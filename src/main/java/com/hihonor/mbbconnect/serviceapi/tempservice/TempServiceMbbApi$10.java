/*
 * Turns a response payload into an error-code model with the binding-identity-or-negative parser,
 * logs its error code under the service tag, and hands the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$10 extends ResultListenerAdapter {
    /**
     * Must be assigned before a reply arrives, because onSuccess calls it with no null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$10() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel tempErrorEntity = TempServiceMbbLayer.parseBindingIdentityOrNeg(
                resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), tempErrorEntity.getErrorCode());
        listener.onSuccess(tempErrorEntity);
    }
}
