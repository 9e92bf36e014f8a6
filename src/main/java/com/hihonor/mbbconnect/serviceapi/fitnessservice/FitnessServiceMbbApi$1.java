/*
 * Parses a sports-goal reply and delivers the result to the listener, unless no request object was
 * attached.
 */
package com.hihonor.mbbconnect.serviceapi.fitnessservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.fitnessservice.SportsGoalInfoReqEntity;
import com.hihonor.mbbconnect.entity.fitnessservice.SportsGoalInforRespEntity;
import com.hihonor.mbbconnect.mbblayer.fitnessservice.FitnessServiceMbbLayer;

public class FitnessServiceMbbApi$1 extends ResultListenerAdapter {
    /**
     * This is set by the creator; a null value makes every reply fail with code 1001, even after a
     * successful parse.
     */
    public SportsGoalInfoReqEntity request;
    public RspListener listener;

    protected FitnessServiceMbbApi$1() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        SportsGoalInforRespEntity respEntity = (SportsGoalInforRespEntity)
                FitnessServiceMbbLayer.parseSportsInfor(data).get();
        // The parse and get() run before this check, so they happen even when the reply is then
        // rejected.
        if (this.request == null) {
            this.listener.onFailed(1001);
            return;
        }
        this.listener.onSuccess(respEntity);
    }
}
