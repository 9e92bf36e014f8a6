/*
 * Parses an OTA check reply and hands the unwrapped OtaCheckResult to the listener's success path
 * whatever its own success flag says. checkDeviceOtaState, by contrast, splits on isSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.otaservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.otaservice.OtaCheckResult;
import com.hihonor.mbbconnect.mbblayer.otaservice.OtaServiceMbbLayer;

/**
 * ota检查结果回调，直接返回解析后的检查结果
 */
public class OtaServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        OtaCheckResult result = OtaServiceMbbLayer.parseOtaCheckResult(data).get();
        listener.onSuccess(result);
    }

    protected OtaServiceMbbApi$2() {
        super(null);
    }
}
