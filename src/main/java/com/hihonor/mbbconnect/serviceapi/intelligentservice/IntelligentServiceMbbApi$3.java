/*
 * Parses a reply with parseAncControlInfo and passes the whole AncControlInfo to listener rather
 * than a single state.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncControlInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$3 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
    AncControlInfo ancControlInfo = IntelligentServiceMbbLayer.parseAncControlInfo(data);
    listener.onSuccess(ancControlInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$3() {
        super(null);
    }
}
