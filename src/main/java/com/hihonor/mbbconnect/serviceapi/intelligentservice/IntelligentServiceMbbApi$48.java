/*
 * Parses a reply with DeviceManageMbbLayer.parseErrorCodeFourBytes and passes the whole
 * ErrorCodeModel, not just its int code, to onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class IntelligentServiceMbbApi$48 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel stateInfo = DeviceManageMbbLayer.parseErrorCodeFourBytes(data);
        listener.onSuccess(stateInfo);
    }

    /**
     * Failures use the inherited adapter handling.
     */
    protected IntelligentServiceMbbApi$48() {
        super(null);
    }
}
