/*
 * Parses a reply with IntelligentServiceMbbLayerSecond.parseFindEarRingState and passes the
 * FindEarRingState to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.FindEarRingState;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayerSecond;

public class IntelligentServiceMbbApi$57 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        FindEarRingState stateInfo = IntelligentServiceMbbLayerSecond.parseFindEarRingState(data);
        listener.onSuccess(stateInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$57() {
        super(null);
    }
}
