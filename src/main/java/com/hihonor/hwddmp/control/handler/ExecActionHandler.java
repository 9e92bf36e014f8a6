/*
 * Pairs a shared ExecActionReq instance, exposed by getGetReq, with a
 * ControlManager.RequestHandler that receives a device id and an incoming object. The handler logs
 * and drops null input; otherwise it casts the object to ExecActionReq and passes it, with the
 * device id, to the singleton ControlDeviceManager's execAction.
 */
package com.hihonor.hwddmp.control.handler;

import android.util.Log;

import com.hihonor.hwddmp.control.ControlDeviceManager;
import com.hihonor.hwddmp.control.ControlManager;
import com.hihonor.hwddmp.control.execaction.ExecActionReq;
import com.hihonor.hwddmp.control.execaction.ExecActionRsp;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;
import com.hihonor.hwddmp.control.protocol.ProfileRspProtocol;

/**
 * 执行设备操作处理器
 */
public class ExecActionHandler {

    private static final String TAG = ExecActionHandler.class.getSimpleName();

    private final ProfileReqProtocol execActionReq = new ExecActionReq();

    private final ProfileRspProtocol execActionRsp = new ExecActionRsp();

    /**
     * The second argument must be an ExecActionReq instance; any other type makes the cast throw
     * ClassCastException before execAction is reached.
     */
    private final ControlManager.RequestHandler getReqHandler =
            (deviceId, bytes) -> {
                if (bytes == null) {
                    Log.e(TAG, "bytes is null, return");
                    return;
                }
                ExecActionReq request = (ExecActionReq) bytes;
                ControlDeviceManager.getInstance().execAction(deviceId, request);
            };

    public ProfileReqProtocol getGetReq() {
        return execActionReq;
    }

    public ControlManager.RequestHandler getGetReqHandler() {
        return getReqHandler;
    }
}
