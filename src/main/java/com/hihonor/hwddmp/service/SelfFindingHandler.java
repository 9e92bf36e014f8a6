/*
 * Handles self-finding events for DeviceMonitorService on this handler's looper thread, turning
 * message codes into calls on the service or its selfFindingMonitor. Senders put the device id in
 * msg.obj and an extra int in arg1. For codes 2 and 6 they also put an "offType" value in the data
 * bundle. Each dispatch is bracketed by matching pre and post instrumentation calls.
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
class SelfFindingHandler extends Handler {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Keeps the service reference. All handling delegates to the service and to its
     * selfFindingMonitor field, which is read fresh for each message.
     */
    public SelfFindingHandler(DeviceMonitorService service) {
        monitorService = service;
    }

    final DeviceMonitorService monitorService;

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Paired with sufRunMethod at the end. Every case leaves via break rather than return, so
        // the closing call runs unless a delegate throws.
        NBSRunnableInstrumentation.preRunMethod(SelfFindingHandler.this);
        switch (msg.what) {
            case 1:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of new device passing auth");
                int type = msg.arg1;
                // msg.obj must be non-null because toString is called on it. arg1 is forwarded as
                // the type.
                monitorService.onNewDevicePassAuth(msg.obj.toString(), type);
                break;
            case 7:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of feedbacking BC no matter peer's role");
                // selfFindingMonitor may be null, so this case and the other monitor cases do
                // nothing when it is absent.
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.sendHearBeatBroadCast(false);
                }
                break;

            case 9:
                LogUtil.i("DeviceMonitorService.SelfFinding", "On receiving message of local group trace id changed");
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.onGroupTraceIDChanged();
                }
                break;

            // Code 8 triggers the same heartbeat broadcast as code 7.
            case 8:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of local center node has changed");
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.sendHearBeatBroadCast(false);
                }
                break;

            case 2:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of kicking out offline device");
                LogUtil.d("DeviceMonitorService.SelfFinding", "Tick out node: " + msg.obj);
                // The cast requires the offType extra, if present, to be a NodeInfo.OfflineType.
                // Code 6 checks the type before casting instead.
                NodeInfo.OfflineType offTypeForTickoutNode = (NodeInfo.OfflineType) msg.getData()
                        .get("offType");
                // Holds the service's nodeRepoLock so the tick-out does not interleave with other
                // code that takes the same lock.
                synchronized (monitorService.nodeRepoLock) {
                    monitorService.doTickoutOfflineNode(msg.obj.toString(), offTypeForTickoutNode);
                }
                break;
            case 4:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of node joining in group");
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.onNewNodeJoinInLocalGroup();
                }
                break;
            case 6:
                LogUtil.i("DeviceMonitorService.SelfFinding", "On receiving message of prekicking out dev");
                Object offTypeObjForCheckOnline = msg.getData().get("offType");
                // A missing or wrong-typed offType is logged and the message is dropped before
                // msg.obj is read.
                if (!(offTypeObjForCheckOnline instanceof NodeInfo.OfflineType)) {
                    LogUtil.e("DeviceMonitorService.SelfFinding", "offTypeObj is not NodeInfo.OfflineType");
                    break;
                }

                NodeInfo.OfflineType offType = (NodeInfo.OfflineType) offTypeObjForCheckOnline;
                String checkOnlineDevId = msg.obj.toString();
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.doDoubleCheckOnlineState(offType, checkOnlineDevId);
                }

                break;
            case 5:
                LogUtil.d("DeviceMonitorService.SelfFinding", "On receiving message of feedbacking BC for lock node");
                if (monitorService.selfFindingMonitor != null) {
                    monitorService.selfFindingMonitor.handlerReceivingBCFromLockedNode();
                }

                break;
            // Code 3 carries no payload and only calls notifyAllRequest on the service.
            case 3:
                monitorService.notifyAllRequest();
                break;
            default:
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(SelfFindingHandler.this);

    }
}
