/*
 * Pairs a shared GetPropertyReq instance, exposed by getGetReq, with a
 * ControlManager.RequestHandler that receives a device id and an incoming object. The handler logs
 * and drops null input; otherwise it casts the object to GetPropertyReq and passes it, with the
 * device id, to the singleton ControlDeviceManager's getServiceProperty.
 */
package com.hihonor.hwddmp.control.handler;

import android.util.Log;

import com.hihonor.hwddmp.control.ControlDeviceManager;
import com.hihonor.hwddmp.control.ControlManager;
import com.hihonor.hwddmp.control.getproperty.GetPropertyReq;
import com.hihonor.hwddmp.control.getproperty.GetPropertyRsp;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;
import com.hihonor.hwddmp.control.protocol.ProfileRspProtocol;

/**
 * 获取属性数据处理器
 */
public class GetPropertyHandler {

    private static final String TAG = GetPropertyHandler.class.getSimpleName();

    private final ProfileReqProtocol getPropertyReq = new GetPropertyReq();

    private final ProfileRspProtocol getPropertyRsp = new GetPropertyRsp();

    /**
     * The second argument must be a GetPropertyReq instance; any other type makes the cast throw
     * ClassCastException before getServiceProperty runs.
     */
    private final ControlManager.RequestHandler getReqHandler =
            (deviceId, bytes) -> {
                if (bytes == null) {
                    Log.e(TAG, "bytes is null, return");
                    return;
                }
                GetPropertyReq request = (GetPropertyReq) bytes;
                ControlDeviceManager.getInstance().getServiceProperty(deviceId, request);
            };

    public ProfileReqProtocol getGetReq() {
        return getPropertyReq;
    }

    public ControlManager.RequestHandler getGetReqHandler() {
        return getReqHandler;
    }
}
