/*
 * Parses a reply with parseAncModeInfo and forwards only the mode field of the AncModeInfo to
 * listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$30 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncModeInfo info = IntelligentServiceMbbLayer.parseAncModeInfo(data);
        listener.onSuccess(info.mode);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$30() {
        super(null);
    }
}
