/*
 * Parses a reply with the error-code-only parser and forwards the model straight to the held
 * listener, without logging anything.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$15 extends ResultListenerAdapter {
    /**
     * Must be set before a reply arrives, because onSuccess calls it without a null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$15() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel errorCodeModel = TempServiceMbbLayer.parseTempErrorCodeOnly(resultInfo);
        listener.onSuccess(errorCodeModel);
    }
}
