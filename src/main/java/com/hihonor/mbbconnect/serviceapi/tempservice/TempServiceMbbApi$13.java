/*
 * Converts reply bytes into an error-code model with the body-temperature parser, logs its error
 * code under the service tag, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$13 extends ResultListenerAdapter {
    /**
     * Must be assigned before onSuccess fires, since the call to it has no null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$13() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        ErrorCodeModel temperatureEntity = TempServiceMbbLayer.parseBodyTemperature(
                resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), temperatureEntity.getErrorCode());
        listener.onSuccess(temperatureEntity);
    }
}
