/*
 * Parses a reply with the binding-identity parser, logs the resulting error code under the service
 * tag, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$11 extends ResultListenerAdapter {
    /**
     * Must be set before onSuccess runs, since it is dereferenced there without a null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$11() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel identityEntity = TempServiceMbbLayer.parseBindingIdentity(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), identityEntity.getErrorCode());
        listener.onSuccess(identityEntity);
    }
}
