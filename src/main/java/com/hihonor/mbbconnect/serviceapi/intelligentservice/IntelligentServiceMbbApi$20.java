/*
 * Parses a reply with parseVoiceRecState and forwards only getRecState() of the resulting
 * VoiceRecInformation; the rest of the object is dropped.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.VoiceRecInformation;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$20 extends ResultListenerAdapter {
    /**
     * Must be assigned before the reply arrives, since onSuccess calls it without a null check.
     */
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        VoiceRecInformation stateInfo = IntelligentServiceMbbLayer.parseVoiceRecState(data);
        listener.onSuccess(stateInfo.getRecState());
    }

    protected IntelligentServiceMbbApi$20() {
        super(null);
    }
}
