/*
 * Parses a reply with parseEarplugFitCheckSettings and passes the EarplugFitCheckSettingsResult to
 * listener without checking its contents.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.intelligentservice.EarplugFitCheckSettingsResult;
import com.hihonor.mbbconnect.mbblayer.intelligentservice.IntelligentServiceMbbLayer;

public class IntelligentServiceMbbApi$5 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
    EarplugFitCheckSettingsResult result = IntelligentServiceMbbLayer.parseEarplugFitCheckSettings(data);
    listener.onSuccess(result);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$5() {
        super(null);
    }
}
