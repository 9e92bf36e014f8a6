/*
 * Forwards verification progress for a device to DeviceMonitorService's selfFindingTimer on this
 * handler's looper thread. Code 1 starts a verification, code 2 finishes it and code 3 fails it,
 * each keyed by the device id in msg.obj.
 */
package com.hihonor.hwddmp.service;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class VerificationHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public VerificationHandler(DeviceMonitorService service) {
        monitorService = service;
    }

    final DeviceMonitorService monitorService;

    @Override
    public void handleMessage(@NonNull Message msg) {
        NBSRunnableInstrumentation.preRunMethod(VerificationHandler.this);
        switch (msg.what) {
            case 1:
                LogUtil.d("DeviceMonitorService", "handerSelfFindingTimer: receive messege of verification start");
                // msg.obj must be non-null. arg1 is passed to verifyStart unchanged.
                monitorService.selfFindingTimer.verifyStart(msg.obj.toString(), msg.arg1);
                break;
            case 2:
                LogUtil.d("DeviceMonitorService", "handerSelfFindingTimer: receive messege of verification finish");
                monitorService.selfFindingTimer.verifyFinish(msg.obj.toString());
                break;
            case 3:
                LogUtil.d("DeviceMonitorService", "handerSelfFindingTimer: receive messege of verification fail");
                // Bundle.getString returns null if no "reason" was set, so verifyFail may receive
                // null.
                String reason = msg.getData().getString("reason");
                monitorService.selfFindingTimer.verifyFail(msg.obj.toString(), reason);
                break;
            default:
                break;
        }
        // Runs for every code, including unknown ones that fall to default, and closes the
        // preRunMethod bracket.
        NBSRunnableInstrumentation.sufRunMethod(VerificationHandler.this);
    }
}
