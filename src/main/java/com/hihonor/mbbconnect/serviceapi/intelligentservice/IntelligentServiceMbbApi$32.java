/*
 * Parses a reply with parseAncSwitchState and splits on the switch state: 0 goes to onSuccess as
 * 0, anything else to onFailed.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncSwitchInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$32 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncSwitchInfo ancSwitchInfo = IntelligentServiceMbbLayer.parseAncSwitchState(data);
        // A nonzero state is itself the failure code; state 2, for example, arrives as
        // onFailed(2).
        if (ancSwitchInfo.getSwitchState() == 0) {
            listener.onSuccess(ancSwitchInfo.getSwitchState());
        } else {
            listener.onFailed(ancSwitchInfo.getSwitchState());
        }
    }

    protected IntelligentServiceMbbApi$32() {
        super(null);
    }
}
