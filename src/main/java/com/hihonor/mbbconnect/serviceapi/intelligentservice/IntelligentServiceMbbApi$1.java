/*
 * Parses a reply into an AncAmbientSound with IntelligentServiceMbbLayer and hands it to listener;
 * a failure passes its error code through unchanged.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.AncAmbientSound;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$1 implements ResultListener {
    /**
     * Must be assigned before a reply arrives, since both callbacks call it without a null check.
     */
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        AncAmbientSound ancAmbientSound = IntelligentServiceMbbLayer.parseAncAmbientSound(data);
        listener.onSuccess(ancAmbientSound);
    }

    @Override
    public void onFailed(int errorCode) {
        listener.onFailed(errorCode);
    }
}
