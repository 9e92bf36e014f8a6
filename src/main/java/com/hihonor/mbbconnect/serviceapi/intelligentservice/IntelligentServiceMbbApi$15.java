/*
 * Parses a reply with parseSpSwitchInfo and forwards only its switch state to onSuccess with no
 * check, so nonzero states arrive as success too.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.SpSwitchInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$15 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        SpSwitchInfo spSwitchInfo = IntelligentServiceMbbLayer.parseSpSwitchInfo(data);
        listener.onSuccess(spSwitchInfo.getSwitchState());
    }

    /**
     * Failures use the inherited ResultListenerAdapter handling.
     */
    protected IntelligentServiceMbbApi$15() {
        super(null);
    }
}
