/*
 * Handles the reply to a set-device-language request. The payload is parsed into an error-code
 * model, and the model's isSuccess flag picks the listener's success or failure path.
 */
package com.hihonor.mbbconnect.serviceapi.frontservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.frontservice.FontServiceMbbLayer;

/**
 * 设置设备语言的结果回调
 */
public class FontServiceApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel result = FontServiceMbbLayer.parseErrorCodeAlias(data);
        // The same error code is passed on both paths, so only the callback chosen tells the
        // caller the outcome.
        if(result.isSuccess()){
            listener.onSuccess(result.getErrorCode());
        }else{
            listener.onFailed(result.getErrorCode());
        }
    }

    protected FontServiceApi$2() {
        super(null);
    }
}
