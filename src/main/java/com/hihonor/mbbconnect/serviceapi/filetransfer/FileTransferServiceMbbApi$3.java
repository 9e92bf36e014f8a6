/*
 * Uses the same four-byte error-code handling as its sibling listener: the reply is decoded and
 * mapped to onSuccess(100000) or onFailed(code).
 */
package com.hihonor.mbbconnect.serviceapi.filetransfer;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class FileTransferServiceMbbApi$3 extends ResultListenerAdapter {
    /**
     * The listener must be assigned before the adapter fires, since onSuccess reads it without
     * checking for null.
     */
    public RspListener listener;

    protected FileTransferServiceMbbApi$3() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel errorCodeModel = DeviceManageMbbLayer.parseErrorCodeFourBytes(data);
        if (errorCodeModel.isSuccess()) {
            this.listener.onSuccess(100000);
        } else {
            this.listener.onFailed(errorCodeModel.getErrorCode());
        }
    }
}
