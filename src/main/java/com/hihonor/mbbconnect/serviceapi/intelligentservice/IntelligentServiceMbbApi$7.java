/*
 * Parses a reply with parseVolumeDetect and passes the resulting VolumeDetect to listener as a
 * whole.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.VolumeDetect;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$7 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        VolumeDetect volumeDetect = IntelligentServiceMbbLayer.parseVolumeDetect(data);
        listener.onSuccess(volumeDetect);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$7() {
        super(null);
    }
}
