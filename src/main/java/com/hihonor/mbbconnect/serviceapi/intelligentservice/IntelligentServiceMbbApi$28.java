/*
 * Parses a reply with parseAncModeLevel and forwards only the level field of the
 * AncModeAndLevelInfo, dropping the rest.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncModeAndLevelInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$28 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncModeAndLevelInfo info = IntelligentServiceMbbLayer.parseAncModeLevel(data);
        listener.onSuccess(info.level);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$28() {
        super(null);
    }
}
