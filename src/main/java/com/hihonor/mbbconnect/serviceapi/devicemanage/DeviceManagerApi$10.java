/*
 * Response handler that parses the reply into an ErrorCodeModel and routes it by isSuccess. On
 * success the error code goes to listener.onSuccess; otherwise the same code goes to
 * listener.onFailed. The listener field must be set before use, since it is not null-checked.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class DeviceManagerApi$10 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(final byte[] value) {
        ErrorCodeModel bytes = DeviceManageMbbLayer.parseErrorCodeEntry(value);
        if (bytes.isSuccess()) {
            listener.onSuccess(bytes.getErrorCode());
        } else {
            listener.onFailed(bytes.getErrorCode());
        }
    }

    protected DeviceManagerApi$10() {
        super(null);
    }
}
