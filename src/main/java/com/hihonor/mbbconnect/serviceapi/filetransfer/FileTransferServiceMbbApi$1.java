/*
 * Parses an upload reply into CommonUploadFileInfo and passes it to the listener only when its
 * status equals 100000.
 */
package com.hihonor.mbbconnect.serviceapi.filetransfer;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.filetransfer.CommonUploadFileInfo;
import com.hihonor.mbbconnect.mbblayer.filetransfer.FileTranferMbbLayer;

public class FileTransferServiceMbbApi$1 extends ResultListenerAdapter {
    public RspListener listener;

    protected FileTransferServiceMbbApi$1() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        CommonUploadFileInfo result = FileTranferMbbLayer.parseUploadFileInfo(data);
        // Every other status is forwarded to onFailed as the failure code, and the parsed object
        // is dropped in that case.
        if (result.getStatus() == 100000) {
            this.listener.onSuccess(result);
        } else {
            this.listener.onFailed(result.getStatus());
        }
    }
}
