/*
 * Reduces a reply to pass or fail: parseSpSwitchStatus yields a switch state, and only state 0
 * reaches onSuccess, carrying that 0.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.SpSwitchInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$14 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        SpSwitchInfo spSwitchInfo = IntelligentServiceMbbLayer.parseSpSwitchStatus(data);
        // Any other state, say 1, becomes onFailed(-1), so the caller never learns which nonzero
        // state came back.
        if (spSwitchInfo.getSwitchState() == 0) {
            listener.onSuccess(spSwitchInfo.getSwitchState());
        } else {
            listener.onFailed(-1);
        }
    }

    protected IntelligentServiceMbbApi$14() {
        super(null);
    }
}
