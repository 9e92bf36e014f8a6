/*
 * Parses a reply with parseEqualizerSoundEffectInfo and passes the whole EqualizerSoundEffectInfo
 * to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.EqualizerSoundEffectInfo;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$51 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        EqualizerSoundEffectInfo equalizerSoundEffectInfo = IntelligentServiceMbbLayer
            .parseEqualizerSoundEffectInfo(data);
        listener.onSuccess(equalizerSoundEffectInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null, not through this listener field.
     */
    protected IntelligentServiceMbbApi$51() {
        super(null);
    }
}
