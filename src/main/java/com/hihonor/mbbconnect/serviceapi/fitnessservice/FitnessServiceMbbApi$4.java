/*
 * Converts a real-time motion frame reply into an entity and hands it to the listener, with code
 * 1001 on a null parse.
 */
package com.hihonor.mbbconnect.serviceapi.fitnessservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.fitnessservice.RealtimeMotionFrameEntity;
import com.hihonor.mbbconnect.mbblayer.fitnessservice.FitnessServiceMbbLayer;

public class FitnessServiceMbbApi$4 extends ResultListenerAdapter {
    public RspListener listener;

    protected FitnessServiceMbbApi$4() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        RealtimeMotionFrameEntity respEntity = FitnessServiceMbbLayer
                .parseRealtimeMotionFrame(data);
        // Returning early keeps onSuccess from ever being called with a null entity.
        if (respEntity == null) {
            this.listener.onFailed(1001);
            return;
        }
        this.listener.onSuccess(respEntity);
    }
}
