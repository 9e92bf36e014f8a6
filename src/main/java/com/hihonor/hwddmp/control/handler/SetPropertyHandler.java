/*
 * Pairs a shared SetPropertyReq instance, exposed by getSetReq, with a
 * ControlManager.RequestHandler that receives a device id and an incoming object. The handler logs
 * and drops null input; otherwise it casts the object to SetPropertyReq and passes it, with the
 * device id, to the singleton ControlDeviceManager's setServiceProperty.
 */
package com.hihonor.hwddmp.control.handler;

import android.util.Log;

import com.hihonor.hwddmp.control.ControlDeviceManager;
import com.hihonor.hwddmp.control.ControlManager;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;
import com.hihonor.hwddmp.control.protocol.ProfileRspProtocol;
import com.hihonor.hwddmp.control.setproperty.SetPropertyReq;
import com.hihonor.hwddmp.control.setproperty.SetPropertyRsp;

/**
 * 设置属性处理器
 */
public class SetPropertyHandler {

    private static final String TAG = SetPropertyHandler.class.getSimpleName();

    private final ProfileReqProtocol setPropertyReq = new SetPropertyReq();

    private final ProfileRspProtocol setPropertyRsp = new SetPropertyRsp();

    /**
     * The second argument must be a SetPropertyReq instance; any other type makes the cast throw
     * ClassCastException before setServiceProperty runs.
     */
    private final ControlManager.RequestHandler setReqHandler =
            (deviceId, bytes) -> {
                if (bytes == null) {
                    Log.e(TAG, "bytes is null, return");
                    return;
                }
                SetPropertyReq request = (SetPropertyReq) bytes;
                ControlDeviceManager.getInstance().setServiceProperty(deviceId, request);
            };

    public ProfileReqProtocol getSetReq() {
        return setPropertyReq;
    }

    public ControlManager.RequestHandler getSetReqHandler() {
        return setReqHandler;
    }

}
