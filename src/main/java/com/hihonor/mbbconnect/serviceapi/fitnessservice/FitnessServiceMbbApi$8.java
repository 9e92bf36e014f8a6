/*
 * Parses a motion sample-point data frame and delivers it to the listener, or code 1001 if the
 * parser returns null.
 */
package com.hihonor.mbbconnect.serviceapi.fitnessservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.fitnessservice.MotionSamplePointDataFrameRespEntity;
import com.hihonor.mbbconnect.mbblayer.fitnessservice.FitnessServiceMbbLayer;

public class FitnessServiceMbbApi$8 extends ResultListenerAdapter {
    public RspListener listener;

    protected FitnessServiceMbbApi$8() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        MotionSamplePointDataFrameRespEntity respEntity = FitnessServiceMbbLayer
                .parseMotionSamplePointDataFrame(data);
        // Failure uses the same fixed code 1001 as the other fitness listeners, so the code alone
        // does not show which parse failed.
        if (respEntity == null) {
            this.listener.onFailed(1001);
            return;
        }

        this.listener.onSuccess(respEntity);
    }
}
