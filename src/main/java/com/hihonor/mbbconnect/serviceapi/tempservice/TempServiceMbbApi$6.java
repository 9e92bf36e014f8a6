/*
 * Parses a reply with the abnormal-temperature-remind parser, logs the resulting error code under
 * the shared service tag, and forwards the model to the held listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.tempservice.TempServiceMbbLayer;

public class TempServiceMbbApi$6 extends ResultListenerAdapter {
    /**
     * Must be assigned before onSuccess runs, since it is dereferenced there with no null check.
     */
    public RspListener listener;

    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$6() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        // 解析结果数据
        ErrorCodeModel updateCycleWithDefaultEntity = TempServiceMbbLayer.parseAbnormalTempRemind(
                resultInfo);
        Logger2.logInfo(TempServiceMbbApi.getTag(), updateCycleWithDefaultEntity.getErrorCode());
        listener.onSuccess(updateCycleWithDefaultEntity);
    }
}
