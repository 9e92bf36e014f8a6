/*
 * Handles a function-set reply by parsing a FunctionSetResult. A successful result is passed whole
 * to listener.onSuccess, while a failed one reports just getResultCode through listener.onFailed.
 * The public listener field has to be set beforehand, as it is not null-checked.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.FunctionSetResult;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$5 extends ResultListenerAdapter {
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

    protected DeviceManagerApi$5() {
        super(null);
    }
}
