/*
 * Parses a reply with parseAncModeAndLevelDetail and passes the whole AncModeAndLevelInfo to
 * listener, not just one field.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeAndLevelInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$29 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncModeAndLevelInfo info = IntelligentServiceMbbLayer.parseAncModeAndLevelDetail(data);
        listener.onSuccess(info);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$29() {
        super(null);
    }
}
