/*
 * Decodes a four-byte error code from a file-transfer reply and reports the outcome to the
 * listener as success or failure.
 */
package com.hihonor.mbbconnect.serviceapi.filetransfer;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class FileTransferServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    protected FileTransferServiceMbbApi$2() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel errorCodeModel = DeviceManageMbbLayer.parseErrorCodeFourBytes(data);
        // Success carries the fixed value 100000 instead of payload data, so callers only learn
        // that the step passed.
        if (errorCodeModel.isSuccess()) {
            this.listener.onSuccess(100000);
        } else {
            this.listener.onFailed(errorCodeModel.getErrorCode());
        }
    }
}
