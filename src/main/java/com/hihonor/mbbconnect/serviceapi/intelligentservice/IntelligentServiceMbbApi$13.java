/*
 * Parses a reply into a SlideFunction with parseSlideFunction and hands the whole object to
 * listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.SlideFunction;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$13 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        SlideFunction slideFunction = IntelligentServiceMbbLayer.parseSlideFunction(data);
        listener.onSuccess(slideFunction);
    }

    /**
     * Only onSuccess is overridden; failure handling comes from ResultListenerAdapter, which
     * receives null here.
     */
    protected IntelligentServiceMbbApi$13() {
        super(null);
    }
}
