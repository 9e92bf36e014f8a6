/*
 * Parses a reply with the error-with-default parser, logs the resulting error code under the
 * shared service tag, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$5 extends ResultListenerAdapter {
    /**
     * Must be set before a reply arrives, because onSuccess calls it without checking for null.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$5() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        // 解析结果数据
        ErrorCodeModel updateCycleWithDefaultEntity = TempServiceMbbLayer.parseTempErrorWithDefault(
                resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), updateCycleWithDefaultEntity.getErrorCode());
        listener.onSuccess(updateCycleWithDefaultEntity);
    }
}
