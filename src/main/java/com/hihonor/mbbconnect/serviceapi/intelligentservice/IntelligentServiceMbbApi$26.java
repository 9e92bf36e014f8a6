/*
 * Parses a reply into a WearDetectionStatus with parseWearDetectionStatus and passes the whole
 * object to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.WearDetectionStatus;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$26 extends ResultListenerAdapter {
    /**
     * Must be set before the reply arrives; failures use the inherited adapter handling, not this
     * field.
     */
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        WearDetectionStatus stateInfo = IntelligentServiceMbbLayer.parseWearDetectionStatus(data);
        listener.onSuccess(stateInfo);
    }

    protected IntelligentServiceMbbApi$26() {
        super(null);
    }
}
