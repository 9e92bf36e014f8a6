/*
 * Turns a raw reply into a QueryFileInfo and routes it to the caller's listener, treating status
 * 100000 as the only success value.
 */
package com.hihonor.mbbconnect.serviceapi.filequery;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.filequery.QueryFileInfo;
import com.hihonor.mbbconnect.mbblayer.filequery.FileQueryMbbLayer;

public class FileQueryServiceMbbApi$1 extends ResultListenerAdapter {
    public RspListener listener;

    protected FileQueryServiceMbbApi$1() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        QueryFileInfo result = FileQueryMbbLayer.parseQueryFileInfo(data);
        // Any status other than 100000 goes to onFailed as it is, and the parsed object is only
        // delivered on success.
        if (result.getStatus() != 100000) {
            this.listener.onFailed(result.getStatus());
        } else {
            this.listener.onSuccess(result);
        }
    }
}
