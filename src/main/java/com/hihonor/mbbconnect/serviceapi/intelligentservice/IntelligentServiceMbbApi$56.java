/*
 * Parses a reply with IntelligentServiceMbbLayerSecond.parseEarConnectState and passes the
 * EarConnectState to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.EarConnectState;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayerSecond;

public class IntelligentServiceMbbApi$56 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        EarConnectState stateInfo = IntelligentServiceMbbLayerSecond.parseEarConnectState(data);
        listener.onSuccess(stateInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$56() {
        super(null);
    }
}
