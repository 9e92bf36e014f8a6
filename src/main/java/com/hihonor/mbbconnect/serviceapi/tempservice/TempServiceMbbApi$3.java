/*
 * Parses a reply with the single-temperature-precision parser, logs the resulting error code under
 * the service tag, and passes the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$3 extends ResultListenerAdapter {
    /**
     * Must be set before a reply comes in, because onSuccess calls it with no null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$3() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        // 解析结果数据
        ErrorCodeModel tempSingleTempPrecisionEntity =
                TempServiceMbbLayer.parseSingleTempPrecision(resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), tempSingleTempPrecisionEntity.getErrorCode());
        listener.onSuccess(tempSingleTempPrecisionEntity);
    }
}
