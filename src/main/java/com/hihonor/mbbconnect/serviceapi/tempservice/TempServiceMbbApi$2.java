/*
 * Turns reply bytes into a temperature model with parseTemperature, logs its error code under the
 * service tag, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$2 extends ResultListenerAdapter {
    /**
     * Must be assigned before onSuccess runs, since it is called there without checking for null.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$2() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        // 解析结果数据
        ErrorCodeModel temperatureEntity = TempServiceMbbLayer.parseTemperature(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), temperatureEntity.getErrorCode());
        listener.onSuccess(temperatureEntity);
    }
}
