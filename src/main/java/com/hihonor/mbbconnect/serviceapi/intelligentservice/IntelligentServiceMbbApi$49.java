/*
 * Parses a reply with DeviceManageMbbLayer.parseCommonState and passes the resulting
 * CommonStateData to listener.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.CommonStateData;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class IntelligentServiceMbbApi$49 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        CommonStateData stateInfo = DeviceManageMbbLayer.parseCommonState(data);
        listener.onSuccess(stateInfo);
    }

    /**
     * Only onSuccess is overridden; failures go through ResultListenerAdapter, constructed here
     * with null.
     */
    protected IntelligentServiceMbbApi$49() {
        super(null);
    }
}
