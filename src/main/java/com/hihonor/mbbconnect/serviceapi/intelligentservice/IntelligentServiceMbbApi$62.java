/*
 * Passes the result of parseCaseDeviceInfo straight to onSuccess, so listener receives whatever
 * type that parser returns.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$62 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        listener.onSuccess(IntelligentServiceMbbLayer.parseCaseDeviceInfo(data));
    }

    /**
     * Failures use the inherited adapter handling.
     */
    protected IntelligentServiceMbbApi$62() {
        super(null);
    }
}
