/*
 * Parses a reply with parseAncSwitchState and forwards only the switch state, unchecked, so any
 * state value arrives through onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncSwitchInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$33 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncSwitchInfo ancSwitchInfo = IntelligentServiceMbbLayer.parseAncSwitchState(data);
        listener.onSuccess(ancSwitchInfo.getSwitchState());
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$33() {
        super(null);
    }
}
