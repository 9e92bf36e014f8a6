/*
 * Parses a reply into a LongClickFunction with parseLongClickFunction and hands the whole object
 * to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.LongClickFunction;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$11 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        LongClickFunction slideFunction = IntelligentServiceMbbLayer.parseLongClickFunction(data);
        listener.onSuccess(slideFunction);
    }

    /**
     * Only onSuccess is overridden; failure handling comes from ResultListenerAdapter, which
     * receives null here.
     */
    protected IntelligentServiceMbbApi$11() {
        super(null);
    }
}
