/*
 * Parses a reply into a PinchFunction with parsePinchFunction and hands the whole object to
 * listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.PinchFunction;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$12 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        PinchFunction slideFunction = IntelligentServiceMbbLayer.parsePinchFunction(data);
        listener.onSuccess(slideFunction);
    }

    /**
     * Only onSuccess is overridden; failure handling comes from ResultListenerAdapter, which
     * receives null here.
     */
    protected IntelligentServiceMbbApi$12() {
        super(null);
    }
}
