/*
 * Parses a raw reply into CommonDownloadParams and hands it to the listener with no status check,
 * so every reply reaches onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.filequery;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.filequery.CommonDownloadParams;
import com.hihonor.mbbconnect.mbblayer.filequery.FileQueryMbbLayer;

public class FileQueryServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    protected FileQueryServiceMbbApi$2() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        CommonDownloadParams result = FileQueryMbbLayer.parseDownloadParams(data);
        // The listener field must be set before a reply arrives, because it is read here without a
        // null check.
        this.listener.onSuccess(result);
    }
}
