/*
 * Parses a reply with DeviceManageMbbLayer.parseErrorCodeFourBytes and forwards only the int error
 * code, so every code arrives through onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class IntelligentServiceMbbApi$43 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel stateInfo = DeviceManageMbbLayer.parseErrorCodeFourBytes(data);
        listener.onSuccess(stateInfo.getErrorCode());
    }

    /**
     * Failures use the inherited adapter handling.
     */
    protected IntelligentServiceMbbApi$43() {
        super(null);
    }
}
