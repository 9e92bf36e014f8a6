/*
 * Handles a reply only by logging a fixed receipt message; the payload is neither parsed nor
 * passed to any listener.
 */
package com.hihonor.mbbconnect.serviceapi.tempservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;

public class TempServiceMbbApi$14 extends ResultListenerAdapter {
    /**
     * Constructor.
     *
     */
    protected TempServiceMbbApi$14() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] resultInfo) {
        Logger2.logInfo(TempServiceMbbApi.getTag(), "ear has receive message");
    }
}
