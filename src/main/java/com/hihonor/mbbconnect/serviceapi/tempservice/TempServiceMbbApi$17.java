/*
 * Parses a reply with the identity-verification parser, logs the error code after a fixed
 * certificate label, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$17 extends ResultListenerAdapter {
    /**
     * Must be set before a reply arrives, because onSuccess dereferences it without a null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$17() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel tempErrorEntity = TempServiceMbbLayer.parseIdentityVerification(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), "bindingIdentityByCertificate" + tempErrorEntity.getErrorCode());
        listener.onSuccess(tempErrorEntity);
    }
}
