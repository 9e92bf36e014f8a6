/*
 * Response handler for a function-set reply. When isSuccess is true, the whole parsed
 * FunctionSetResult goes to listener.onSuccess; otherwise only its result code goes to
 * listener.onFailed. The listener field must be assigned before a reply arrives.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$4 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        FunctionSetResult functionSetResult = DeviceManageMbbLayer.parseFunctionSet(value);
        if (functionSetResult.isSuccess()) {
            listener.onSuccess(functionSetResult);
        } else {
            listener.onFailed(functionSetResult.getResultCode());
        }
    }

    protected DeviceManagerApi$4() {
        super(null);
    }
}
