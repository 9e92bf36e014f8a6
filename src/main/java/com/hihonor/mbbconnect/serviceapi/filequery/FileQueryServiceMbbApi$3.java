/*
 * Reads a four-byte error code from the reply and turns it into a plain success or failure
 * callback on the listener.
 */
package com.hihonor.mbbconnect.serviceapi.filequery;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class FileQueryServiceMbbApi$3 extends ResultListenerAdapter {
    public RspListener listener;

    protected FileQueryServiceMbbApi$3() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel errorCodeModel = DeviceManageMbbLayer.parseErrorCodeFourBytes(data);
        // On success the listener gets the constant 100000 rather than a parsed object; otherwise
        // it gets the decoded error code.
        if (errorCodeModel.isSuccess()) {
            this.listener.onSuccess(100000);
        } else {
            this.listener.onFailed(errorCodeModel.getErrorCode());
        }
    }
}
