/*
 * Parses a reply with parseAncControlSetting and forwards only getControlState() of the
 * AncControlInfo to listener, not the whole object.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncControlInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
    AncControlInfo ancControlInfo = IntelligentServiceMbbLayer.parseAncControlSetting(data);
    listener.onSuccess(ancControlInfo.getControlState());
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$2() {
        super(null);
    }
}
