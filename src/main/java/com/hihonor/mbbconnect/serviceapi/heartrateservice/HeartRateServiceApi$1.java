/*
 * Handles the reply to an open-real-time-heart-rate request by parsing the error code and logging
 * it at debug level. The adapter is built with a null listener, so no caller receives a result.
 */
package com.hihonor.mbbconnect.serviceapi.heartrateservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.heartrateservice.HeartRateMbbLayer;

/**
 * 打开实时心率的结果回调，仅记录日志
 */
public class HeartRateServiceApi$1 extends ResultListenerAdapter {

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel errorCodeModel = HeartRateMbbLayer.parseErrorCode(data);
        // The tag comes from HeartRateServiceApi, so these entries share that class's log tag.
        Logger2.logDebug(HeartRateServiceApi.getTag(), new Object[]{"openRealTimeHeartRate errorCodeModel = %s", errorCodeModel.getErrorCode()});
    }

    protected HeartRateServiceApi$1() {
        super(null);
    }
}
