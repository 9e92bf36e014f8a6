/*
 * Parses a reply with DeviceManageMbbLayer.parseErrorCode and passes the whole ErrorCodeModel to
 * onSuccess, whatever its code.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

public class IntelligentServiceMbbApi$54 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ErrorCodeModel stateInfo = DeviceManageMbbLayer.parseErrorCode(data);
        listener.onSuccess(stateInfo);
    }

    /**
     * Failures use the inherited adapter handling.
     */
    protected IntelligentServiceMbbApi$54() {
        super(null);
    }
}
