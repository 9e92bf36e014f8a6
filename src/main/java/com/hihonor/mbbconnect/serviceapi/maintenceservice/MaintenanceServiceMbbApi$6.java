/*
 * Parses a device-management reply into an ErrorCodeModel and hands the whole model to the
 * listener's success path. The caller must check whether the code means success.
 */
package com.hihonor.mbbconnect.serviceapi.maintenceservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

/**
 * 返回错误码模型的结果回调
 */
public class MaintenanceServiceMbbApi$6 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel result = DeviceManageMbbLayer.parseErrorCode(data);
        listener.onSuccess(result);
    }

    protected MaintenanceServiceMbbApi$6() {
        super(null);
    }
}
