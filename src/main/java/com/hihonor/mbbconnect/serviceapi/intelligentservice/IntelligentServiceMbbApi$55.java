/*
 * Parses a reply with IntelligentServiceMbbLayerSecond.parseFindEarResult and passes the
 * FindEarResult to listener as a whole.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.FindEarResult;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayerSecond;

public class IntelligentServiceMbbApi$55 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        FindEarResult equalizerSoundEffectInfo = IntelligentServiceMbbLayerSecond.parseFindEarResult(data);
        listener.onSuccess(equalizerSoundEffectInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null, not through this listener field.
     */
    protected IntelligentServiceMbbApi$55() {
        super(null);
    }
}
