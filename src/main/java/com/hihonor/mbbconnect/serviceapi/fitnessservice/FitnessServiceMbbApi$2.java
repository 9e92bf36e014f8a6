/*
 * Parses a user-signs reply into a GeneralRespEntity and forwards it, reporting code 1001 when the
 * extracted entity is null.
 */
package com.hihonor.mbbconnect.serviceapi.fitnessservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.fitnessservice.GeneralRespEntity;
import com.hihonor.mbbconnect.mbblayer.fitnessservice.FitnessServiceMbbLayer;

public class FitnessServiceMbbApi$2 extends ResultListenerAdapter {
    public RspListener listener;

    protected FitnessServiceMbbApi$2() {
        super(null);
    }

    @Override
    public void onSuccess(byte[] data) {
        // The cast assumes that the value held by the parse result is a GeneralRespEntity.
        GeneralRespEntity respEntity = (GeneralRespEntity)
                FitnessServiceMbbLayer.parseUserSigns(data).get();
        if (respEntity == null) {
            this.listener.onFailed(1001);
            return;
        }
        this.listener.onSuccess(respEntity);
    }
}
