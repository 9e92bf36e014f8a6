/*
 * Parses a reply with the identity-verification parser, logs its error code under the shared
 * service tag, and passes the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$12 extends ResultListenerAdapter {
    /**
     * Needs to be assigned before a reply comes in, because onSuccess uses it without checking for
     * null.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$12() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel identityEntity = TempServiceMbbLayer.parseIdentityVerification(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), identityEntity.getErrorCode());
        listener.onSuccess(identityEntity);
    }
}
