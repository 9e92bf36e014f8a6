/*
 * Parses a reply with the identity-verification parser, logs the error code after a fixed open-id
 * label, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$16 extends ResultListenerAdapter {
    /**
     * Must be assigned before onSuccess runs, since it is called there without checking for null.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$16() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel tempErrorEntity = TempServiceMbbLayer.parseIdentityVerification(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), "bindingIdentityByOpenId" + tempErrorEntity.getErrorCode());
        listener.onSuccess(tempErrorEntity);
    }
}
